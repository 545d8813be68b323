/*
 * Wraps the fragment_feed_sdk layout so callers reach its views through typed final fields instead
 * of repeated id lookups. An instance comes either from inflate, which inflates the layout,
 * optionally attaches it and then hands the root to bind, or from bind on a root that is already
 * inflated. bind checks the required ids in a fixed order and turns two included sub-layouts into
 * their own binding objects. It calls the constructor only after every lookup has succeeded, and
 * otherwise throws with the resource name of the first id not found.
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
import com.lanmedor.core.ui.customview.CustomCardView;
import com.lanmedor.core.ui.customview.CustomCoordinatorLayout;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomTextView;

/**
 * Every field is final and set once in the constructor, so an instance never changes after bind
 * returns it.
 */
public final class FragmentFeedSdkBinding implements ViewBinding {
  /**
   * The same view that bind received, cast to CustomCoordinatorLayout and handed back by getRoot.
   */
  @NonNull
  public final CustomCoordinatorLayout rootView;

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
   * Holds a nested binding for an included layout, not a view. The children of the include are
   * reached through that binding's own fields.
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
  public final CustomLinearLayout llClickablePostMuteUnMute;

  @NonNull
  public final DisplayPictureView llFeedSelectCommunityDp;

  @NonNull
  public final CustomCardView llNewLoop;

  @NonNull
  public final CustomLinearLayout llNoCommunityLoops;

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
  public final FrameLayout profileFragmentContainer;

  @NonNull
  public final ProgressBar progressTimer;

  @NonNull
  public final RelativeLayout relativeNonetowrk;

  @NonNull
  public final RelativeLayout rlGestures;

  @NonNull
  public final RelativeLayout rlHeaderTop;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * Another nested binding, built from the view found under the tutorialRepost id.
   */
  @NonNull
  public final TutorialRepostBinding tutorialRepost;

  @NonNull
  public final CustomTextView tvFeedType;

  @NonNull
  public final CustomTextView tvGestureText;

  @NonNull
  public final CustomTextView tvNoCommLoopsDesc;

  @NonNull
  public final CustomTextView tvNoCommLoopsTitle;

  @NonNull
  public final CustomTextView tvNotificationCount;

  @NonNull
  public final CustomTextView tvWalletAmount;

  /**
   * Stores each argument without any checks. bind is the path that confirms every view is present
   * before calling this, so code constructing an instance directly must supply non-null views
   * itself.
   */
  public FragmentFeedSdkBinding(@NonNull CustomCoordinatorLayout rootView,
      @NonNull ConstraintLayout clFeedOptionsContainer, @NonNull CustomCardView cvFeedSelector,
      @NonNull CustomLinearLayout cvSearch, @NonNull CustomCardView cvWallet,
      @NonNull LottieAnimationView feedProgressBar, @NonNull DiscreteScrollView feedViewPager,
      @NonNull LayoutNoInternetScreenBinding fragmentFeedNoInternet,
      @NonNull CustomImageView ivClickableMuteUnMute, @NonNull LottieAnimationView ivGestureLottie,
      @NonNull CustomImageView ivNotifications, @NonNull ImageView ivSparkScreenshot,
      @NonNull CustomImageView ivTapIcon, @NonNull CustomLinearLayout llClickablePostMuteUnMute,
      @NonNull DisplayPictureView llFeedSelectCommunityDp, @NonNull CustomCardView llNewLoop,
      @NonNull CustomLinearLayout llNoCommunityLoops,
      @NonNull CustomLinearLayout llNotificationCount, @NonNull CustomCardView llNotifications,
      @NonNull LinearLayout llOptions, @NonNull LinearLayout llPlaybackSpeed,
      @NonNull DisplayPictureView llUserDp, @NonNull FrameLayout profileFragmentContainer,
      @NonNull ProgressBar progressTimer, @NonNull RelativeLayout relativeNonetowrk,
      @NonNull RelativeLayout rlGestures, @NonNull RelativeLayout rlHeaderTop,
      @NonNull RelativeLayout rlMain, @NonNull RelativeLayout rlTop,
      @NonNull TutorialRepostBinding tutorialRepost, @NonNull CustomTextView tvFeedType,
      @NonNull CustomTextView tvGestureText, @NonNull CustomTextView tvNoCommLoopsDesc,
      @NonNull CustomTextView tvNoCommLoopsTitle, @NonNull CustomTextView tvNotificationCount,
      @NonNull CustomTextView tvWalletAmount) {
    this.rootView = rootView;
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
    this.llClickablePostMuteUnMute = llClickablePostMuteUnMute;
    this.llFeedSelectCommunityDp = llFeedSelectCommunityDp;
    this.llNewLoop = llNewLoop;
    this.llNoCommunityLoops = llNoCommunityLoops;
    this.llNotificationCount = llNotificationCount;
    this.llNotifications = llNotifications;
    this.llOptions = llOptions;
    this.llPlaybackSpeed = llPlaybackSpeed;
    this.llUserDp = llUserDp;
    this.profileFragmentContainer = profileFragmentContainer;
    this.progressTimer = progressTimer;
    this.relativeNonetowrk = relativeNonetowrk;
    this.rlGestures = rlGestures;
    this.rlHeaderTop = rlHeaderTop;
    this.rlMain = rlMain;
    this.rlTop = rlTop;
    this.tutorialRepost = tutorialRepost;
    this.tvFeedType = tvFeedType;
    this.tvGestureText = tvGestureText;
    this.tvNoCommLoopsDesc = tvNoCommLoopsDesc;
    this.tvNoCommLoopsTitle = tvNoCommLoopsTitle;
    this.tvNotificationCount = tvNotificationCount;
    this.tvWalletAmount = tvWalletAmount;
  }

