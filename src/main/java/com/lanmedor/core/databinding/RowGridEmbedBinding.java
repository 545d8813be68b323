/*
 * Binds the views of the row_grid_embed layout to typed final fields, so callers reach each child
 * without repeated lookups. inflate builds the view tree from the layout resource and passes its
 * root to bind. bind looks up all nineteen required children by ID in a fixed order and builds the
 * holder only when every one is found. The first missing view stops the sequence and is reported
 * by resource name in a NullPointerException. getRoot returns the RelativeLayout that bind
 * received.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomCardView;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomTextView;

/**
 * Each instance is fixed once built: every field is final, public and set to a non-null view by
 * bind, and no included sub-layout bindings are held here.
 */
public final class RowGridEmbedBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomCardView adCardView;

  @NonNull
  public final CustomImageView ivCenterPlayPause;

  @NonNull
  public final CustomImageView ivExpand;

  @NonNull
  public final CustomLinearLayout ivFocusOverlay;

  @NonNull
  public final CustomImageView ivMuteUnmute;

  @NonNull
  public final CustomImageView ivPip;

  @NonNull
  public final CustomImageView ivPlayPause;

  @NonNull
  public final CustomImageView ivThumb;

  @NonNull
  public final LinearLayout llAdView;

  @NonNull
  public final LinearLayout llFeature;

  @NonNull
  public final LinearLayout llPlayerControls;

  @NonNull
  public final CustomTextView noOfAds;

  @NonNull
  public final RelativeLayout parentOverlay;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RelativeLayout rlAds;

  @NonNull
  public final RelativeLayout rlCenterPlayPause;

  @NonNull
  public final RelativeLayout rlControlOverlay;

  @NonNull
  public final ConstraintLayout rlMiniView;

  @NonNull
  public final CustomTextView tvFeature;

  /**
   * The constructor copies the references and checks nothing, so only bind guarantees that every
   * view exists in the tree.
   */
  public RowGridEmbedBinding(@NonNull RelativeLayout rootView, @NonNull CustomCardView adCardView,
      @NonNull CustomImageView ivCenterPlayPause, @NonNull CustomImageView ivExpand,
      @NonNull CustomLinearLayout ivFocusOverlay, @NonNull CustomImageView ivMuteUnmute,
      @NonNull CustomImageView ivPip, @NonNull CustomImageView ivPlayPause,
      @NonNull CustomImageView ivThumb, @NonNull LinearLayout llAdView,
      @NonNull LinearLayout llFeature, @NonNull LinearLayout llPlayerControls,
      @NonNull CustomTextView noOfAds, @NonNull RelativeLayout parentOverlay,
      @NonNull PlayerView playerView, @NonNull RelativeLayout rlAds,
      @NonNull RelativeLayout rlCenterPlayPause, @NonNull RelativeLayout rlControlOverlay,
      @NonNull ConstraintLayout rlMiniView, @NonNull CustomTextView tvFeature) {
    this.rootView = rootView;
    this.adCardView = adCardView;
    this.ivCenterPlayPause = ivCenterPlayPause;
    this.ivExpand = ivExpand;
    this.ivFocusOverlay = ivFocusOverlay;
    this.ivMuteUnmute = ivMuteUnmute;
    this.ivPip = ivPip;
    this.ivPlayPause = ivPlayPause;
    this.ivThumb = ivThumb;
    this.llAdView = llAdView;
    this.llFeature = llFeature;
    this.llPlayerControls = llPlayerControls;
    this.noOfAds = noOfAds;
    this.parentOverlay = parentOverlay;
    this.playerView = playerView;
    this.rlAds = rlAds;
    this.rlCenterPlayPause = rlCenterPlayPause;
    this.rlControlOverlay = rlControlOverlay;
    this.rlMiniView = rlMiniView;
    this.tvFeature = tvFeature;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent and false means no layout params come from a parent at inflate time;
   * they are resolved when the view is later added to one.
   */
  @NonNull
  public static RowGridEmbedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGridEmbedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the parent only supplies layout params; attaching is done
    // manually below, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_grid_embed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so it searches the same freshly inflated tree either way.
    return bind(root);
  }

  @NonNull
  public static RowGridEmbedBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that after a break it names the view that was not
    // found.
    int id;
    // A break anywhere in this labeled block skips construction and jumps to the throw at its end,
    // so no partly bound holder escapes.
    missingId: {
      id = R.id.adCardView;
      // findChildViewById searches the children of rootView and yields null when no descendant has
      // the ID, which each check below tests for.
      CustomCardView adCardView = ViewBindings.findChildViewById(rootView, id);
      if (adCardView == null) {
        break missingId;
      }

      // The lookups run in a fixed order, so when several views are missing only the first one in
      // this order is reported.
      id = R.id.ivCenterPlayPause;
      CustomImageView ivCenterPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterPlayPause == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      CustomImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ivFocusOverlay;
      CustomLinearLayout ivFocusOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivFocusOverlay == null) {
        break missingId;
      }

      id = R.id.ivMuteUnmute;
      CustomImageView ivMuteUnmute = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteUnmute == null) {
        break missingId;
      }

      id = R.id.ivPip;
      CustomImageView ivPip = ViewBindings.findChildViewById(rootView, id);
      if (ivPip == null) {
        break missingId;
      }

      id = R.id.ivPlayPause;
      CustomImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      CustomImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.llAdView;
      LinearLayout llAdView = ViewBindings.findChildViewById(rootView, id);
      if (llAdView == null) {
        break missingId;
      }

      id = R.id.llFeature;
      LinearLayout llFeature = ViewBindings.findChildViewById(rootView, id);
      if (llFeature == null) {
        break missingId;
      }

      id = R.id.llPlayerControls;
      LinearLayout llPlayerControls = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerControls == null) {
        break missingId;
      }

      id = R.id.noOfAds;
      CustomTextView noOfAds = ViewBindings.findChildViewById(rootView, id);
      if (noOfAds == null) {
        break missingId;
      }

      id = R.id.parentOverlay;
      RelativeLayout parentOverlay = ViewBindings.findChildViewById(rootView, id);
      if (parentOverlay == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rlAds;
      RelativeLayout rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }

      id = R.id.rlCenterPlayPause;
      RelativeLayout rlCenterPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (rlCenterPlayPause == null) {
        break missingId;
      }

      id = R.id.rlControlOverlay;
      RelativeLayout rlControlOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rlControlOverlay == null) {
        break missingId;
      }

      id = R.id.rlMiniView;
      ConstraintLayout rlMiniView = ViewBindings.findChildViewById(rootView, id);
      if (rlMiniView == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return means all nineteen child views were found.
      id = R.id.tvFeature;
      CustomTextView tvFeature = ViewBindings.findChildViewById(rootView, id);
      if (tvFeature == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new RowGridEmbedBinding((RelativeLayout) rootView, adCardView, ivCenterPlayPause,
          ivExpand, ivFocusOverlay, ivMuteUnmute, ivPip, ivPlayPause, ivThumb, llAdView, llFeature,
          llPlayerControls, noOfAds, parentOverlay, playerView, rlAds, rlCenterPlayPause,
          rlControlOverlay, rlMiniView, tvFeature);
    }
    // getResourceName gives the ID in package:type/entry form, so a missing tvFeature, for
    // example, is named in the message instead of shown as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
