/*
 * Wraps the view tree inflated from R.layout.fragment_feed_section in typed, final references to
 * its feed views, so callers reach each view through a field instead of repeated lookups. Both
 * inflate methods build the tree and hand its root to bind. bind resolves each required view by
 * ID, binds the nested no-internet layout through its own binding class, and then calls the
 * constructor. The root itself doubles as pullerFeed, and a missing view stops binding at once
 * with a NullPointerException naming the ID that was not found.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmedor.core.R;
import com.lanmedor.core.customscrollview.DiscreteScrollView;
import com.lanmedor.core.ui.customview.CustomBgRelativeLayout;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomTextView;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentFeedSectionBinding implements ViewBinding {
  /**
   * When built through bind this is the same object as pullerFeed, since both are taken from the
   * root view passed in.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView feedProgressBar;

  @NonNull
  public final DiscreteScrollView feedViewPager;

  /**
   * Holds a nested binding rather than a view: bind wraps the included layout's root in
   * LayoutNoInternetScreenBinding, so its inner views are reached through that object's fields.
   */
  @NonNull
  public final LayoutNoInternetScreenBinding fragmentFeedNoInternet;

  @NonNull
  public final CustomImageView ivClickableMuteUnMute;

  @NonNull
  public final LottieAnimationView ivGestureLottie;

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
  public final CustomLinearLayout llIHTopGradient;

  @NonNull
  public final CustomLinearLayout llNormalTopGradient;

  @NonNull
  public final LinearLayout llPlaybackSpeed;

  @NonNull
  public final ProgressBar progressTimer;

  /**
   * Not looked up by ID: bind assigns the root itself here, so this field and rootView refer to
   * one FrameLayout.
   */
  @NonNull
  public final FrameLayout pullerFeed;

  @NonNull
  public final CustomBgRelativeLayout relativeNonetowrk;

  @NonNull
  public final RelativeLayout rlGestures;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlTopAdditional;

  @NonNull
  public final ShimmerFrameLayout shimmerFeedProfile;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final CustomLinearLayout tutorialRepost;

  @NonNull
  public final CustomTextView tvGestureText;

  @NonNull
  public final CustomTextView tvPodcastTitle;

  /**
   * Only stores the references it is given and checks none of them, so the fields are non-null
   * only when callers pass non-null views, as bind does.
   */
  public FragmentFeedSectionBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView feedProgressBar, @NonNull DiscreteScrollView feedViewPager,
      @NonNull LayoutNoInternetScreenBinding fragmentFeedNoInternet,
      @NonNull CustomImageView ivClickableMuteUnMute, @NonNull LottieAnimationView ivGestureLottie,
      @NonNull ImageView ivSparkScreenshot, @NonNull CustomImageView ivTapIcon,
      @NonNull CustomLinearLayout llBack, @NonNull CustomLinearLayout llBottomLayout,
      @NonNull CustomLinearLayout llClickablePostMuteUnMute, @NonNull CustomLinearLayout llClose,
      @NonNull CustomLinearLayout llIHTopGradient, @NonNull CustomLinearLayout llNormalTopGradient,
      @NonNull LinearLayout llPlaybackSpeed, @NonNull ProgressBar progressTimer,
      @NonNull FrameLayout pullerFeed, @NonNull CustomBgRelativeLayout relativeNonetowrk,
      @NonNull RelativeLayout rlGestures, @NonNull RelativeLayout rlMain,
      @NonNull RelativeLayout rlTopAdditional, @NonNull ShimmerFrameLayout shimmerFeedProfile,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull CustomLinearLayout tutorialRepost,
      @NonNull CustomTextView tvGestureText, @NonNull CustomTextView tvPodcastTitle) {
    this.rootView = rootView;
    this.feedProgressBar = feedProgressBar;
    this.feedViewPager = feedViewPager;
    this.fragmentFeedNoInternet = fragmentFeedNoInternet;
    this.ivClickableMuteUnMute = ivClickableMuteUnMute;
    this.ivGestureLottie = ivGestureLottie;
    this.ivSparkScreenshot = ivSparkScreenshot;
    this.ivTapIcon = ivTapIcon;
    this.llBack = llBack;
    this.llBottomLayout = llBottomLayout;
    this.llClickablePostMuteUnMute = llClickablePostMuteUnMute;
    this.llClose = llClose;
    this.llIHTopGradient = llIHTopGradient;
    this.llNormalTopGradient = llNormalTopGradient;
    this.llPlaybackSpeed = llPlaybackSpeed;
    this.progressTimer = progressTimer;
    this.pullerFeed = pullerFeed;
    this.relativeNonetowrk = relativeNonetowrk;
    this.rlGestures = rlGestures;
    this.rlMain = rlMain;
    this.rlTopAdditional = rlTopAdditional;
    this.shimmerFeedProfile = shimmerFeedProfile;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tutorialRepost = tutorialRepost;
    this.tvGestureText = tvGestureText;
    this.tvPodcastTitle = tvPodcastTitle;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers can use the root as a
   * FrameLayout without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_* attributes on the XML root are not resolved against
   * any container; use the three-argument form when the parent is known.
   */
  @NonNull
  public static FragmentFeedSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because addView is then
   * called on it.
   */
  @NonNull
  public static FragmentFeedSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and passes parent only so the root gets layout
    // params generated by it; attaching by hand afterwards keeps the returned view the layout
    // root, where the platform inflater would return the parent if asked to attach.
    View root = inflater.inflate(R.layout.fragment_feed_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and stops at the first ID with no match. For
   * example, if the layout lacked llClose, the lookups through llClickablePostMuteUnMute succeed,
   * id is left as R.id.llClose, and the thrown message ends with that ID's resource name.
   */
  @NonNull
  public static FragmentFeedSectionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that just failed, which the error path reads.
    int id;
    // Every break inside this block jumps past the return to the error lines after it; a binding
    // is returned only if the end of the block is reached.
    missingId: {
      id = R.id.feedProgressBar;
      // The result type is inferred from the variable, so a view that has this ID but a different
      // class fails with a ClassCastException on assignment rather than the missing-view error.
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
      View fragmentFeedNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedNoInternet == null) {
        break missingId;
      }
      // Created as soon as its root is found, so if this nested bind throws, the exception leaves
      // here before the remaining views of this layout are checked.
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

      id = R.id.llIHTopGradient;
      CustomLinearLayout llIHTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (llIHTopGradient == null) {
        break missingId;
      }

      id = R.id.llNormalTopGradient;
      CustomLinearLayout llNormalTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (llNormalTopGradient == null) {
        break missingId;
      }

      id = R.id.llPlaybackSpeed;
      LinearLayout llPlaybackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llPlaybackSpeed == null) {
        break missingId;
      }

      id = R.id.progressTimer;
      ProgressBar progressTimer = ViewBindings.findChildViewById(rootView, id);
      if (progressTimer == null) {
        break missingId;
      }

      // Cast rather than looked up, with no null check; a root that is not a FrameLayout throws a
      // ClassCastException here, after the lookups above have already succeeded.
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

      id = R.id.rlMain;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.rlTopAdditional;
      RelativeLayout rlTopAdditional = ViewBindings.findChildViewById(rootView, id);
      if (rlTopAdditional == null) {
        break missingId;
      }

      id = R.id.shimmerFeedProfile;
      ShimmerFrameLayout shimmerFeedProfile = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFeedProfile == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tutorialRepost;
      CustomLinearLayout tutorialRepost = ViewBindings.findChildViewById(rootView, id);
      if (tutorialRepost == null) {
        break missingId;
      }

      id = R.id.tvGestureText;
      CustomTextView tvGestureText = ViewBindings.findChildViewById(rootView, id);
      if (tvGestureText == null) {
        break missingId;
      }

      id = R.id.tvPodcastTitle;
      CustomTextView tvPodcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPodcastTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new FragmentFeedSectionBinding((FrameLayout) rootView, feedProgressBar, feedViewPager,
          binding_fragmentFeedNoInternet, ivClickableMuteUnMute, ivGestureLottie, ivSparkScreenshot,
          ivTapIcon, llBack, llBottomLayout, llClickablePostMuteUnMute, llClose, llIHTopGradient,
          llNormalTopGradient, llPlaybackSpeed, progressTimer, pullerFeed, relativeNonetowrk,
          rlGestures, rlMain, rlTopAdditional, shimmerFeedProfile, swipeRefreshLayout,
          tutorialRepost, tvGestureText, tvPodcastTitle);
    }
    // Converts the numeric ID into its full resource name (package:type/entry), so the message
    // names the view instead of an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a missing view always ends in this
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
