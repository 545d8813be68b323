/*
 * Holds typed references to the children of the view_embed_video layout so callers reach them
 * without repeated id lookups. A caller gets an instance either from inflate, which builds the
 * layout and passes its root to bind, or from bind alone when the root was built elsewhere. bind
 * resolves each required id under the root, wraps four included sub-layouts in their own binding
 * objects, and throws a NullPointerException that names the first id it cannot find. The object
 * keeps no state besides these references: every field is final and set once in the constructor,
 * and clMain is the root itself.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.lanmedor.core.ui.customview.CustomMaterialCardView;
import com.lanmedor.core.ui.customview.CustomTextView;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Implements ViewBinding so that getRoot can be used wherever the library expects a binding. The
 * final fields keep pointing at the views they were bound to even after those views leave the
 * screen, so an instance is only meaningful for the tree it came from.
 */
public final class ViewEmbedVideoBinding implements ViewBinding {
  /**
   * The top of the bound tree, returned by getRoot. bind casts whatever View it receives to
   * ConstraintLayout, so a layout whose root is another ViewGroup fails with ClassCastException
   * instead of binding.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomCardView adCardView;

  @NonNull
  public final CustomTextView adDuration;

  @NonNull
  public final CustomMaterialCardView bottomCv;

  @NonNull
  public final CustomMaterialCardView cardMain;

  /**
   * Same object as rootView. bind fills it by casting the root rather than by searching, so a
   * change made through either field affects the one view.
   */
  @NonNull
  public final ConstraintLayout clMain;

  /**
   * A nested binding rather than a view. bind finds the root of the included layout by this id and
   * wraps it with IncludePodcastInfoBinding.bind, so its children are reached through this
   * object's own fields.
   */
  @NonNull
  public final IncludePodcastInfoBinding clipAttributes;

  /**
   * Nested binding built the same way from the view with the clipMetaData id, using
   * ClipMetadataInfoBinding.bind.
   */
  @NonNull
  public final ClipMetadataInfoBinding clipMetaData;

  @NonNull
  public final CustomMaterialCardView cvEpisodeBtn;

  @NonNull
  public final CustomMaterialCardView cvEpisodeBtnWC;

  @NonNull
  public final CustomCardView cvOffers;

  @NonNull
  public final CustomCardView cvPlayAgain;

  @NonNull
  public final CustomImageView ivAdMuteUnmute;

  @NonNull
  public final CustomImageView ivBottomExpand;

  @NonNull
  public final CustomImageView ivBottomMuteUnmute;

  @NonNull
  public final CustomImageView ivBottomPlayPause;

  @NonNull
  public final CustomImageView ivEpisodePlayAction;

  @NonNull
  public final CustomImageView ivEpisodePlayActionWC;

  /**
   * Typed as CustomLinearLayout. The view carrying this id in the layout must be of that type or a
   * subclass, otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomLinearLayout ivFocusOverlay;

  @NonNull
  public final CustomImageView ivMuteAction;

  @NonNull
  public final CustomImageView ivPip;

  @NonNull
  public final CustomImageView ivPlay;

  @NonNull
  public final CustomImageView ivPlayAction;

  @NonNull
  public final CustomImageView ivPlayOutside;

  @NonNull
  public final CustomImageView ivShareAction;

  @NonNull
  public final CustomImageView ivThumb;

  @NonNull
  public final CustomLinearLayout llActionControls;

  @NonNull
  public final CustomLinearLayout llActions;

  /**
   * A plain LinearLayout, as are llAdView, llAttributes and llBottomPlayerControls. Most other ll
   * fields are CustomLinearLayout, so moving a view between these groups means changing the field
   * type here as well.
   */
  @NonNull
  public final LinearLayout llAdMuteUnmute;

  @NonNull
  public final LinearLayout llAdView;

  @NonNull
  public final LinearLayout llAttributes;

  @NonNull
  public final CustomLinearLayout llBottomExpandAction;

  @NonNull
  public final CustomLinearLayout llBottomMuteUnMuteAction;

