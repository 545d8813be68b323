/*
 * Holds direct references to the views of the discover_video_item layout so callers can reach them
 * without repeated id lookups. The inflate overloads build the view tree from that layout and pass
 * its root to bind. bind finds each required child by id, wraps each included sub-layout in its
 * own binding class, and hands everything to the constructor in a single call. All fields are
 * final and set once, so a binding always reflects the one tree it was bound to. If a required id
 * cannot be found, bind throws a NullPointerException naming the first missing id, so a partly
 * filled binding is never returned.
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
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmedor.core.R;
import com.lanmedor.core.common.BrandProfileBadgeView;
import com.lanmedor.core.common.DisplayPictureView;
import com.lanmedor.core.ui.customview.CustomCardView;
import com.lanmedor.core.ui.customview.CustomDescriptionTextView;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomShapeableImageView;
import com.lanmedor.core.ui.customview.CustomTextView;
import com.lanmedor.core.ui.customview.SparkView;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Each instance is tied to exactly one inflated tree. To bind another copy of the layout, create a
 * new instance through inflate or bind rather than reusing one.
 */
public final class DiscoverVideoItemBinding implements ViewBinding {
  /**
   * The root of the bound tree, returned by getRoot. It is the same object as flMain, so layout
   * changes made through either field affect the same view.
   */
  public final FrameLayout rootView;

  @NonNull
  public final CustomCardView adCardView;

  @NonNull
  public final CustomTextView adDuration;

  @NonNull
  public final CustomCardView cardIHCTA;

  @NonNull
  public final CustomCardView cardReposted;

  @NonNull
  public final CustomCardView cvFollowCTA;

  /**
   * Taken by casting the root itself rather than by an id lookup, so it always refers to the same
   * FrameLayout as rootView.
   */
  @NonNull
  public final FrameLayout flMain;

  /**
   * A nested binding, not a view. Its own fields give access to the views inside the included
   * layout, and its root is the child found under the includeCommLoop id.
   */
  @NonNull
  public final IncludeCommLoopFeedBinding includeCommLoop;

  /**
   * A nested binding for an included shimmer layout. It was built by
   * ShimmerLayoutFeedIhBinding.bind, so that class's own checks on its children have already
   * passed.
   */
  @NonNull
  public final ShimmerLayoutFeedIhBinding includeIHShimmer;

  /**
   * A nested binding over the child with id includeLoop. It is separate from includeCommLoop even
   * though both wrap included layouts.
   */
  @NonNull
  public final IncludeLoopFeedBinding includeLoop;

  @NonNull
  public final CustomImageView ivAdMuteUnmute;

  @NonNull
  public final CustomImageView ivCC;

  @NonNull
  public final CustomShapeableImageView ivClipThumbnail;

  @NonNull
  public final CustomImageView ivFollowCTA;

  @NonNull
  public final CustomImageView ivIHCTAIcon;

  @NonNull
  public final CustomImageView ivMuteIcon;

  @NonNull
  public final CustomImageView ivMuteUnMute;

  @NonNull
  public final CustomImageView ivPlayPause;

  @NonNull
  public final CustomImageView ivRTLink;

  @NonNull
  public final CustomImageView ivRTMoreOptions;

  @NonNull
  public final CustomImageView ivRTRepost;

  @NonNull
  public final CustomImageView ivRTShare;

  @NonNull
  public final CustomImageView ivThumbnail;

  /**
   * A Lottie animation view. Starting, stopping and showing it is left to the code that holds this
   * binding.
   */
  @NonNull
  public final LottieAnimationView lavBuffer;

  @NonNull
  public final LinearLayout llAdMuteUnmute;

  @NonNull
  public final LinearLayout llAdView;

  @NonNull
  public final CustomLinearLayout llComments;

  @NonNull
  public final CustomLinearLayout llFollowCTA;

  @NonNull
  public final LinearLayout llIHCTA;

  @NonNull
  public final LinearLayout llIHMuteUnmute;

  @NonNull
  public final LinearLayout llIHPlayPause;

  @NonNull
  public final LinearLayout llIHShare;

