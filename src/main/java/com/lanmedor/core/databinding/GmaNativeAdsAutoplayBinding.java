/*
 * Gives typed access to the eleven child views of the gma_native_ads_autoplay layout, whose root
 * is a NativeAdView from the mobile ads SDK. inflate builds the tree and hands its root to bind,
 * and bind can also wrap a tree built elsewhere. All eleven children are required. bind looks them
 * up in field order and throws at the first absent one, so every field of a binding it returns is
 * non-null.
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

public final class GmaNativeAdsAutoplayBinding implements ViewBinding {
  /**
   * The NativeAdView root. bind casts the given view to this type, so binding a tree with any
   * other root type throws ClassCastException.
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

  /**
   * Media view from the ads SDK. It is looked up last, so its absence is reported only when all
   * ten earlier lookups succeeded.
   */
  @NonNull
  public final MediaView adMedia;

  /**
   * Stores the views without checks. Only bind enforces that each one is present.
   */
  public GmaNativeAdsAutoplayBinding(@NonNull NativeAdView rootView,
      @NonNull CustomTextView adAdvertiser, @NonNull CircleImageView adAppIcon,
      @NonNull CustomTextView adBody, @NonNull CustomCardView adCallToAction,
      @NonNull CustomCardView adCardView, @NonNull CustomImageView adCtaArrow,
      @NonNull LinearLayout adCtaContainer, @NonNull CustomTextView adCtaText,
      @NonNull CustomTextView adDuration, @NonNull CustomTextView adHeadline,
      @NonNull MediaView adMedia) {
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
   * Returns the root with its concrete NativeAdView type, so callers need no cast.
   */
  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params set on the root in the XML are not applied until the
   * view is added somewhere.
   */
  @NonNull
  public static GmaNativeAdsAutoplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmaNativeAdsAutoplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when the caller asked to attach. That way the call
    // returns the layout root for bind rather than the parent. Attachment follows via addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.gma_native_ads_autoplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmaNativeAdsAutoplayBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. A null lookup breaks to the throw below with id still set to the missing
    // view's id.
    missingId: {
      id = R.id.ad_advertiser;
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

      // Reached only if all eleven lookups found a view.
      return new GmaNativeAdsAutoplayBinding((NativeAdView) rootView, adAdvertiser, adAppIcon,
          adBody, adCallToAction, adCardView, adCtaArrow, adCtaContainer, adCtaText, adDuration,
          adHeadline, adMedia);
    }
    // Example: for a layout without ad_headline, the loop breaks with id equal to
    // R.id.ad_headline, and the message carries that id's full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