  @NonNull
  public final CustomLinearLayout llBottomPlayPauseAction;

  @NonNull
  public final LinearLayout llBottomPlayerControls;

  @NonNull
  public final CustomLinearLayout llComments;

  @NonNull
  public final CustomLinearLayout llCommentsOutside;

  @NonNull
  public final CustomLinearLayout llEngagement;

  @NonNull
  public final CustomLinearLayout llEngagementInThreshold;

  @NonNull
  public final CustomLinearLayout llEngagementOutThreshold;

  @NonNull
  public final CustomLinearLayout llEngagementOutside;

  @NonNull
  public final CustomLinearLayout llEpisodeBtn;

  @NonNull
  public final CustomLinearLayout llIHGradient;

  @NonNull
  public final CustomLinearLayout llMuteAction;

  @NonNull
  public final CustomLinearLayout llOffers;

  @NonNull
  public final CustomLinearLayout llPlayAction;

  @NonNull
  public final CustomLinearLayout llRTSpark;

  @NonNull
  public final CustomLinearLayout llRTSparkOutside;

  @NonNull
  public final CustomLinearLayout llShareAction;

  @NonNull
  public final CustomLinearLayout llViews;

  @NonNull
  public final CustomLinearLayout llViewsOutside;

  @NonNull
  public final CustomLinearLayout llWatchedClips;

  @NonNull
  public final FrameLayout nativeAdContainer;

  @NonNull
  public final CustomTextView noOfAds;

  @NonNull
  public final RelativeLayout parentOverlay;

  /**
   * A media3 PlayerView. This binding only holds the reference, so setting a player on it and
   * releasing that player are left to the caller.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RelativeLayout rlAds;

  @NonNull
  public final RelativeLayout rlBottomControlOverlay;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final ConstraintLayout rlMiniView;

  /**
   * The binding holds this shimmer container but never starts or stops its animation.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final CustomImageView sparkView;

  @NonNull
  public final CustomImageView sparkViewOutside;

  @NonNull
  public final CustomTextView tvComments;

  @NonNull
  public final CustomTextView tvCommentsOutside;

  @NonNull
  public final CustomTextView tvEpisodeBtnText;

  @NonNull
  public final CustomTextView tvEpisodeBtnTextWC;

  @NonNull
  public final CustomTextView tvOffers;

  @NonNull
  public final CustomTextView tvPlayAgainText;

  @NonNull
  public final CustomTextView tvRTSparks;

  @NonNull
  public final CustomTextView tvRTSparksOutside;

  @NonNull
  public final CustomTextView tvViews;

  @NonNull
  public final CustomTextView tvViewsOutside;

  /**
   * Nested binding built from the included view with the viewBottomSVDetails id, using
   * IncludeBottomSvDetailsBinding.bind.
   */
  @NonNull
  public final IncludeBottomSvDetailsBinding viewBottomSVDetails;

  /**
   * Nested binding built from the included view with the viewTopSVDetails id, using
   * IncludeTopSvDetailsBinding.bind.
   */
  @NonNull
  public final IncludeTopSvDetailsBinding viewTopSVDetails;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewPipeThreshold;