  @NonNull
  public final LinearLayout llIHSpark;

  @NonNull
  public final BrandProfileBadgeView llProfileBadge;

  @NonNull
  public final RelativeLayout llRTAnimLayout;

  @NonNull
  public final CustomLinearLayout llRTBottomInnerLayout;

  @NonNull
  public final CustomLinearLayout llRTBottomLayout;

  @NonNull
  public final CustomLinearLayout llRTOptions;

  @NonNull
  public final CustomLinearLayout llRTSpark;

  @NonNull
  public final BrandProfileBadgeView llRepostProfileBadge;

  @NonNull
  public final LinearLayout llTypeCustomProfileInfo;

  @NonNull
  public final LinearLayout llTypeDefaultProfileInfo;

  @NonNull
  public final DisplayPictureView llUserDp;

  @NonNull
  public final CustomLinearLayout llVideoUnavailable;

  @NonNull
  public final CustomLinearLayout llWhoCanSeeRT;

  @NonNull
  public final FrameLayout nativeAdContainer;

  @NonNull
  public final CustomTextView noOfAds;

  @NonNull
  public final RelativeLayout rlAdContainer;

  @NonNull
  public final RelativeLayout rlBottomChips;

  @NonNull
  public final RelativeLayout rlLinkout;

  @NonNull
  public final RelativeLayout rlOverlay;

  @NonNull
  public final RelativeLayout rlRTDesc;

  @NonNull
  public final ShimmerFrameLayout shimmerFeedIH;

  @NonNull
  public final ShimmerFrameLayout shimmerLoopFiller;

  @NonNull
  public final SparkView sparkViewIH;

  @NonNull
  public final SparkView sparkViewRT;

  /**
   * A nested binding over the included sponsored badge layout; reach its inner views through this
   * field's own members.
   */
  @NonNull
  public final SponsoredPostBadgeBinding sponsoredPost;

  @NonNull
  public final CustomTextView tvComments;

  @NonNull
  public final CustomTextView tvCustomBio;

  @NonNull
  public final CustomTextView tvCustomFullName;

  @NonNull
  public final CustomTextView tvFollowCTA;

  @NonNull
  public final CustomTextView tvIHCTAText;

  @NonNull
  public final CustomTextView tvOgOwnerName;

  @NonNull
  public final CustomDescriptionTextView tvRTDesc;

  @NonNull
  public final CustomDescriptionTextView tvRTDescSingle;

  @NonNull
  public final CustomTextView tvRTOwnerConversationAt;

  @NonNull
  public final CustomTextView tvRTRecordedByText;

  @NonNull
  public final CustomTextView tvRTSparks;

  @NonNull
  public final CustomTextView tvRTUserName;

  /**
   * A media3 PlayerView. A player must be attached to it by other code; the binding only supplies
   * the reference.
   */
  @NonNull
  public final PlayerView videoView;

  /**
   * Declared as a plain View because the binding keeps only the generic type for this id, so
   * view-specific methods need a cast by the caller.
   */
  @NonNull
  public final View viewFeedGradient;

  /**
   * A nested binding over the child with id viewLinkoutPreview, built by
   * IncludeDisplayLinkoutBinding.bind when this binding was bound.
   */
  @NonNull
  public final IncludeDisplayLinkoutBinding viewLinkoutPreview;

