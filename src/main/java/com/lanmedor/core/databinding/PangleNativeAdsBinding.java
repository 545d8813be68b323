/*
 * Provides typed access to the ten child views of the pangle_native_ads layout under a FrameLayout
 * root, so callers can fill the icon, text, call-to-action, logo and media areas without their own
 * lookups. inflate builds the layout detached and passes the root to bind. bind resolves every
 * child by id in a fixed order and either returns the binding or stops at the first absent id with
 * a NullPointerException naming it. Fields and lookup order are the same as in
 * PangleNativeAdsAutoplayBinding; only the layout resource differs.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CircleImageView;
import com.lanmedor.core.ui.customview.CustomCardView;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class PangleNativeAdsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CircleImageView adAppIcon;

  @NonNull
  public final CustomTextView adBody;

  @NonNull
  public final CustomCardView adCallToAction;

  @NonNull
  public final CustomImageView adCtaArrow;

  @NonNull
  public final LinearLayout adCtaContainer;

  @NonNull
  public final CustomTextView adCtaText;

  @NonNull
  public final View adGradient;

  @NonNull
  public final FrameLayout adLogoContainer;

  @NonNull
  public final FrameLayout adMedia;

  @NonNull
  public final CustomTextView adTitle;

  /**
   * Public and unchecked: it accepts any views, so a binding built this way skips the id checks
   * that bind performs.
   */
  public PangleNativeAdsBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView adAppIcon,
      @NonNull CustomTextView adBody, @NonNull CustomCardView adCallToAction,
      @NonNull CustomImageView adCtaArrow, @NonNull LinearLayout adCtaContainer,
      @NonNull CustomTextView adCtaText, @NonNull View adGradient,
      @NonNull FrameLayout adLogoContainer, @NonNull FrameLayout adMedia,
      @NonNull CustomTextView adTitle) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adCtaArrow = adCtaArrow;
    this.adCtaContainer = adCtaContainer;
    this.adCtaText = adCtaText;
    this.adGradient = adGradient;
    this.adLogoContainer = adLogoContainer;
    this.adMedia = adMedia;
    this.adTitle = adTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false; the root then has no container layout params.
   */
  @NonNull
  public static PangleNativeAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached and is added afterwards only when attachToParent is
   * true, which requires parent to be non-null.
   */
  @NonNull
  public static PangleNativeAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pangle_native_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every failure leaves through the missingId label with id set to the lookup that returned null;
   * successful runs return from inside the block and never reach the throw. If only ad_media is
   * absent, the eight lookups before it succeed, ad_title is never checked, and the message names
   * ad_media.
   */
  @NonNull
  public static PangleNativeAdsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_app_icon;
      CircleImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      CustomTextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      CustomCardView adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_cta_arrow;
      CustomImageView adCtaArrow = ViewBindings.findChildViewById(rootView, id);
      if (adCtaArrow == null) {
        break missingId;
      }

      id = R.id.ad_cta_container;
      LinearLayout adCtaContainer = ViewBindings.findChildViewById(rootView, id);
      if (adCtaContainer == null) {
        break missingId;
      }

      id = R.id.ad_cta_text;
      CustomTextView adCtaText = ViewBindings.findChildViewById(rootView, id);
      if (adCtaText == null) {
        break missingId;
      }

      id = R.id.ad_gradient;
      // Typed as View, so this lookup cannot fail on class; it fails only if no descendant carries
      // the id.
      View adGradient = ViewBindings.findChildViewById(rootView, id);
      if (adGradient == null) {
        break missingId;
      }

      id = R.id.ad_logo_container;
      // The generic lookup result is cast to FrameLayout on assignment, so a differently typed
      // view with this id throws ClassCastException.
      FrameLayout adLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (adLogoContainer == null) {
        break missingId;
      }

      id = R.id.ad_media;
      FrameLayout adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_title;
      CustomTextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      // The root cast is checked only here, so any root that is not a FrameLayout throws
      // ClassCastException after all lookups succeed.
      return new PangleNativeAdsBinding((FrameLayout) rootView, adAppIcon, adBody, adCallToAction,
          adCtaArrow, adCtaContainer, adCtaText, adGradient, adLogoContainer, adMedia, adTitle);
    }
    // Converts the failed id to its resource name so the exception message identifies which view
    // is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