  public ViewEmbedVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCardView adCardView, @NonNull CustomTextView adDuration,
      @NonNull CustomMaterialCardView bottomCv, @NonNull CustomMaterialCardView cardMain,
      @NonNull ConstraintLayout clMain, @NonNull IncludePodcastInfoBinding clipAttributes,
      @NonNull ClipMetadataInfoBinding clipMetaData,
      @NonNull CustomMaterialCardView cvEpisodeBtn,
      @NonNull CustomMaterialCardView cvEpisodeBtnWC, @NonNull CustomCardView cvOffers,
      @NonNull CustomCardView cvPlayAgain, @NonNull CustomImageView ivAdMuteUnmute,
      @NonNull CustomImageView ivBottomExpand, @NonNull CustomImageView ivBottomMuteUnmute,
      @NonNull CustomImageView ivBottomPlayPause, @NonNull CustomImageView ivEpisodePlayAction,
      @NonNull CustomImageView ivEpisodePlayActionWC,
      @NonNull CustomLinearLayout ivFocusOverlay, @NonNull CustomImageView ivMuteAction,
      @NonNull CustomImageView ivPip, @NonNull CustomImageView ivPlay,
      @NonNull CustomImageView ivPlayAction, @NonNull CustomImageView ivPlayOutside,
      @NonNull CustomImageView ivShareAction, @NonNull CustomImageView ivThumb,
      @NonNull CustomLinearLayout llActionControls, @NonNull CustomLinearLayout llActions,
      @NonNull LinearLayout llAdMuteUnmute, @NonNull LinearLayout llAdView,
      @NonNull LinearLayout llAttributes, @NonNull CustomLinearLayout llBottomExpandAction,
      @NonNull CustomLinearLayout llBottomMuteUnMuteAction,
      @NonNull CustomLinearLayout llBottomPlayPauseAction,
      @NonNull LinearLayout llBottomPlayerControls, @NonNull CustomLinearLayout llComments,
      @NonNull CustomLinearLayout llCommentsOutside, @NonNull CustomLinearLayout llEngagement,
      @NonNull CustomLinearLayout llEngagementInThreshold,
      @NonNull CustomLinearLayout llEngagementOutThreshold,
      @NonNull CustomLinearLayout llEngagementOutside, @NonNull CustomLinearLayout llEpisodeBtn,
      @NonNull CustomLinearLayout llIHGradient, @NonNull CustomLinearLayout llMuteAction,
      @NonNull CustomLinearLayout llOffers, @NonNull CustomLinearLayout llPlayAction,
      @NonNull CustomLinearLayout llRTSpark, @NonNull CustomLinearLayout llRTSparkOutside,
      @NonNull CustomLinearLayout llShareAction, @NonNull CustomLinearLayout llViews,
      @NonNull CustomLinearLayout llViewsOutside, @NonNull CustomLinearLayout llWatchedClips,
      @NonNull FrameLayout nativeAdContainer, @NonNull CustomTextView noOfAds,
      @NonNull RelativeLayout parentOverlay, @NonNull PlayerView playerView,
      @NonNull RelativeLayout rlAds, @NonNull RelativeLayout rlBottomControlOverlay,
      @NonNull RelativeLayout rlMain, @NonNull ConstraintLayout rlMiniView,
      @NonNull ShimmerFrameLayout shimmer, @NonNull CustomImageView sparkView,
      @NonNull CustomImageView sparkViewOutside, @NonNull CustomTextView tvComments,
      @NonNull CustomTextView tvCommentsOutside, @NonNull CustomTextView tvEpisodeBtnText,
      @NonNull CustomTextView tvEpisodeBtnTextWC, @NonNull CustomTextView tvOffers,
      @NonNull CustomTextView tvPlayAgainText, @NonNull CustomTextView tvRTSparks,
      @NonNull CustomTextView tvRTSparksOutside, @NonNull CustomTextView tvViews,
      @NonNull CustomTextView tvViewsOutside,
      @NonNull IncludeBottomSvDetailsBinding viewBottomSVDetails,
      @NonNull IncludeTopSvDetailsBinding viewTopSVDetails, @NonNull View viewPipeThreshold) {
    // Assignments only. Nothing here touches the views, so building the binding changes no layout,
    // visibility or listener.
    this.rootView = rootView;
    this.adCardView = adCardView;
    this.adDuration = adDuration;
    this.bottomCv = bottomCv;
    this.cardMain = cardMain;
    this.clMain = clMain;
    this.clipAttributes = clipAttributes;
    this.clipMetaData = clipMetaData;
    this.cvEpisodeBtn = cvEpisodeBtn;
    this.cvEpisodeBtnWC = cvEpisodeBtnWC;
    this.cvOffers = cvOffers;
    this.cvPlayAgain = cvPlayAgain;
    this.ivAdMuteUnmute = ivAdMuteUnmute;
    this.ivBottomExpand = ivBottomExpand;
    this.ivBottomMuteUnmute = ivBottomMuteUnmute;
    this.ivBottomPlayPause = ivBottomPlayPause;
    this.ivEpisodePlayAction = ivEpisodePlayAction;
    this.ivEpisodePlayActionWC = ivEpisodePlayActionWC;
    this.ivFocusOverlay = ivFocusOverlay;
    this.ivMuteAction = ivMuteAction;
    this.ivPip = ivPip;
    this.ivPlay = ivPlay;
    this.ivPlayAction = ivPlayAction;
    this.ivPlayOutside = ivPlayOutside;
    this.ivShareAction = ivShareAction;
    this.ivThumb = ivThumb;
    this.llActionControls = llActionControls;
    this.llActions = llActions;
    this.llAdMuteUnmute = llAdMuteUnmute;
    this.llAdView = llAdView;
    this.llAttributes = llAttributes;
    this.llBottomExpandAction = llBottomExpandAction;
    this.llBottomMuteUnMuteAction = llBottomMuteUnMuteAction;
    this.llBottomPlayPauseAction = llBottomPlayPauseAction;
    this.llBottomPlayerControls = llBottomPlayerControls;
    this.llComments = llComments;
    this.llCommentsOutside = llCommentsOutside;
    this.llEngagement = llEngagement;
    this.llEngagementInThreshold = llEngagementInThreshold;
    this.llEngagementOutThreshold = llEngagementOutThreshold;
    this.llEngagementOutside = llEngagementOutside;
    this.llEpisodeBtn = llEpisodeBtn;
    this.llIHGradient = llIHGradient;
    this.llMuteAction = llMuteAction;
    this.llOffers = llOffers;
    this.llPlayAction = llPlayAction;
    this.llRTSpark = llRTSpark;
    this.llRTSparkOutside = llRTSparkOutside;
    this.llShareAction = llShareAction;
    this.llViews = llViews;
    this.llViewsOutside = llViewsOutside;
    this.llWatchedClips = llWatchedClips;
    this.nativeAdContainer = nativeAdContainer;
    this.noOfAds = noOfAds;
    this.parentOverlay = parentOverlay;
    this.playerView = playerView;
    this.rlAds = rlAds;
    this.rlBottomControlOverlay = rlBottomControlOverlay;
    this.rlMain = rlMain;
    this.rlMiniView = rlMiniView;
    this.shimmer = shimmer;
    this.sparkView = sparkView;
    this.sparkViewOutside = sparkViewOutside;
    this.tvComments = tvComments;
    this.tvCommentsOutside = tvCommentsOutside;
    this.tvEpisodeBtnText = tvEpisodeBtnText;
    this.tvEpisodeBtnTextWC = tvEpisodeBtnTextWC;
    this.tvOffers = tvOffers;
    this.tvPlayAgainText = tvPlayAgainText;
    this.tvRTSparks = tvRTSparks;
    this.tvRTSparksOutside = tvRTSparksOutside;
    this.tvViews = tvViews;
    this.tvViewsOutside = tvViewsOutside;
    this.viewBottomSVDetails = viewBottomSVDetails;
    this.viewTopSVDetails = viewTopSVDetails;
    this.viewPipeThreshold = viewPipeThreshold;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Every view field except clMain refers to a view below this root, and clMain is this same
    // view.
    return rootView;
  }

  @NonNull
  public static ViewEmbedVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach. With no parent, LayoutInflater ignores the root's
    // layout_ attributes from the XML, and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmbedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested. This way inflate returns
    // the layout's own root rather than the parent. Passing parent still lets the root's layout_
    // attributes become LayoutParams that suit that parent.
    View root = inflater.inflate(R.layout.view_embed_video, parent, false);
    // When attachToParent is true, parent must be non-null. A null parent here throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups happen only now. So when attachToParent is true and a required view is missing,
    // the root has already been added to parent by the time bind throws.
    return bind(root);
  }

  /**
   * Accepts a root made by any means, such as one inflated elsewhere or one taken from a larger
   * tree. Each required id is looked up once, in the fixed order below, and the first failed
   * lookup ends the search.
   */
  @NonNull
  public static ViewEmbedVideoBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id and report it below.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several are missing. If both
      // adCardView and playerView are absent, adCardView is checked first and is the only one
      // named.
      id = R.id.adCardView;
      // findChildViewById searches only below rootView, not rootView itself, and returns null when
      // rootView is not a ViewGroup. Such a root is therefore reported as missing adCardView. The
      // result is cast to the declared type, so a view of another type with this id throws
      // ClassCastException here instead of breaking out.
      CustomCardView adCardView = ViewBindings.findChildViewById(rootView, id);
      if (adCardView == null) {
        break missingId;
      }

      id = R.id.adDuration;
      CustomTextView adDuration = ViewBindings.findChildViewById(rootView, id);
      if (adDuration == null) {
        break missingId;
      }

      id = R.id.bottomCv;
      CustomMaterialCardView bottomCv = ViewBindings.findChildViewById(rootView, id);
      if (bottomCv == null) {
        break missingId;
      }

      id = R.id.cardMain;
      CustomMaterialCardView cardMain = ViewBindings.findChildViewById(rootView, id);
      if (cardMain == null) {
        break missingId;
      }

      // Cast rather than looked up, because the lookups cover only descendants of the root. This
      // cast runs after the first four lookups. A ViewGroup root that is not a ConstraintLayout
      // therefore reports a missing id if one of those four is absent, and fails here with
      // ClassCastException only if all four are present.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.clipAttributes;
      // Fetched as a plain View because it is the root of an included layout. Its typed children
      // are resolved by the nested binding on the next line.
      View clipAttributes = ViewBindings.findChildViewById(rootView, id);
      if (clipAttributes == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining lookups. Anything it throws propagates
      // from this point, and the later ids are never checked.
      IncludePodcastInfoBinding binding___clipAttributes = IncludePodcastInfoBinding.bind(clipAttributes);

      id = R.id.clipMetaData;
      View clipMetaData = ViewBindings.findChildViewById(rootView, id);
      if (clipMetaData == null) {
        break missingId;
      }
      // Same pattern as clipAttributes: the nested bind runs before any later id is looked up, so
      // a failure inside it stops bind here.
      ClipMetadataInfoBinding binding___clipMetaData = ClipMetadataInfoBinding.bind(clipMetaData);

      id = R.id.cvEpisodeBtn;
      CustomMaterialCardView cvEpisodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (cvEpisodeBtn == null) {
        break missingId;
      }

      id = R.id.cvEpisodeBtnWC;
      CustomMaterialCardView cvEpisodeBtnWC = ViewBindings.findChildViewById(rootView, id);
      if (cvEpisodeBtnWC == null) {
        break missingId;
      }

      id = R.id.cvOffers;
      CustomCardView cvOffers = ViewBindings.findChildViewById(rootView, id);
      if (cvOffers == null) {
        break missingId;
      }

      id = R.id.cvPlayAgain;
      CustomCardView cvPlayAgain = ViewBindings.findChildViewById(rootView, id);
      if (cvPlayAgain == null) {
        break missingId;
      }

      id = R.id.ivAdMuteUnmute;
      CustomImageView ivAdMuteUnmute = ViewBindings.findChildViewById(rootView, id);
      if (ivAdMuteUnmute == null) {
        break missingId;
      }

      id = R.id.ivBottomExpand;
      CustomImageView ivBottomExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomExpand == null) {
        break missingId;
      }

      id = R.id.ivBottomMuteUnmute;
      CustomImageView ivBottomMuteUnmute = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomMuteUnmute == null) {
        break missingId;
      }

      id = R.id.ivBottomPlayPause;
      CustomImageView ivBottomPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomPlayPause == null) {
        break missingId;
      }

      id = R.id.ivEpisodePlayAction;
      CustomImageView ivEpisodePlayAction = ViewBindings.findChildViewById(rootView, id);
      if (ivEpisodePlayAction == null) {
        break missingId;
      }

      id = R.id.ivEpisodePlayActionWC;
      CustomImageView ivEpisodePlayActionWC = ViewBindings.findChildViewById(rootView, id);
      if (ivEpisodePlayActionWC == null) {
        break missingId;
      }

      id = R.id.ivFocusOverlay;
      CustomLinearLayout ivFocusOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivFocusOverlay == null) {
        break missingId;
      }

      id = R.id.ivMuteAction;
      CustomImageView ivMuteAction = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteAction == null) {
        break missingId;
      }

      id = R.id.ivPip;
      CustomImageView ivPip = ViewBindings.findChildViewById(rootView, id);
      if (ivPip == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      CustomImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivPlayAction;
      CustomImageView ivPlayAction = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayAction == null) {
        break missingId;
      }

      id = R.id.ivPlayOutside;
      CustomImageView ivPlayOutside = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayOutside == null) {
        break missingId;
      }

      id = R.id.ivShareAction;
      CustomImageView ivShareAction = ViewBindings.findChildViewById(rootView, id);
      if (ivShareAction == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      CustomImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.llActionControls;
      CustomLinearLayout llActionControls = ViewBindings.findChildViewById(rootView, id);
      if (llActionControls == null) {
        break missingId;
      }

      id = R.id.llActions;
      CustomLinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.llAdMuteUnmute;
      LinearLayout llAdMuteUnmute = ViewBindings.findChildViewById(rootView, id);
      if (llAdMuteUnmute == null) {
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

      id = R.id.llBottomExpandAction;
      CustomLinearLayout llBottomExpandAction = ViewBindings.findChildViewById(rootView, id);
      if (llBottomExpandAction == null) {
        break missingId;
      }

      id = R.id.llBottomMuteUnMuteAction;
      CustomLinearLayout llBottomMuteUnMuteAction = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMuteUnMuteAction == null) {
        break missingId;
      }

      id = R.id.llBottomPlayPauseAction;
      CustomLinearLayout llBottomPlayPauseAction = ViewBindings.findChildViewById(rootView, id);
      if (llBottomPlayPauseAction == null) {
        break missingId;
      }

      id = R.id.llBottomPlayerControls;
      LinearLayout llBottomPlayerControls = ViewBindings.findChildViewById(rootView, id);
      if (llBottomPlayerControls == null) {
        break missingId;
      }

      id = R.id.llComments;
      CustomLinearLayout llComments = ViewBindings.findChildViewById(rootView, id);
      if (llComments == null) {
        break missingId;
      }

      id = R.id.llCommentsOutside;
      CustomLinearLayout llCommentsOutside = ViewBindings.findChildViewById(rootView, id);
      if (llCommentsOutside == null) {
        break missingId;
      }

      id = R.id.llEngagement;
      CustomLinearLayout llEngagement = ViewBindings.findChildViewById(rootView, id);
      if (llEngagement == null) {
        break missingId;
      }

      id = R.id.llEngagementInThreshold;
      CustomLinearLayout llEngagementInThreshold = ViewBindings.findChildViewById(rootView, id);
      if (llEngagementInThreshold == null) {
        break missingId;
      }

      id = R.id.llEngagementOutThreshold;
      CustomLinearLayout llEngagementOutThreshold = ViewBindings.findChildViewById(rootView, id);
      if (llEngagementOutThreshold == null) {
        break missingId;
      }

      id = R.id.llEngagementOutside;
      CustomLinearLayout llEngagementOutside = ViewBindings.findChildViewById(rootView, id);
      if (llEngagementOutside == null) {
        break missingId;
      }

      id = R.id.llEpisodeBtn;
      CustomLinearLayout llEpisodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (llEpisodeBtn == null) {
        break missingId;
      }

      id = R.id.llIHGradient;
      CustomLinearLayout llIHGradient = ViewBindings.findChildViewById(rootView, id);
      if (llIHGradient == null) {
        break missingId;
      }

      id = R.id.llMuteAction;
      CustomLinearLayout llMuteAction = ViewBindings.findChildViewById(rootView, id);
      if (llMuteAction == null) {
        break missingId;
      }

      id = R.id.llOffers;
      CustomLinearLayout llOffers = ViewBindings.findChildViewById(rootView, id);
      if (llOffers == null) {
        break missingId;
      }

      id = R.id.llPlayAction;
      CustomLinearLayout llPlayAction = ViewBindings.findChildViewById(rootView, id);
      if (llPlayAction == null) {
        break missingId;
      }

      id = R.id.llRTSpark;
      CustomLinearLayout llRTSpark = ViewBindings.findChildViewById(rootView, id);
      if (llRTSpark == null) {
        break missingId;
      }

      id = R.id.llRTSparkOutside;
      CustomLinearLayout llRTSparkOutside = ViewBindings.findChildViewById(rootView, id);
      if (llRTSparkOutside == null) {
        break missingId;
      }

      id = R.id.llShareAction;
      CustomLinearLayout llShareAction = ViewBindings.findChildViewById(rootView, id);
      if (llShareAction == null) {
        break missingId;
      }

      id = R.id.llViews;
      CustomLinearLayout llViews = ViewBindings.findChildViewById(rootView, id);
      if (llViews == null) {
        break missingId;
      }

      id = R.id.llViewsOutside;
      CustomLinearLayout llViewsOutside = ViewBindings.findChildViewById(rootView, id);
      if (llViewsOutside == null) {
        break missingId;
      }

      id = R.id.llWatchedClips;
      CustomLinearLayout llWatchedClips = ViewBindings.findChildViewById(rootView, id);
      if (llWatchedClips == null) {
        break missingId;
      }

      id = R.id.nativeAdContainer;
      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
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
      // As with every lookup here, if the layout holds more than one view with an id, the first
      // match found while searching the root's children in order is the one bound.
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rlAds;
      RelativeLayout rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }

      id = R.id.rlBottomControlOverlay;
      RelativeLayout rlBottomControlOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomControlOverlay == null) {
        break missingId;
      }

      id = R.id.rlMain;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.rlMiniView;
      ConstraintLayout rlMiniView = ViewBindings.findChildViewById(rootView, id);
      if (rlMiniView == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.sparkView;
      CustomImageView sparkView = ViewBindings.findChildViewById(rootView, id);
      if (sparkView == null) {
        break missingId;
      }

      id = R.id.sparkViewOutside;
      CustomImageView sparkViewOutside = ViewBindings.findChildViewById(rootView, id);
      if (sparkViewOutside == null) {
        break missingId;
      }

      id = R.id.tvComments;
      CustomTextView tvComments = ViewBindings.findChildViewById(rootView, id);
      if (tvComments == null) {
        break missingId;
      }

      id = R.id.tvCommentsOutside;
      CustomTextView tvCommentsOutside = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentsOutside == null) {
        break missingId;
      }

      id = R.id.tvEpisodeBtnText;
      CustomTextView tvEpisodeBtnText = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeBtnText == null) {
        break missingId;
      }

      id = R.id.tvEpisodeBtnTextWC;
      CustomTextView tvEpisodeBtnTextWC = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeBtnTextWC == null) {
        break missingId;
      }

      id = R.id.tvOffers;
      CustomTextView tvOffers = ViewBindings.findChildViewById(rootView, id);
      if (tvOffers == null) {
        break missingId;
      }

      id = R.id.tvPlayAgainText;
      CustomTextView tvPlayAgainText = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayAgainText == null) {
        break missingId;
      }

      id = R.id.tvRTSparks;
      CustomTextView tvRTSparks = ViewBindings.findChildViewById(rootView, id);
      if (tvRTSparks == null) {
        break missingId;
      }

      id = R.id.tvRTSparksOutside;
      CustomTextView tvRTSparksOutside = ViewBindings.findChildViewById(rootView, id);
      if (tvRTSparksOutside == null) {
        break missingId;
      }

      id = R.id.tvViews;
      CustomTextView tvViews = ViewBindings.findChildViewById(rootView, id);
      if (tvViews == null) {
        break missingId;
      }

      id = R.id.tvViewsOutside;
      CustomTextView tvViewsOutside = ViewBindings.findChildViewById(rootView, id);
      if (tvViewsOutside == null) {
        break missingId;
      }

      id = R.id.viewBottomSVDetails;
      View viewBottomSVDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomSVDetails == null) {
        break missingId;
      }
      // Nested binding created from the included view. Like the two earlier ones, it runs before
      // the last two lookups, so it must succeed for those to be reached.
      IncludeBottomSvDetailsBinding binding___viewBottomSVDetails = IncludeBottomSvDetailsBinding.bind(viewBottomSVDetails);

      id = R.id.viewTopSVDetails;
      View viewTopSVDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewTopSVDetails == null) {
        break missingId;
      }
      // Last nested binding. After this point only viewPipeThreshold remains to be found.
      IncludeTopSvDetailsBinding binding___viewTopSVDetails = IncludeTopSvDetailsBinding.bind(viewTopSVDetails);

      id = R.id.viewPipeThreshold;
      // Final lookup. The target type is View, so no cast can fail here, and only absence stops
      // the binding.
      View viewPipeThreshold = ViewBindings.findChildViewById(rootView, id);
      if (viewPipeThreshold == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view, which is what makes the @NonNull fields
      // hold. rootView is cast again here and is also passed as clMain, so both fields refer to
      // the same root. The arguments must stay in the constructor's parameter order, since a
      // reordering of same-typed arguments would still compile.
      return new ViewEmbedVideoBinding((ConstraintLayout) rootView, adCardView, adDuration, bottomCv,
          cardMain, clMain, binding___clipAttributes, binding___clipMetaData, cvEpisodeBtn,
          cvEpisodeBtnWC, cvOffers, cvPlayAgain, ivAdMuteUnmute, ivBottomExpand,
          ivBottomMuteUnmute, ivBottomPlayPause, ivEpisodePlayAction, ivEpisodePlayActionWC,
          ivFocusOverlay, ivMuteAction, ivPip, ivPlay, ivPlayAction, ivPlayOutside, ivShareAction,
          ivThumb, llActionControls, llActions, llAdMuteUnmute, llAdView, llAttributes,
          llBottomExpandAction, llBottomMuteUnMuteAction, llBottomPlayPauseAction,
          llBottomPlayerControls, llComments, llCommentsOutside, llEngagement,
          llEngagementInThreshold, llEngagementOutThreshold, llEngagementOutside, llEpisodeBtn,
          llIHGradient, llMuteAction, llOffers, llPlayAction, llRTSpark, llRTSparkOutside,
          llShareAction, llViews, llViewsOutside, llWatchedClips, nativeAdContainer, noOfAds,
          parentOverlay, playerView, rlAds, rlBottomControlOverlay, rlMain, rlMiniView, shimmer,
          sparkView, sparkViewOutside, tvComments, tvCommentsOutside, tvEpisodeBtnText,
          tvEpisodeBtnTextWC, tvOffers, tvPlayAgainText, tvRTSparks, tvRTSparksOutside, tvViews,
          tvViewsOutside, binding___viewBottomSVDetails, binding___viewTopSVDetails,
          viewPipeThreshold);
    }
    // Reached only through a break, with id holding the id whose lookup failed. getResourceName
    // gives the full package:type/entry form, so a missing playerView is named with an entry
    // ending in id/playerView.
    String missingId = rootView.getResources().getResourceName(id);
    // concat joins the fixed prefix and the resource name. For example, a missing tvViews yields
    // "Missing required view with ID: " followed by the package, then :id/tvViews.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