  /**
   * Stores each argument in the field of the same name and does no lookup or validation itself.
   * Callers normally reach it through bind, which has already checked every argument against null.
   * Calling it directly skips those checks, and any argument order mistake goes undetected at
   * compile time wherever two parameters share a type.
   */
  public DiscoverVideoItemBinding(@NonNull FrameLayout rootView,
      @NonNull CustomCardView adCardView, @NonNull CustomTextView adDuration,
      @NonNull CustomCardView cardIHCTA, @NonNull CustomCardView cardReposted,
      @NonNull CustomCardView cvFollowCTA, @NonNull FrameLayout flMain,
      @NonNull IncludeCommLoopFeedBinding includeCommLoop,
      @NonNull ShimmerLayoutFeedIhBinding includeIHShimmer, @NonNull IncludeLoopFeedBinding includeLoop,
      @NonNull CustomImageView ivAdMuteUnmute, @NonNull CustomImageView ivCC,
      @NonNull CustomShapeableImageView ivClipThumbnail, @NonNull CustomImageView ivFollowCTA,
      @NonNull CustomImageView ivIHCTAIcon, @NonNull CustomImageView ivMuteIcon,
      @NonNull CustomImageView ivMuteUnMute, @NonNull CustomImageView ivPlayPause,
      @NonNull CustomImageView ivRTLink, @NonNull CustomImageView ivRTMoreOptions,
      @NonNull CustomImageView ivRTRepost, @NonNull CustomImageView ivRTShare,
      @NonNull CustomImageView ivThumbnail, @NonNull LottieAnimationView lavBuffer,
      @NonNull LinearLayout llAdMuteUnmute, @NonNull LinearLayout llAdView,
      @NonNull CustomLinearLayout llComments, @NonNull CustomLinearLayout llFollowCTA,
      @NonNull LinearLayout llIHCTA, @NonNull LinearLayout llIHMuteUnmute,
      @NonNull LinearLayout llIHPlayPause, @NonNull LinearLayout llIHShare,
      @NonNull LinearLayout llIHSpark, @NonNull BrandProfileBadgeView llProfileBadge,
      @NonNull RelativeLayout llRTAnimLayout, @NonNull CustomLinearLayout llRTBottomInnerLayout,
      @NonNull CustomLinearLayout llRTBottomLayout, @NonNull CustomLinearLayout llRTOptions,
      @NonNull CustomLinearLayout llRTSpark, @NonNull BrandProfileBadgeView llRepostProfileBadge,
      @NonNull LinearLayout llTypeCustomProfileInfo, @NonNull LinearLayout llTypeDefaultProfileInfo,
      @NonNull DisplayPictureView llUserDp, @NonNull CustomLinearLayout llVideoUnavailable,
      @NonNull CustomLinearLayout llWhoCanSeeRT, @NonNull FrameLayout nativeAdContainer,
      @NonNull CustomTextView noOfAds, @NonNull RelativeLayout rlAdContainer,
      @NonNull RelativeLayout rlBottomChips, @NonNull RelativeLayout rlLinkout,
      @NonNull RelativeLayout rlOverlay, @NonNull RelativeLayout rlRTDesc,
      @NonNull ShimmerFrameLayout shimmerFeedIH, @NonNull ShimmerFrameLayout shimmerLoopFiller,
      @NonNull SparkView sparkViewIH, @NonNull SparkView sparkViewRT,
      @NonNull SponsoredPostBadgeBinding sponsoredPost, @NonNull CustomTextView tvComments,
      @NonNull CustomTextView tvCustomBio, @NonNull CustomTextView tvCustomFullName,
      @NonNull CustomTextView tvFollowCTA, @NonNull CustomTextView tvIHCTAText,
      @NonNull CustomTextView tvOgOwnerName, @NonNull CustomDescriptionTextView tvRTDesc,
      @NonNull CustomDescriptionTextView tvRTDescSingle,
      @NonNull CustomTextView tvRTOwnerConversationAt, @NonNull CustomTextView tvRTRecordedByText,
      @NonNull CustomTextView tvRTSparks, @NonNull CustomTextView tvRTUserName,
      @NonNull PlayerView videoView, @NonNull View viewFeedGradient,
      @NonNull IncludeDisplayLinkoutBinding viewLinkoutPreview) {
    // Plain field assignments with no side effects on the views. Building a binding does not
    // change visibility, listeners or layout.
    this.rootView = rootView;
    this.adCardView = adCardView;
    this.adDuration = adDuration;
    this.cardIHCTA = cardIHCTA;
    this.cardReposted = cardReposted;
    this.cvFollowCTA = cvFollowCTA;
    this.flMain = flMain;
    this.includeCommLoop = includeCommLoop;
    this.includeIHShimmer = includeIHShimmer;
    this.includeLoop = includeLoop;
    this.ivAdMuteUnmute = ivAdMuteUnmute;
    this.ivCC = ivCC;
    this.ivClipThumbnail = ivClipThumbnail;
    this.ivFollowCTA = ivFollowCTA;
    this.ivIHCTAIcon = ivIHCTAIcon;
    this.ivMuteIcon = ivMuteIcon;
    this.ivMuteUnMute = ivMuteUnMute;
    this.ivPlayPause = ivPlayPause;
    this.ivRTLink = ivRTLink;
    this.ivRTMoreOptions = ivRTMoreOptions;
    this.ivRTRepost = ivRTRepost;
    this.ivRTShare = ivRTShare;
    this.ivThumbnail = ivThumbnail;
    this.lavBuffer = lavBuffer;
    this.llAdMuteUnmute = llAdMuteUnmute;
    this.llAdView = llAdView;
    this.llComments = llComments;
    this.llFollowCTA = llFollowCTA;
    this.llIHCTA = llIHCTA;
    this.llIHMuteUnmute = llIHMuteUnmute;
    this.llIHPlayPause = llIHPlayPause;
    this.llIHShare = llIHShare;
    this.llIHSpark = llIHSpark;
    this.llProfileBadge = llProfileBadge;
    this.llRTAnimLayout = llRTAnimLayout;
    this.llRTBottomInnerLayout = llRTBottomInnerLayout;
    this.llRTBottomLayout = llRTBottomLayout;
    this.llRTOptions = llRTOptions;
    this.llRTSpark = llRTSpark;
    this.llRepostProfileBadge = llRepostProfileBadge;
    this.llTypeCustomProfileInfo = llTypeCustomProfileInfo;
    this.llTypeDefaultProfileInfo = llTypeDefaultProfileInfo;
    this.llUserDp = llUserDp;
    this.llVideoUnavailable = llVideoUnavailable;
    this.llWhoCanSeeRT = llWhoCanSeeRT;
    this.nativeAdContainer = nativeAdContainer;
    this.noOfAds = noOfAds;
    this.rlAdContainer = rlAdContainer;
    this.rlBottomChips = rlBottomChips;
    this.rlLinkout = rlLinkout;
    this.rlOverlay = rlOverlay;
    this.rlRTDesc = rlRTDesc;
    this.shimmerFeedIH = shimmerFeedIH;
    this.shimmerLoopFiller = shimmerLoopFiller;
    this.sparkViewIH = sparkViewIH;
    this.sparkViewRT = sparkViewRT;
    this.sponsoredPost = sponsoredPost;
    this.tvComments = tvComments;
    this.tvCustomBio = tvCustomBio;
    this.tvCustomFullName = tvCustomFullName;
    this.tvFollowCTA = tvFollowCTA;
    this.tvIHCTAText = tvIHCTAText;
    this.tvOgOwnerName = tvOgOwnerName;
    this.tvRTDesc = tvRTDesc;
    this.tvRTDescSingle = tvRTDescSingle;
    this.tvRTOwnerConversationAt = tvRTOwnerConversationAt;
    this.tvRTRecordedByText = tvRTRecordedByText;
    this.tvRTSparks = tvRTSparks;
    this.tvRTUserName = tvRTUserName;
    this.videoView = videoView;
    this.viewFeedGradient = viewFeedGradient;
    this.viewLinkoutPreview = viewLinkoutPreview;
  }

