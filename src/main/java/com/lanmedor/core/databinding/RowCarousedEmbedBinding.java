/*
 * Binds the views of the row_caroused_embed layout to typed final fields, so callers reach each
 * child without repeated lookups. inflate builds the view tree from the layout resource and hands
 * its root to bind. bind looks up every required child by ID in a fixed order and wraps three
 * included sub-layouts in their own binding classes. It builds the holder only when every lookup
 * succeeds; the first ID with no matching view ends the sequence and is reported by resource name
 * in a NullPointerException. getRoot returns the RelativeLayout that bind received.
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
 * Each instance is fixed once built: the fields are final and public, and bind fills every one
 * with a non-null reference, so callers can read them without null checks.
 */
public final class RowCarousedEmbedBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomCardView adCardView;

  /**
   * This field and clipMetaData and viewLinkoutPreview hold binding objects for included layouts
   * rather than views, so their inner children are reached through those bindings.
   */
  @NonNull
  public final IncludePodcastInfoBinding clipAttributes;

  @NonNull
  public final ClipMetadataInfoBinding clipMetaData;

  @NonNull
  public final CustomCardView cvOffers;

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
  public final LinearLayout llAttributes;

  @NonNull
  public final CustomLinearLayout llOffers;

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
  public final RelativeLayout rlControlOverlay;

  @NonNull
  public final RelativeLayout rlLinkout;

  @NonNull
  public final ConstraintLayout rlMiniView;

  @NonNull
  public final CustomTextView tvOffers;

  @NonNull
  public final IncludeDisplayLinkoutBinding viewLinkoutPreview;

  /**
   * The constructor stores the references as given and checks nothing, so only bind guarantees
   * that every view was actually found in the tree.
   */
  public RowCarousedEmbedBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomCardView adCardView, @NonNull IncludePodcastInfoBinding clipAttributes,
      @NonNull ClipMetadataInfoBinding clipMetaData, @NonNull CustomCardView cvOffers,
      @NonNull CustomImageView ivExpand, @NonNull CustomLinearLayout ivFocusOverlay,
      @NonNull CustomImageView ivMuteUnmute, @NonNull CustomImageView ivPip,
      @NonNull CustomImageView ivPlayPause, @NonNull CustomImageView ivThumb,
      @NonNull LinearLayout llAdView, @NonNull LinearLayout llAttributes,
      @NonNull CustomLinearLayout llOffers, @NonNull LinearLayout llPlayerControls,
      @NonNull CustomTextView noOfAds, @NonNull RelativeLayout parentOverlay,
      @NonNull PlayerView playerView, @NonNull RelativeLayout rlAds,
      @NonNull RelativeLayout rlControlOverlay, @NonNull RelativeLayout rlLinkout,
      @NonNull ConstraintLayout rlMiniView, @NonNull CustomTextView tvOffers,
      @NonNull IncludeDisplayLinkoutBinding viewLinkoutPreview) {
    this.rootView = rootView;
    this.adCardView = adCardView;
    this.clipAttributes = clipAttributes;
    this.clipMetaData = clipMetaData;
    this.cvOffers = cvOffers;
    this.ivExpand = ivExpand;
    this.ivFocusOverlay = ivFocusOverlay;
    this.ivMuteUnmute = ivMuteUnmute;
    this.ivPip = ivPip;
    this.ivPlayPause = ivPlayPause;
    this.ivThumb = ivThumb;
    this.llAdView = llAdView;
    this.llAttributes = llAttributes;
    this.llOffers = llOffers;
    this.llPlayerControls = llPlayerControls;
    this.noOfAds = noOfAds;
    this.parentOverlay = parentOverlay;
    this.playerView = playerView;
    this.rlAds = rlAds;
    this.rlControlOverlay = rlControlOverlay;
    this.rlLinkout = rlLinkout;
    this.rlMiniView = rlMiniView;
    this.tvOffers = tvOffers;
    this.viewLinkoutPreview = viewLinkoutPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout attributes are not turned into layout params at inflate
   * time; they are resolved only when some later parent adds the view.
   */
  @NonNull
  public static RowCarousedEmbedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCarousedEmbedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent serves only to build layout params;
    // attaching is done by hand below, and it needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.row_caroused_embed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the same inflated tree is searched whether or not it was
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static RowCarousedEmbedBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it still holds the ID that failed, and
    // the code after the block reports that ID.
    int id;
    // Any break out of this labeled block skips construction and falls through to the throw at its
    // end, so a partly bound holder is never returned.
    missingId: {
      id = R.id.adCardView;
      // findChildViewById searches the children of rootView and returns null when no descendant
      // carries the ID, which is what each check below tests for.
      CustomCardView adCardView = ViewBindings.findChildViewById(rootView, id);
      if (adCardView == null) {
        break missingId;
      }

      id = R.id.clipAttributes;
      View clipAttributes = ViewBindings.findChildViewById(rootView, id);
      if (clipAttributes == null) {
        break missingId;
      }
      // The included layout is bound through its own bind, which can throw its own missing-view
      // exception for children inside that sub-layout.
      IncludePodcastInfoBinding binding_clipAttributes = IncludePodcastInfoBinding.bind(clipAttributes);

      id = R.id.clipMetaData;
      View clipMetaData = ViewBindings.findChildViewById(rootView, id);
      if (clipMetaData == null) {
        break missingId;
      }
      ClipMetadataInfoBinding binding_clipMetaData = ClipMetadataInfoBinding.bind(clipMetaData);

      id = R.id.cvOffers;
      CustomCardView cvOffers = ViewBindings.findChildViewById(rootView, id);
      if (cvOffers == null) {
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

      id = R.id.llAttributes;
      LinearLayout llAttributes = ViewBindings.findChildViewById(rootView, id);
      if (llAttributes == null) {
        break missingId;
      }

      id = R.id.llOffers;
      CustomLinearLayout llOffers = ViewBindings.findChildViewById(rootView, id);
      if (llOffers == null) {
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

      id = R.id.rlControlOverlay;
      RelativeLayout rlControlOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rlControlOverlay == null) {
        break missingId;
      }

      id = R.id.rlLinkout;
      RelativeLayout rlLinkout = ViewBindings.findChildViewById(rootView, id);
      if (rlLinkout == null) {
        break missingId;
      }

      id = R.id.rlMiniView;
      ConstraintLayout rlMiniView = ViewBindings.findChildViewById(rootView, id);
      if (rlMiniView == null) {
        break missingId;
      }

      id = R.id.tvOffers;
      CustomTextView tvOffers = ViewBindings.findChildViewById(rootView, id);
      if (tvOffers == null) {
        break missingId;
      }

      id = R.id.viewLinkoutPreview;
      View viewLinkoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewLinkoutPreview == null) {
        break missingId;
      }
      // This is the last lookup; reaching the return below means all twenty-three children and
      // includes were found.
      IncludeDisplayLinkoutBinding binding_viewLinkoutPreview = IncludeDisplayLinkoutBinding.bind(viewLinkoutPreview);

      // The cast requires the inflated root to be a RelativeLayout; a layout whose root is some
      // other type would fail here with a ClassCastException.
      return new RowCarousedEmbedBinding((RelativeLayout) rootView, adCardView,
          binding_clipAttributes, binding_clipMetaData, cvOffers, ivExpand, ivFocusOverlay,
          ivMuteUnmute, ivPip, ivPlayPause, ivThumb, llAdView, llAttributes, llOffers,
          llPlayerControls, noOfAds, parentOverlay, playerView, rlAds, rlControlOverlay, rlLinkout,
          rlMiniView, tvOffers, binding_viewLinkoutPreview);
    }
    // getResourceName turns the numeric ID into its package:type/entry form; if ivPip were absent,
    // for example, the message would name the ivPip ID instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
