/*
 * Binds the include_loop_feed layout: a relative-layout root with two cards, an image, a linear
 * layout, two text views and two nested pill layouts that get bindings of their own. bind looks up
 * each required child by id in a fixed order and wraps the two pill views by delegating to
 * IncludeBellPillBinding.bind and IncludePostPillBinding.bind. It builds the binding only once
 * every lookup has succeeded, and the inflate overloads inflate the layout and then pass its root
 * to bind.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomMaterialCardView;
import com.lanmedor.core.ui.customview.CustomTextView;

/**
 * View binding for {@link R.layout#include_loop_feed}.
 */
public final class IncludeLoopFeedBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomMaterialCardView cvLoop;

  @NonNull
  public final CustomMaterialCardView cvPost;

  @NonNull
  public final CustomImageView ivNext;

  @NonNull
  public final CustomLinearLayout llLoopIcon;

  /**
   * Binding for the view found under R.id.pillBell, built by IncludeBellPillBinding.bind rather
   * than held as a plain view.
   */
  @NonNull
  public final IncludeBellPillBinding pillBell;

  @NonNull
  public final IncludePostPillBinding pillPost;

  @NonNull
  public final CustomTextView tvLoopName;

  @NonNull
  public final CustomTextView tvNoOfPosts;

  public IncludeLoopFeedBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomMaterialCardView cvLoop, @NonNull CustomMaterialCardView cvPost,
      @NonNull CustomImageView ivNext, @NonNull CustomLinearLayout llLoopIcon,
      @NonNull IncludeBellPillBinding pillBell, @NonNull IncludePostPillBinding pillPost,
      @NonNull CustomTextView tvLoopName, @NonNull CustomTextView tvNoOfPosts) {
    this.rootView = rootView;
    this.cvLoop = cvLoop;
    this.cvPost = cvPost;
    this.ivNext = ivNext;
    this.llLoopIcon = llLoopIcon;
    this.pillBell = pillBell;
    this.pillPost = pillPost;
    this.tvLoopName = tvLoopName;
    this.tvNoOfPosts = tvNoOfPosts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoopFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLoopFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; if attachToParent is true the view is added
    // next, which needs a non-null parent.
    View root = inflater.inflate(R.layout.include_loop_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLoopFeedBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it names the first child that was not found;
    // e.g. if cvLoop and cvPost resolve but ivNext does not, the error names ivNext and the later
    // lookups never run.
    int id;
    missingId: {
      id = R.id.cvLoop;
      CustomMaterialCardView cvLoop = ViewBindings.findChildViewById(rootView, id);
      if (cvLoop == null) {
        break missingId;
      }

      id = R.id.cvPost;
      CustomMaterialCardView cvPost = ViewBindings.findChildViewById(rootView, id);
      if (cvPost == null) {
        break missingId;
      }

      id = R.id.ivNext;
      CustomImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.llLoopIcon;
      CustomLinearLayout llLoopIcon = ViewBindings.findChildViewById(rootView, id);
      if (llLoopIcon == null) {
        break missingId;
      }

      id = R.id.pillBell;
      View pillBell = ViewBindings.findChildViewById(rootView, id);
      if (pillBell == null) {
        break missingId;
      }
      // Only the presence of the pillBell view is checked here; what IncludeBellPillBinding.bind
      // requires inside it is decided by that class.
      IncludeBellPillBinding binding_pillBell = IncludeBellPillBinding.bind(pillBell);

      id = R.id.pillPost;
      View pillPost = ViewBindings.findChildViewById(rootView, id);
      if (pillPost == null) {
        break missingId;
      }
      // IncludePostPillBinding.bind casts this view to CustomMaterialCardView and requires an
      // llMain descendant, so a mismatch there surfaces as a ClassCastException or
      // NullPointerException from inside this call.
      IncludePostPillBinding binding_pillPost = IncludePostPillBinding.bind(pillPost);

      id = R.id.tvLoopName;
      CustomTextView tvLoopName = ViewBindings.findChildViewById(rootView, id);
      if (tvLoopName == null) {
        break missingId;
      }

      id = R.id.tvNoOfPosts;
      CustomTextView tvNoOfPosts = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOfPosts == null) {
        break missingId;
      }

      return new IncludeLoopFeedBinding((RelativeLayout) rootView, cvLoop, cvPost, ivNext, llLoopIcon,
          binding_pillBell, binding_pillPost, tvLoopName, tvNoOfPosts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