  /**
   * Satisfies ViewBinding by returning the stored root. The return type is narrowed to
   * FrameLayout, so callers get the concrete type without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new root gets no layout params from a container. Suited to
   * cases where the caller adds the view to a parent itself or the view is shown on its own.
   */
  @NonNull
  public static DiscoverVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form with a null parent and attachToParent false. The null
    // parent is never dereferenced on this path.
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, its layout params are used for the inflated root even if the root is not
   * attached. When attachToParent is true, parent must be non-null, because it is dereferenced to
   * add the view.
   */
  @NonNull
  public static DiscoverVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when the caller asked to attach. This way the
    // returned view is the layout's own root and not the parent, which bind needs in order to cast
    // it to FrameLayout.
    View root = inflater.inflate(R.layout.discover_video_item, parent, false);
    // Attaching is done here after inflation, so the result matches inflating with attach true
    // while still giving bind the right root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view is reported only after the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Takes the root of an already inflated discover_video_item tree and returns a binding over it.
   * The root must be a FrameLayout because it is cast to one. Every id looked up below must exist
   * under it, or a NullPointerException is thrown. The checks run in a fixed order and stop at the
   * first failure, so later ids are not checked once one is missing.
   */
  @NonNull
  public static DiscoverVideoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block gives one exit for every failed lookup. Each check breaks out with id
    // still set to the id just tried, and only a full pass reaches the return statement. For
    // example, if ivCC is absent, id holds R.id.ivCC when the break runs, and the code after the
    // block reports that id.
    missingId: {
      // id is assigned before each lookup so that, on a break, it names the lookup that failed and
      // not an earlier one that succeeded.
      id = R.id.adCardView;
      // ViewBindings.findChildViewById searches the descendants of rootView for the id and returns
      // null when nothing matches. The result is assigned without a cast because the method is
      // generic, so a view of the wrong class under this id would fail with a ClassCastException
      // here.
      CustomCardView adCardView = ViewBindings.findChildViewById(rootView, id);
      if (adCardView == null) {
        break missingId;
      }

      id = R.id.adDuration;
      CustomTextView adDuration = ViewBindings.findChildViewById(rootView, id);
      if (adDuration == null) {
        break missingId;
      }

      id = R.id.cardIHCTA;
      CustomCardView cardIHCTA = ViewBindings.findChildViewById(rootView, id);
      if (cardIHCTA == null) {
        break missingId;
      }

      id = R.id.cardReposted;
      CustomCardView cardReposted = ViewBindings.findChildViewById(rootView, id);
      if (cardReposted == null) {
        break missingId;
      }

      id = R.id.cvFollowCTA;
      CustomCardView cvFollowCTA = ViewBindings.findChildViewById(rootView, id);
      if (cvFollowCTA == null) {
        break missingId;
      }

      // Cast instead of looked up: flMain is the root view itself. A root that is not a
      // FrameLayout fails here with a ClassCastException, before any of the include lookups below
      // run.
      FrameLayout flMain = (FrameLayout) rootView;

      id = R.id.includeCommLoop;
      // Looked up as a plain View because the included layout is wrapped in its own binding class
      // below, not stored directly.
      View includeCommLoop = ViewBindings.findChildViewById(rootView, id);
      if (includeCommLoop == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found, so a missing view inside the
      // included layout throws from IncludeCommLoopFeedBinding.bind before the remaining ids of
      // this layout are checked.
      IncludeCommLoopFeedBinding binding_includeCommLoop = IncludeCommLoopFeedBinding.bind(includeCommLoop);

      id = R.id.includeIHShimmer;
      View includeIHShimmer = ViewBindings.findChildViewById(rootView, id);
      if (includeIHShimmer == null) {
        break missingId;
      }
      // As with the other includes, any failure inside ShimmerLayoutFeedIhBinding.bind surfaces
      // here and ends this bind early.
      ShimmerLayoutFeedIhBinding binding_includeIHShimmer = ShimmerLayoutFeedIhBinding.bind(includeIHShimmer);

      id = R.id.includeLoop;
      View includeLoop = ViewBindings.findChildViewById(rootView, id);
      if (includeLoop == null) {
        break missingId;
      }
      // The nested binding is kept in a local named binding_includeLoop, because the name
      // includeLoop already holds the raw View found above.
      IncludeLoopFeedBinding binding_includeLoop = IncludeLoopFeedBinding.bind(includeLoop);

      id = R.id.ivAdMuteUnmute;
      CustomImageView ivAdMuteUnmute = ViewBindings.findChildViewById(rootView, id);
      if (ivAdMuteUnmute == null) {
        break missingId;
      }

      id = R.id.ivCC;
      CustomImageView ivCC = ViewBindings.findChildViewById(rootView, id);
      if (ivCC == null) {
        break missingId;
      }

      id = R.id.ivClipThumbnail;
      CustomShapeableImageView ivClipThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivClipThumbnail == null) {
        break missingId;
      }

      id = R.id.ivFollowCTA;
      CustomImageView ivFollowCTA = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowCTA == null) {
        break missingId;
      }