  @Override
  @NonNull
  public CustomCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedSdkBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached inflate with no parent. Layout params declared on the root are
    // therefore not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the inflated root and not the parent. A
    // parent that is given still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_feed_sdk, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, which requires parent to be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedSdkBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break out of this labeled block skips the return and falls through to the error path with
    // id still set to the failed lookup. Success leaves the block only through the return.
    missingId: {
      id = R.id.clFeedOptionsContainer;
      // findChildViewById searches the descendants of rootView, and its generic result is cast to
      // the declared type on assignment. A view of some other class under this id would therefore
      // fail with ClassCastException here rather than as a missing view.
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
      // Fetched as a plain View because it is the root of an included layout. The step after the
      // null check wraps it.
      View fragmentFeedNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedNoInternet == null) {
        break missingId;
      }
      // This call sits outside the null checks of this block, so any exception thrown by
      // LayoutNoInternetScreenBinding.bind propagates directly and is not turned into this
      // method's missing-id message.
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

      id = R.id.llClickablePostMuteUnMute;
      CustomLinearLayout llClickablePostMuteUnMute = ViewBindings.findChildViewById(rootView, id);
      if (llClickablePostMuteUnMute == null) {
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

      // Ids written with underscores map to camelCase locals and fields, so
      // R.id.profile_fragment_container fills profileFragmentContainer.
      id = R.id.profile_fragment_container;
      FrameLayout profileFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentContainer == null) {
        break missingId;
      }

      id = R.id.progressTimer;
      ProgressBar progressTimer = ViewBindings.findChildViewById(rootView, id);
      if (progressTimer == null) {
        break missingId;
      }

      // The same mapping applies here, with R.id.relative_nonetowrk filling relativeNonetowrk
      // spelled exactly as the id is.
      id = R.id.relative_nonetowrk;
      RelativeLayout relativeNonetowrk = ViewBindings.findChildViewById(rootView, id);
      if (relativeNonetowrk == null) {
        break missingId;
      }

      id = R.id.rlGestures;
      RelativeLayout rlGestures = ViewBindings.findChildViewById(rootView, id);
      if (rlGestures == null) {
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

      id = R.id.tutorialRepost;
      // Like the no-internet include, this is looked up as a plain View before being wrapped in
      // its own binding.
      View tutorialRepost = ViewBindings.findChildViewById(rootView, id);
      if (tutorialRepost == null) {
        break missingId;
      }
      // Wrapping happens before the remaining text views are checked, so a failure inside
      // TutorialRepostBinding.bind surfaces even if a later id is also missing.
      TutorialRepostBinding binding_tutorialRepost = TutorialRepostBinding.bind(tutorialRepost);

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

      // Reached only when all lookups returned non-null. The root must be a
      // CustomCoordinatorLayout, otherwise this cast throws ClassCastException after all the child
      // lookups have already run.
      return new FragmentFeedSdkBinding((CustomCoordinatorLayout) rootView, clFeedOptionsContainer,
          cvFeedSelector, cvSearch, cvWallet, feedProgressBar, feedViewPager,
          binding_fragmentFeedNoInternet, ivClickableMuteUnMute, ivGestureLottie, ivNotifications,
          ivSparkScreenshot, ivTapIcon, llClickablePostMuteUnMute, llFeedSelectCommunityDp,
          llNewLoop, llNoCommunityLoops, llNotificationCount, llNotifications, llOptions,
          llPlaybackSpeed, llUserDp, profileFragmentContainer, progressTimer, relativeNonetowrk,
          rlGestures, rlHeaderTop, rlMain, rlTop, binding_tutorialRepost, tvFeedType, tvGestureText,
          tvNoCommLoopsDesc, tvNoCommLoopsTitle, tvNotificationCount, tvWalletAmount);
    }
    // Worked case: if cvWallet is absent, the first three lookups succeed, id is R.id.cvWallet
    // when the break runs, and the message ends with that id's full resource name. An id with no
    // matching resource would make getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
