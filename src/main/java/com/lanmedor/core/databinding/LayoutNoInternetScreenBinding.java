/*
 * Binds the layout_no_internet_screen tree, a RelativeLayout holding an image, a title, a subtitle
 * and a try-again control built from a card, a row, a label and two loaders. inflate creates the
 * tree and passes it to bind. bind searches for ten children in a fixed order inside a labeled
 * block, with a cast of the root placed between the last two lookups. The first lookup that
 * returns null ends the block, and the exception carries that view's resource name.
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

import com.airbnb.lottie.LottieAnimationView;
import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomCardView;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Defines a ViewBinding object to safely access views within the inflated layout's hierarchy.
 */
public final class LayoutNoInternetScreenBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final CustomCardView cvTryAgain;

  @NonNull
  public final CustomImageView ivNoNetwork;

  @NonNull
  public final CustomTextView layoutNoInternetTitle;

  @NonNull
  public final LinearLayout llBtnTryAgain;

  @NonNull
  public final CustomLinearLayout llNoNetwork;

  /**
   * A Lottie animation view; it is bound as a required child alongside the circular loader below.
   */
  @NonNull
  public final LottieAnimationView loaderIHTryAgain;

  /**
   * Bound together with the Lottie loader. bind requires both and does not decide which one is
   * shown.
   */
  @NonNull
  public final CircularProgressIndicator loaderTryAgain;

  @NonNull
  public final CustomTextView noInternetSubTxt;

  /**
   * Same object as root; bind casts rootView for this field and again for the constructor.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final CustomTextView tvTryAgain;

  /**
   * Stores the eleven references as given. Only bind checks that they exist.
   */
  public LayoutNoInternetScreenBinding(@NonNull RelativeLayout root,
      @NonNull CustomCardView cvTryAgain, @NonNull CustomImageView ivNoNetwork,
      @NonNull CustomTextView layoutNoInternetTitle, @NonNull LinearLayout llBtnTryAgain,
      @NonNull CustomLinearLayout llNoNetwork, @NonNull LottieAnimationView loaderIHTryAgain,
      @NonNull CircularProgressIndicator loaderTryAgain, @NonNull CustomTextView noInternetSubTxt,
      @NonNull RelativeLayout rlMain, @NonNull CustomTextView tvTryAgain) {
    this.root = root;
    this.cvTryAgain = cvTryAgain;
    this.ivNoNetwork = ivNoNetwork;
    this.layoutNoInternetTitle = layoutNoInternetTitle;
    this.llBtnTryAgain = llBtnTryAgain;
    this.llNoNetwork = llNoNetwork;
    this.loaderIHTryAgain = loaderIHTryAgain;
    this.loaderTryAgain = loaderTryAgain;
    this.noInternetSubTxt = noInternetSubTxt;
    this.rlMain = rlMain;
    this.tvTryAgain = tvTryAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutNoInternetScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the screen with no parent, leaving it unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoInternetScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the addView below does so only when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.layout_no_internet_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoInternetScreenBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the code after the block reports the view that was not found.
    int id;
    missingId: {
      // Lookups follow field order, so when several views are missing the earliest one is
      // reported. For example, if ivNoNetwork and tvTryAgain are both absent, the message names
      // ivNoNetwork.
      id = R.id.cvTryAgain;
      CustomCardView cvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (cvTryAgain == null) {
        break missingId;
      }

      id = R.id.ivNoNetwork;
      CustomImageView ivNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (ivNoNetwork == null) {
        break missingId;
      }

      id = R.id.layout_no_internet_title;
      CustomTextView layoutNoInternetTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoInternetTitle == null) {
        break missingId;
      }

      id = R.id.llBtnTryAgain;
      LinearLayout llBtnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (llBtnTryAgain == null) {
        break missingId;
      }

      id = R.id.llNoNetwork;
      CustomLinearLayout llNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (llNoNetwork == null) {
        break missingId;
      }

      id = R.id.loaderIHTryAgain;
      LottieAnimationView loaderIHTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (loaderIHTryAgain == null) {
        break missingId;
      }

      id = R.id.loaderTryAgain;
      CircularProgressIndicator loaderTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (loaderTryAgain == null) {
        break missingId;
      }

      id = R.id.no_internet_sub_txt;
      CustomTextView noInternetSubTxt = ViewBindings.findChildViewById(rootView, id);
      if (noInternetSubTxt == null) {
        break missingId;
      }

      // This cast comes after eight successful lookups and is outside the id checks. A root that
      // is not a RelativeLayout throws ClassCastException here, and id, still
      // R.id.no_internet_sub_txt, is not used.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      // The last lookup; it runs only if the root cast above succeeded.
      id = R.id.tvTryAgain;
      CustomTextView tvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvTryAgain == null) {
        break missingId;
      }

      // Reached only when all nine child lookups succeeded and the root cast worked.
      return new LayoutNoInternetScreenBinding((RelativeLayout) rootView, cvTryAgain, ivNoNetwork,
          layoutNoInternetTitle, llBtnTryAgain, llNoNetwork, loaderIHTryAgain, loaderTryAgain,
          noInternetSubTxt, rlMain, tvTryAgain);
    }
    // Only a break reaches this line; the int id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
