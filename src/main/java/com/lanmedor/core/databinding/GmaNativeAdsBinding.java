/*
 * Binds the gma_native_ads layout, exposing the eleven asset views under its NativeAdView root as
 * final typed fields. Callers either inflate the layout, which then calls bind on the new root, or
 * call bind on a tree they already have. bind treats all eleven views as required, checks them in
 * the order the fields are declared and throws at the first one it cannot find. The fields and
 * lookups match the autoplay binding; only the layout resource read by inflate differs.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

public final class GmaNativeAdsBinding implements ViewBinding {
  /**
   * Root of the layout. bind's cast to NativeAdView fails with ClassCastException for any other
   * root type.
   */
  @NonNull
  public final NativeAdView rootView;

  @NonNull
  public final CustomTextView adAdvertiser;

  @NonNull
  public final CircleImageView adAppIcon;

  @NonNull
  public final CustomTextView adBody;

  @NonNull
  public final CustomCardView adCallToAction;

  @NonNull
  public final CustomCardView adCardView;

  @NonNull
  public final CustomImageView adCtaArrow;

  @NonNull
  public final LinearLayout adCtaContainer;

  @NonNull
  public final CustomTextView adCtaText;

  @NonNull
  public final CustomTextView adDuration;

  @NonNull
  public final CustomTextView adHeadline;

  @NonNull
  public final MediaView adMedia;

  public GmaNativeAdsBinding(@NonNull NativeAdView rootView, @NonNull CustomTextView adAdvertiser,
      @NonNull CircleImageView adAppIcon, @NonNull CustomTextView adBody,
      @NonNull CustomCardView adCallToAction, @NonNull CustomCardView adCardView,
      @NonNull CustomImageView adCtaArrow, @NonNull LinearLayout adCtaContainer,
      @NonNull CustomTextView adCtaText, @NonNull CustomTextView adDuration,
      @NonNull CustomTextView adHeadline, @NonNull MediaView adMedia) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adCardView = adCardView;
    this.adCtaArrow = adCtaArrow;
    this.adCtaContainer = adCtaContainer;
    this.adCtaText = adCtaText;
    this.adDuration = adDuration;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
  }

  /**
   * Narrows getRoot's return type to NativeAdView for callers.
   */
  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument overload with a null parent and no attachment, so root layout
   * params from the XML are dropped.
   */
  @NonNull
  public static GmaNativeAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmaNativeAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the layout root as the returned view. When the
    // caller does want attachment, addView below does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.gma_native_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmaNativeAdsBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress. The throw after the block reads it to name the
    // missing view.
    int id;
    missingId: {
      id = R.id.ad_advertiser;
      // Returns null instead of throwing when no view below rootView has this id. Each break tests
      // for that null.
      CustomTextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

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

      id = R.id.adCardView;
      CustomCardView adCardView = ViewBindings.findChildViewById(rootView, id);
      if (adCardView == null) {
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

      id = R.id.adDuration;
      CustomTextView adDuration = ViewBindings.findChildViewById(rootView, id);
      if (adDuration == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      CustomTextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      // Only reached when none of the eleven lookups broke out.
      return new GmaNativeAdsBinding((NativeAdView) rootView, adAdvertiser, adAppIcon, adBody,
          adCallToAction, adCardView, adCtaArrow, adCtaContainer, adCtaText, adDuration, adHeadline,
          adMedia);
    }
    // Example: if adCardView is the only absent view, the first four lookups pass and the fifth
    // breaks with id equal to R.id.adCardView. The exception message then carries that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
