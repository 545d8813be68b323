/*
 * Gives typed access to the ten child views of the pangle_native_ads_autoplay layout, under a
 * FrameLayout root. The inflate overloads create the layout and hand the root to bind. bind
 * resolves each child by id in a fixed order and either returns the binding or throws
 * NullPointerException naming the first absent id. Its fields and lookup steps match
 * PangleNativeAdsBinding; only the inflated layout resource differs.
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

public final class PangleNativeAdsAutoplayBinding implements ViewBinding {
  /**
   * The FrameLayout returned by getRoot. bind does not search for it but casts the view it is
   * given.
   */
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
   * Stores the references as given, with no null checks; only bind verifies that each view exists
   * before calling this.
   */
  public PangleNativeAdsAutoplayBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView adAppIcon, @NonNull CustomTextView adBody,
      @NonNull CustomCardView adCallToAction, @NonNull CustomImageView adCtaArrow,
      @NonNull LinearLayout adCtaContainer, @NonNull CustomTextView adCtaText,
      @NonNull View adGradient, @NonNull FrameLayout adLogoContainer,
      @NonNull FrameLayout adMedia, @NonNull CustomTextView adTitle) {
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

  @NonNull
  public static PangleNativeAdsAutoplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so layout params come from parent while attachment
   * is left to the explicit addView. Passing attachToParent true with a null parent throws
   * NullPointerException there.
   */
  @NonNull
  public static PangleNativeAdsAutoplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pangle_native_ads_autoplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses a labeled block as the single exit for all failures: each lookup records its id first,
   * and a null result breaks to the code after the block. The ten lookups run in sequence, so a
   * layout lacking both ad_cta_text and ad_title reports only ad_cta_text, the earlier one.
   */
  @NonNull
  public static PangleNativeAdsAutoplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_app_icon;
      // findChildViewById checks descendants only, and the assignment casts the result to
      // CircleImageView. A matching id on a view of another class raises ClassCastException
      // instead of the missing-view error.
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
      // Declared as a plain View, so a view of any class with this id is accepted.
      View adGradient = ViewBindings.findChildViewById(rootView, id);
      if (adGradient == null) {
        break missingId;
      }

      id = R.id.ad_logo_container;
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

      // Reached only after all ten lookups return non-null. The FrameLayout cast of the root is
      // checked here and throws ClassCastException for any other root type.
      return new PangleNativeAdsAutoplayBinding((FrameLayout) rootView, adAppIcon, adBody,
          adCallToAction, adCtaArrow, adCtaContainer, adCtaText, adGradient, adLogoContainer,
          adMedia, adTitle);
    }
    // getResourceName gives the failed id in package:type/name form, and that name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
