/*
 * Binds the profile badge layout, whose RelativeLayout root holds a card, three image views, a
 * linear layout and a text view, exposing each as a final field. Both inflate overloads create the
 * view and pass it to bind, and bind can also wrap a view inflated elsewhere. Lookups run in
 * declaration order and stop at the first view not present. That view is reported through a
 * NullPointerException carrying its resource name, so no partly filled binding is ever returned.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomCardView;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class ProfileBadgeViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomCardView cardWhiteLabel;

  @NonNull
  public final CustomImageView ivDot;

  @NonNull
  public final CustomImageView ivGenuinLogo;

  @NonNull
  public final CustomImageView ivVerified;

  @NonNull
  public final LinearLayout llNoWhiteLabel;

  @NonNull
  public final CustomTextView tvBrand;

  public ProfileBadgeViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomCardView cardWhiteLabel, @NonNull CustomImageView ivDot,
      @NonNull CustomImageView ivGenuinLogo, @NonNull CustomImageView ivVerified,
      @NonNull LinearLayout llNoWhiteLabel, @NonNull CustomTextView tvBrand) {
    this.rootView = rootView;
    this.cardWhiteLabel = cardWhiteLabel;
    this.ivDot = ivDot;
    this.ivGenuinLogo = ivGenuinLogo;
    this.ivVerified = ivVerified;
    this.llNoWhiteLabel = llNoWhiteLabel;
    this.tvBrand = tvBrand;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBadgeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent gives the root no parent-derived layout params; use the
    // three-argument form when the view will sit in a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBadgeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_badge_view, parent, false);
    // The view is added only after inflation, so with attachToParent true the parent must be
    // non-null or addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBadgeViewBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the end of this labelled block means every lookup succeeded. Any break skips the
    // return and falls through to the error path below, with id still set to the failing view.
    missingId: {
      id = R.id.cardWhiteLabel;
      CustomCardView cardWhiteLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardWhiteLabel == null) {
        break missingId;
      }

      id = R.id.ivDot;
      CustomImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.ivGenuinLogo;
      CustomImageView ivGenuinLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivGenuinLogo == null) {
        break missingId;
      }

      id = R.id.ivVerified;
      CustomImageView ivVerified = ViewBindings.findChildViewById(rootView, id);
      if (ivVerified == null) {
        break missingId;
      }

      id = R.id.llNoWhiteLabel;
      LinearLayout llNoWhiteLabel = ViewBindings.findChildViewById(rootView, id);
      if (llNoWhiteLabel == null) {
        break missingId;
      }

      id = R.id.tvBrand;
      CustomTextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top-level element is a RelativeLayout; a view of
      // another type throws ClassCastException.
      return new ProfileBadgeViewBinding((RelativeLayout) rootView, cardWhiteLabel, ivDot,
          ivGenuinLogo, ivVerified, llNoWhiteLabel, tvBrand);
    }
    // The numeric id is turned into its full resource name so the message reads as a name rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
