/*
 * Holds typed references to the views of the fragment_feed_embed layout, so callers can reach them
 * without repeated findViewById calls. A caller gets an instance from one of the inflate
 * overloads, or from bind on a root that is already inflated. Both paths end in bind, which looks
 * up each child by resource id, stops at the first one not found and throws, and otherwise passes
 * all references to the constructor. Every field is final and set once in the constructor, and
 * getRoot returns the same root view that bind received.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmedor.core.R;
import com.lanmedor.core.common.DisplayPictureView;
import com.lanmedor.core.customscrollview.DiscreteScrollView;
import com.lanmedor.core.ui.customview.CustomBgRelativeLayout;
import com.lanmedor.core.ui.customview.CustomCardView;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomTextView;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Implements ViewBinding, whose single required method is getRoot; every other member here is
 * specific to this layout.
 */
public final class FragmentFeedEmbedBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it has to be a FrameLayout because bind casts the root to that
   * type before building the binding. When built through bind it is the same object as pullerFeed.
   */
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout childFragmentContainer;

  @NonNull
  public final ConstraintLayout clFeedOptionsContainer;

  @NonNull
  public final CustomCardView cvFeedSelector;

  @NonNull
  public final CustomLinearLayout cvSearch;

  @NonNull
  public final CustomCardView cvWallet;

  @NonNull
  public final LottieAnimationView feedProgressBar;

  @NonNull
  public final DiscreteScrollView feedViewPager;

  /**
   * Not a view but a nested binding that wraps the view found under the fragment_feed_no_internet
   * id; its own views are reached through that binding's fields.
   */
  @NonNull
  public final LayoutNoInternetScreenBinding fragmentFeedNoInternet;

  @NonNull
  public final CustomImageView ivClickableMuteUnMute;

  @NonNull
  public final LottieAnimationView ivGestureLottie;

  @NonNull
  public final CustomImageView ivNotifications;

  @NonNull
  public final ImageView ivSparkScreenshot;

  @NonNull
  public final CustomImageView ivTapIcon;

  @NonNull
  public final CustomLinearLayout llBack;

  @NonNull
  public final CustomLinearLayout llBottomLayout;

  @NonNull
  public final CustomLinearLayout llClickablePostMuteUnMute;

  @NonNull
  public final CustomLinearLayout llClose;

  @NonNull
  public final DisplayPictureView llFeedSelectCommunityDp;

  @NonNull
  public final CustomCardView llNewLoop;

  @NonNull
  public final CustomLinearLayout llNoCommunityLoops;

  @NonNull
  public final CustomLinearLayout llNormalTopGradient;

  @NonNull
  public final CustomLinearLayout llNotificationCount;

  @NonNull
  public final CustomCardView llNotifications;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final LinearLayout llPlaybackSpeed;

  @NonNull
  public final DisplayPictureView llUserDp;

  @NonNull
  public final ProgressBar progressTimer;

  /**
   * Refers to the root itself rather than to a child: bind assigns it from the root with no id
   * lookup, so it can never be the view named in the missing-view error.
   */
  @NonNull
  public final FrameLayout pullerFeed;

  @NonNull
  public final CustomBgRelativeLayout relativeNonetowrk;

  @NonNull
  public final RelativeLayout rlGestures;

  @NonNull
  public final RelativeLayout rlGroup;

  @NonNull
  public final RelativeLayout rlHeaderTop;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final ShimmerFrameLayout shimmerFeedProfile;

  @NonNull
  public final CustomLinearLayout tutorialRepost;

  @NonNull
  public final CustomTextView tvFeedType;

  @NonNull
  public final CustomTextView tvGestureText;

  @NonNull
  public final CustomTextView tvGroupName;

  @NonNull
  public final CustomTextView tvNoCommLoopsDesc;

  @NonNull
  public final CustomTextView tvNoCommLoopsTitle;

  @NonNull
  public final CustomTextView tvNotificationCount;

  @NonNull
  public final CustomTextView tvWalletAmount;

  /**
   * Looked up last in bind, so it is reported as missing only when every earlier lookup has
   * succeeded.
   */
  @NonNull
  public final LinearLayout refreshForFinish;

  /**
   * Only stores the references it receives and performs no lookups or checks. The androidx NonNull
   * annotations are lint hints, so a null argument is not rejected at runtime. Argument order has
   * to match the call in bind exactly, because many parameters share a type (seven are
   * CustomTextView and nine are CustomLinearLayout), and swapping two of them would still compile.
   */
  public FragmentFeedEmbedBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout childFragmentContainer,
      @NonNull ConstraintLayout clFeedOptionsContainer, @NonNull CustomCardView cvFeedSelector,
      @NonNull CustomLinearLayout cvSearch, @NonNull CustomCardView cvWallet,
      @NonNull LottieAnimationView feedProgressBar, @NonNull DiscreteScrollView feedViewPager,
      @NonNull LayoutNoInternetScreenBinding fragmentFeedNoInternet,
      @NonNull CustomImageView ivClickableMuteUnMute,
      @NonNull LottieAnimationView ivGestureLottie, @NonNull CustomImageView ivNotifications,
      @NonNull ImageView ivSparkScreenshot, @NonNull CustomImageView ivTapIcon,
      @NonNull CustomLinearLayout llBack, @NonNull CustomLinearLayout llBottomLayout,
      @NonNull CustomLinearLayout llClickablePostMuteUnMute, @NonNull CustomLinearLayout llClose,
      @NonNull DisplayPictureView llFeedSelectCommunityDp, @NonNull CustomCardView llNewLoop,
      @NonNull CustomLinearLayout llNoCommunityLoops,
      @NonNull CustomLinearLayout llNormalTopGradient,
      @NonNull CustomLinearLayout llNotificationCount, @NonNull CustomCardView llNotifications,
      @NonNull LinearLayout llOptions, @NonNull LinearLayout llPlaybackSpeed,
      @NonNull DisplayPictureView llUserDp, @NonNull ProgressBar progressTimer,
      @NonNull FrameLayout pullerFeed, @NonNull CustomBgRelativeLayout relativeNonetowrk,
      @NonNull RelativeLayout rlGestures, @NonNull RelativeLayout rlGroup,
      @NonNull RelativeLayout rlHeaderTop, @NonNull RelativeLayout rlMain,
      @NonNull RelativeLayout rlTop, @NonNull ShimmerFrameLayout shimmerFeedProfile,
      @NonNull CustomLinearLayout tutorialRepost, @NonNull CustomTextView tvFeedType,
      @NonNull CustomTextView tvGestureText, @NonNull CustomTextView tvGroupName,
      @NonNull CustomTextView tvNoCommLoopsDesc, @NonNull CustomTextView tvNoCommLoopsTitle,
      @NonNull CustomTextView tvNotificationCount, @NonNull CustomTextView tvWalletAmount, @NonNull LinearLayout refreshForFinish) {
    // Assigned first although declared last; the order of these assignments has no effect, since
    // each one only stores a reference.
    this.refreshForFinish = refreshForFinish;
    this.rootView = rootView;
    this.childFragmentContainer = childFragmentContainer;
    this.clFeedOptionsContainer = clFeedOptionsContainer;
    this.cvFeedSelector = cvFeedSelector;
    this.cvSearch = cvSearch;
    this.cvWallet = cvWallet;
    this.feedProgressBar = feedProgressBar;
    this.feedViewPager = feedViewPager;
    this.fragmentFeedNoInternet = fragmentFeedNoInternet;
    this.ivClickableMuteUnMute = ivClickableMuteUnMute;
    this.ivGestureLottie = ivGestureLottie;
    this.ivNotifications = ivNotifications;
    this.ivSparkScreenshot = ivSparkScreenshot;
    this.ivTapIcon = ivTapIcon;
    this.llBack = llBack;
    this.llBottomLayout = llBottomLayout;
    this.llClickablePostMuteUnMute = llClickablePostMuteUnMute;
    this.llClose = llClose;
    this.llFeedSelectCommunityDp = llFeedSelectCommunityDp;
    this.llNewLoop = llNewLoop;
    this.llNoCommunityLoops = llNoCommunityLoops;
    this.llNormalTopGradient = llNormalTopGradient;
    this.llNotificationCount = llNotificationCount;
    this.llNotifications = llNotifications;
    this.llOptions = llOptions;
    this.llPlaybackSpeed = llPlaybackSpeed;
    this.llUserDp = llUserDp;
    this.progressTimer = progressTimer;
    this.pullerFeed = pullerFeed;
    this.relativeNonetowrk = relativeNonetowrk;
    this.rlGestures = rlGestures;
    this.rlGroup = rlGroup;
    this.rlHeaderTop = rlHeaderTop;
    this.rlMain = rlMain;
    this.rlTop = rlTop;
    this.shimmerFeedProfile = shimmerFeedProfile;
    this.tutorialRepost = tutorialRepost;
    this.tvFeedType = tvFeedType;
    this.tvGestureText = tvGestureText;
    this.tvGroupName = tvGroupName;
    this.tvNoCommLoopsDesc = tvNoCommLoopsDesc;
    this.tvNoCommLoopsTitle = tvNoCommLoopsTitle;
    this.tvNotificationCount = tvNotificationCount;
    this.tvWalletAmount = tvWalletAmount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the stored root unchanged; no new view is created on each call.
    return rootView;
  }

  @NonNull
  public static FragmentFeedEmbedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent supplies LayoutParams and the root's layout_
    // attributes are not applied; the caller has to attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedEmbedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout root itself and
    // not the parent. A non-null parent still supplies LayoutParams for that root. Attaching, when
    // requested, happens as a separate step so that bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_feed_embed, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. parent must then be non-null; otherwise this
      // call throws a NullPointerException before any binding exists.
      parent.addView(root);
    }
    // bind performs all the lookups and throws if any required child is absent, so a binding
    // returned from here always has every field set.
    return bind(root);
  }

  /**
   * Works on any root that is already inflated, not only one produced by inflate. Lookups run in a
   * fixed order and the first failure wins. For example, if both llClose and tvWalletAmount were
   * absent, the exception names llClose, because its lookup comes earlier and breaks out of the
   * block first.
   */
  @NonNull
  public static FragmentFeedEmbedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: any break jumps past the return to the error path after the block, while
    // completing every lookup returns from inside it. The code after the block therefore runs only
    // when a view is missing.
    missingId: {
      id = R.id.child_fragment_container;
      // findChildViewById searches the descendants of rootView, not rootView itself. It returns
      // null when no descendant has the id, or when rootView is not a ViewGroup.
      FrameLayout childFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.id.clFeedOptionsContainer;
      ConstraintLayout clFeedOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (clFeedOptionsContainer == null) {
        break missingId;
      }

      id = R.id.cvFeedSelector;
      CustomCardView cvFeedSelector = ViewBindings.findChildViewById(rootView, id);
      if (cvFeedSelector == null) {
        break missingId;
      }

      id = R.id.cvSearch;
      CustomLinearLayout cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.cvWallet;
      CustomCardView cvWallet = ViewBindings.findChildViewById(rootView, id);
      if (cvWallet == null) {
        break missingId;
      }

      id = R.id.feedProgressBar;
      LottieAnimationView feedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (feedProgressBar == null) {
        break missingId;
      }

      id = R.id.feedViewPager;
      DiscreteScrollView feedViewPager = ViewBindings.findChildViewById(rootView, id);
      if (feedViewPager == null) {
        break missingId;
      }

      id = R.id.fragment_feed_no_internet;
      // Fetched as a plain View because only its nested binding is kept. The null check comes
      // before wrapping, so an absent view is reported under this id.
      View fragmentFeedNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedNoInternet == null) {
        break missingId;
      }
      // Wraps the found view in the nested binding through that class's bind. Anything that call
      // checks happens there, outside this block's break-based error path.
      LayoutNoInternetScreenBinding binding_fragmentFeedNoInternet = LayoutNoInternetScreenBinding.bind(fragmentFeedNoInternet);

      id = R.id.ivClickableMuteUnMute;
      CustomImageView ivClickableMuteUnMute = ViewBindings.findChildViewById(rootView, id);
      if (ivClickableMuteUnMute == null) {
        break missingId;
      }

      id = R.id.ivGestureLottie;
      LottieAnimationView ivGestureLottie = ViewBindings.findChildViewById(rootView, id);
      if (ivGestureLottie == null) {
        break missingId;
      }

      id = R.id.ivNotifications;
      CustomImageView ivNotifications = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifications == null) {
        break missingId;
      }

      id = R.id.ivSparkScreenshot;
      ImageView ivSparkScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivSparkScreenshot == null) {
        break missingId;
      }

      id = R.id.ivTapIcon;
      CustomImageView ivTapIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTapIcon == null) {
        break missingId;
      }

      id = R.id.llBack;
      CustomLinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llBottomLayout;
      CustomLinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.llClickablePostMuteUnMute;
      CustomLinearLayout llClickablePostMuteUnMute = ViewBindings.findChildViewById(rootView, id);
      if (llClickablePostMuteUnMute == null) {
        break missingId;
      }

      id = R.id.llClose;
      CustomLinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.llFeedSelectCommunityDp;
      DisplayPictureView llFeedSelectCommunityDp = ViewBindings.findChildViewById(rootView, id);
      if (llFeedSelectCommunityDp == null) {
        break missingId;
      }

      id = R.id.llNewLoop;
      CustomCardView llNewLoop = ViewBindings.findChildViewById(rootView, id);
      if (llNewLoop == null) {
        break missingId;
      }

      id = R.id.llNoCommunityLoops;
      CustomLinearLayout llNoCommunityLoops = ViewBindings.findChildViewById(rootView, id);
      if (llNoCommunityLoops == null) {
        break missingId;
      }

      id = R.id.llNormalTopGradient;
      CustomLinearLayout llNormalTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (llNormalTopGradient == null) {
        break missingId;
      }

      id = R.id.llNotificationCount;
      CustomLinearLayout llNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (llNotificationCount == null) {
        break missingId;
      }

      id = R.id.llNotifications;
      CustomCardView llNotifications = ViewBindings.findChildViewById(rootView, id);
      if (llNotifications == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.llPlaybackSpeed;
      LinearLayout llPlaybackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llPlaybackSpeed == null) {
        break missingId;
      }

      id = R.id.llUserDp;
      DisplayPictureView llUserDp = ViewBindings.findChildViewById(rootView, id);
      if (llUserDp == null) {
        break missingId;
      }

      id = R.id.progressTimer;
      ProgressBar progressTimer = ViewBindings.findChildViewById(rootView, id);
      if (progressTimer == null) {
        break missingId;
      }

      // No lookup here: the root itself is used, since findChildViewById does not match the root's
      // own id. The cast throws ClassCastException if the root is not a FrameLayout. That failure
      // surfaces before any missing view whose lookup comes after this point.
      FrameLayout pullerFeed = (FrameLayout) rootView;

      id = R.id.relative_nonetowrk;
      CustomBgRelativeLayout relativeNonetowrk = ViewBindings.findChildViewById(rootView, id);
      if (relativeNonetowrk == null) {
        break missingId;
      }

      id = R.id.rlGestures;
      RelativeLayout rlGestures = ViewBindings.findChildViewById(rootView, id);
      if (rlGestures == null) {
        break missingId;
      }

      id = R.id.rlGroup;
      RelativeLayout rlGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlGroup == null) {
        break missingId;
      }

      id = R.id.rlHeaderTop;
      RelativeLayout rlHeaderTop = ViewBindings.findChildViewById(rootView, id);
      if (rlHeaderTop == null) {
        break missingId;
      }

      id = R.id.rlMain;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.rlTop;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.shimmerFeedProfile;
      ShimmerFrameLayout shimmerFeedProfile = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFeedProfile == null) {
        break missingId;
      }

      id = R.id.tutorialRepost;
      CustomLinearLayout tutorialRepost = ViewBindings.findChildViewById(rootView, id);
      if (tutorialRepost == null) {
        break missingId;
      }

      id = R.id.tvFeedType;
      CustomTextView tvFeedType = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedType == null) {
        break missingId;
      }

      id = R.id.tvGestureText;
      CustomTextView tvGestureText = ViewBindings.findChildViewById(rootView, id);
      if (tvGestureText == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      CustomTextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvNoCommLoopsDesc;
      CustomTextView tvNoCommLoopsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCommLoopsDesc == null) {
        break missingId;
      }

      id = R.id.tvNoCommLoopsTitle;
      CustomTextView tvNoCommLoopsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCommLoopsTitle == null) {
        break missingId;
      }

      id = R.id.tvNotificationCount;
      CustomTextView tvNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationCount == null) {
        break missingId;
      }

      id = R.id.tvWalletAmount;
      CustomTextView tvWalletAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletAmount == null) {
        break missingId;
      }

      id = R.id.refreshForFinish;
      LinearLayout refreshForFinish = ViewBindings.findChildViewById(rootView, id);
      if (refreshForFinish == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The root is cast to FrameLayout again, which
      // cannot fail here because the same cast already succeeded for pullerFeed.
      return new FragmentFeedEmbedBinding((FrameLayout) rootView, childFragmentContainer,
          clFeedOptionsContainer, cvFeedSelector, cvSearch, cvWallet, feedProgressBar,
          feedViewPager, binding_fragmentFeedNoInternet, ivClickableMuteUnMute, ivGestureLottie,
          ivNotifications, ivSparkScreenshot, ivTapIcon, llBack, llBottomLayout,
          llClickablePostMuteUnMute, llClose, llFeedSelectCommunityDp, llNewLoop, llNoCommunityLoops,
          llNormalTopGradient, llNotificationCount, llNotifications, llOptions, llPlaybackSpeed,
          llUserDp, progressTimer, pullerFeed, relativeNonetowrk, rlGestures, rlGroup, rlHeaderTop,
          rlMain, rlTop, shimmerFeedProfile, tutorialRepost, tvFeedType, tvGestureText, tvGroupName,
          tvNoCommLoopsDesc, tvNoCommLoopsTitle, tvNotificationCount, tvWalletAmount, refreshForFinish);
    }
    // id still holds the resource id of the lookup that failed, since each step assigns it just
    // before searching. getResourceName turns it into the full package:type/entry name; for
    // example, a missing llBack yields a name ending in :id/llBack.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the mismatch between layout and binding by throwing instead of returning null, so
    // callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