      id = R.id.ivIHCTAIcon;
      CustomImageView ivIHCTAIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIHCTAIcon == null) {
        break missingId;
      }

      id = R.id.ivMuteIcon;
      CustomImageView ivMuteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteIcon == null) {
        break missingId;
      }

      id = R.id.ivMuteUnMute;
      CustomImageView ivMuteUnMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteUnMute == null) {
        break missingId;
      }

      id = R.id.ivPlayPause;
      CustomImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.ivRTLink;
      CustomImageView ivRTLink = ViewBindings.findChildViewById(rootView, id);
      if (ivRTLink == null) {
        break missingId;
      }

      id = R.id.ivRTMoreOptions;
      CustomImageView ivRTMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivRTMoreOptions == null) {
        break missingId;
      }

      id = R.id.ivRTRepost;
      CustomImageView ivRTRepost = ViewBindings.findChildViewById(rootView, id);
      if (ivRTRepost == null) {
        break missingId;
      }

      id = R.id.ivRTShare;
      CustomImageView ivRTShare = ViewBindings.findChildViewById(rootView, id);
      if (ivRTShare == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      CustomImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // Fetched like the other views. Finding the view does not start or stop its animation.
      id = R.id.lavBuffer;
      LottieAnimationView lavBuffer = ViewBindings.findChildViewById(rootView, id);
      if (lavBuffer == null) {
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

      id = R.id.llComments;
      CustomLinearLayout llComments = ViewBindings.findChildViewById(rootView, id);
      if (llComments == null) {
        break missingId;
      }

      id = R.id.llFollowCTA;
      CustomLinearLayout llFollowCTA = ViewBindings.findChildViewById(rootView, id);
      if (llFollowCTA == null) {
        break missingId;
      }

      id = R.id.llIHCTA;
      LinearLayout llIHCTA = ViewBindings.findChildViewById(rootView, id);
      if (llIHCTA == null) {
        break missingId;
      }

      id = R.id.llIHMuteUnmute;
      LinearLayout llIHMuteUnmute = ViewBindings.findChildViewById(rootView, id);
      if (llIHMuteUnmute == null) {
        break missingId;
      }

      id = R.id.llIHPlayPause;
      LinearLayout llIHPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (llIHPlayPause == null) {
        break missingId;
      }

      id = R.id.llIHShare;
      LinearLayout llIHShare = ViewBindings.findChildViewById(rootView, id);
      if (llIHShare == null) {
        break missingId;
      }

      id = R.id.llIHSpark;
      LinearLayout llIHSpark = ViewBindings.findChildViewById(rootView, id);
      if (llIHSpark == null) {
        break missingId;
      }

      // The name starts with ll but the view is a BrandProfileBadgeView. The field keeps the type
      // found here, not what the name suggests.
      id = R.id.llProfileBadge;
      BrandProfileBadgeView llProfileBadge = ViewBindings.findChildViewById(rootView, id);
      if (llProfileBadge == null) {
        break missingId;
      }

      // Typed as a RelativeLayout despite the ll prefix in its id, so callers must treat it as a
      // RelativeLayout.
      id = R.id.llRTAnimLayout;
      RelativeLayout llRTAnimLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRTAnimLayout == null) {
        break missingId;
      }

      id = R.id.llRTBottomInnerLayout;
      CustomLinearLayout llRTBottomInnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRTBottomInnerLayout == null) {
        break missingId;
      }

      id = R.id.llRTBottomLayout;
      CustomLinearLayout llRTBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRTBottomLayout == null) {
        break missingId;
      }

      id = R.id.llRTOptions;
      CustomLinearLayout llRTOptions = ViewBindings.findChildViewById(rootView, id);
      if (llRTOptions == null) {
        break missingId;
      }

      id = R.id.llRTSpark;
      CustomLinearLayout llRTSpark = ViewBindings.findChildViewById(rootView, id);
      if (llRTSpark == null) {
        break missingId;
      }

      id = R.id.llRepostProfileBadge;
      BrandProfileBadgeView llRepostProfileBadge = ViewBindings.findChildViewById(rootView, id);
      if (llRepostProfileBadge == null) {
        break missingId;
      }

      id = R.id.llTypeCustomProfileInfo;
      LinearLayout llTypeCustomProfileInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTypeCustomProfileInfo == null) {
        break missingId;
      }

      id = R.id.llTypeDefaultProfileInfo;
      LinearLayout llTypeDefaultProfileInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTypeDefaultProfileInfo == null) {
        break missingId;
      }

      // Typed as a DisplayPictureView despite the ll prefix in its id.
      id = R.id.llUserDp;
      DisplayPictureView llUserDp = ViewBindings.findChildViewById(rootView, id);
      if (llUserDp == null) {
        break missingId;
      }

      id = R.id.llVideoUnavailable;
      CustomLinearLayout llVideoUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (llVideoUnavailable == null) {
        break missingId;
      }

      id = R.id.llWhoCanSeeRT;
      CustomLinearLayout llWhoCanSeeRT = ViewBindings.findChildViewById(rootView, id);
      if (llWhoCanSeeRT == null) {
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

      id = R.id.rlAdContainer;
      RelativeLayout rlAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAdContainer == null) {
        break missingId;
      }

      id = R.id.rlBottomChips;
      RelativeLayout rlBottomChips = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomChips == null) {
        break missingId;
      }

      id = R.id.rlLinkout;
      RelativeLayout rlLinkout = ViewBindings.findChildViewById(rootView, id);
      if (rlLinkout == null) {
        break missingId;
      }

      id = R.id.rlOverlay;
      RelativeLayout rlOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rlOverlay == null) {
        break missingId;
      }

      id = R.id.rlRTDesc;
      RelativeLayout rlRTDesc = ViewBindings.findChildViewById(rootView, id);
      if (rlRTDesc == null) {
        break missingId;
      }

      id = R.id.shimmerFeedIH;
      ShimmerFrameLayout shimmerFeedIH = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFeedIH == null) {
        break missingId;
      }

      id = R.id.shimmerLoopFiller;
      ShimmerFrameLayout shimmerLoopFiller = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLoopFiller == null) {
        break missingId;
      }

      id = R.id.sparkViewIH;
      SparkView sparkViewIH = ViewBindings.findChildViewById(rootView, id);
      if (sparkViewIH == null) {
        break missingId;
      }

      id = R.id.sparkViewRT;
      SparkView sparkViewRT = ViewBindings.findChildViewById(rootView, id);
      if (sparkViewRT == null) {
        break missingId;
      }

      id = R.id.sponsoredPost;
      // Found as a plain View so it can be wrapped by SponsoredPostBadgeBinding on the next step.
      View sponsoredPost = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredPost == null) {
        break missingId;
      }
      // Any failure inside the badge binding's own checks is thrown from here and ends this bind.
      SponsoredPostBadgeBinding binding_sponsoredPost = SponsoredPostBadgeBinding.bind(sponsoredPost);

      id = R.id.tvComments;
      CustomTextView tvComments = ViewBindings.findChildViewById(rootView, id);
      if (tvComments == null) {
        break missingId;
      }

      id = R.id.tvCustomBio;
      CustomTextView tvCustomBio = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomBio == null) {
        break missingId;
      }

      id = R.id.tvCustomFullName;
      CustomTextView tvCustomFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomFullName == null) {
        break missingId;
      }

      id = R.id.tvFollowCTA;
      CustomTextView tvFollowCTA = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowCTA == null) {
        break missingId;
      }

      id = R.id.tvIHCTAText;
      CustomTextView tvIHCTAText = ViewBindings.findChildViewById(rootView, id);
      if (tvIHCTAText == null) {
        break missingId;
      }

      id = R.id.tvOgOwnerName;
      CustomTextView tvOgOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvOgOwnerName == null) {
        break missingId;
      }

      id = R.id.tvRTDesc;
      CustomDescriptionTextView tvRTDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRTDesc == null) {
        break missingId;
      }

      id = R.id.tvRTDescSingle;
      CustomDescriptionTextView tvRTDescSingle = ViewBindings.findChildViewById(rootView, id);
      if (tvRTDescSingle == null) {
        break missingId;
      }

      id = R.id.tvRTOwnerConversationAt;
      CustomTextView tvRTOwnerConversationAt = ViewBindings.findChildViewById(rootView, id);
      if (tvRTOwnerConversationAt == null) {
        break missingId;
      }

      id = R.id.tvRTRecordedByText;
      CustomTextView tvRTRecordedByText = ViewBindings.findChildViewById(rootView, id);
      if (tvRTRecordedByText == null) {
        break missingId;
      }

      id = R.id.tvRTSparks;
      CustomTextView tvRTSparks = ViewBindings.findChildViewById(rootView, id);
      if (tvRTSparks == null) {
        break missingId;
      }

      id = R.id.tvRTUserName;
      CustomTextView tvRTUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvRTUserName == null) {
        break missingId;
      }

      // The PlayerView is found like any other view. No player is created or attached during
      // binding.
      id = R.id.videoView;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.viewFeedGradient;
      // Only a non-null check is made. Any view class passes, since the field is typed as View.
      View viewFeedGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewFeedGradient == null) {
        break missingId;
      }

      id = R.id.viewLinkoutPreview;
      // This is the last lookup in the chain. Reaching the constructor call below means every
      // required id was found.
      View viewLinkoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewLinkoutPreview == null) {
        break missingId;
      }
      // Wraps the last include. Its own bind can still throw after all of this layout's direct
      // lookups have passed.
      IncludeDisplayLinkoutBinding binding_viewLinkoutPreview = IncludeDisplayLinkoutBinding.bind(viewLinkoutPreview);

      // Reached only when every check in the block passed, so none of the arguments is null. The
      // root is passed twice: once as rootView and once as flMain, through the earlier cast.
      return new DiscoverVideoItemBinding((FrameLayout) rootView, adCardView, adDuration, cardIHCTA,
          cardReposted, cvFollowCTA, flMain, binding_includeCommLoop, binding_includeIHShimmer,
          binding_includeLoop, ivAdMuteUnmute, ivCC, ivClipThumbnail, ivFollowCTA, ivIHCTAIcon,
          ivMuteIcon, ivMuteUnMute, ivPlayPause, ivRTLink, ivRTMoreOptions, ivRTRepost, ivRTShare,
          ivThumbnail, lavBuffer, llAdMuteUnmute, llAdView, llComments, llFollowCTA, llIHCTA,
          llIHMuteUnmute, llIHPlayPause, llIHShare, llIHSpark, llProfileBadge, llRTAnimLayout,
          llRTBottomInnerLayout, llRTBottomLayout, llRTOptions, llRTSpark, llRepostProfileBadge,
          llTypeCustomProfileInfo, llTypeDefaultProfileInfo, llUserDp, llVideoUnavailable,
          llWhoCanSeeRT, nativeAdContainer, noOfAds, rlAdContainer, rlBottomChips, rlLinkout,
          rlOverlay, rlRTDesc, shimmerFeedIH, shimmerLoopFiller, sparkViewIH, sparkViewRT,
          binding_sponsoredPost, tvComments, tvCustomBio, tvCustomFullName, tvFollowCTA, tvIHCTAText,
          tvOgOwnerName, tvRTDesc, tvRTDescSingle, tvRTOwnerConversationAt, tvRTRecordedByText,
          tvRTSparks, tvRTUserName, videoView, viewFeedGradient, binding_viewLinkoutPreview);
    }
    // Runs only after a break, so id holds the first missing id. getResourceName turns it into the
    // full resource name (package, type and entry name), which makes the message readable. For
    // example, a missing tvComments gives a name ending in id/tvComments.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException with the resource name in the message. Callers that catch
    // this exception can tell which view was missing only by reading that message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
