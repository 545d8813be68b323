/*
 * Binds the end_of_feed_item layout, a RelativeLayout root holding a material button, an image
 * view, a circular progress indicator, a loader layout, two text views and a ViewPager2. inflate
 * creates the tree and passes it to bind. bind looks up all seven children in declaration order
 * and either builds a holder from them or throws a NullPointerException carrying the first missing
 * view's resource name. Once construction succeeds, every field refers to a found view.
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
import androidx.viewpager2.widget.ViewPager2;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomMaterialButton;
import com.lanmedor.core.ui.customview.CustomTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class EndOfFeedItemBinding implements ViewBinding {
  public final RelativeLayout rootView;

  @NonNull
  public final CustomMaterialButton btnGoToForYou;

  @NonNull
  public final CustomImageView ivAllCaughtUp;

  @NonNull
  public final CircularProgressIndicator ivProgressBar;

  @NonNull
  public final CustomLinearLayout llLoader;

  @NonNull
  public final CustomTextView tvFeedEndDesc;

  @NonNull
  public final CustomTextView tvFeedEndMsg;

  /**
   * A ViewPager2 shows no pages until the caller gives it an adapter; the binding only supplies
   * the reference.
   */
  @NonNull
  public final ViewPager2 vpLoopSuggestions;

  public EndOfFeedItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomMaterialButton btnGoToForYou, @NonNull CustomImageView ivAllCaughtUp,
      @NonNull CircularProgressIndicator ivProgressBar, @NonNull CustomLinearLayout llLoader,
      @NonNull CustomTextView tvFeedEndDesc, @NonNull CustomTextView tvFeedEndMsg,
      @NonNull ViewPager2 vpLoopSuggestions) {
    this.rootView = rootView;
    this.btnGoToForYou = btnGoToForYou;
    this.ivAllCaughtUp = ivAllCaughtUp;
    this.ivProgressBar = ivProgressBar;
    this.llLoader = llLoader;
    this.tvFeedEndDesc = tvFeedEndDesc;
    this.tvFeedEndMsg = tvFeedEndMsg;
    this.vpLoopSuggestions = vpLoopSuggestions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndOfFeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no layout params from a parent, and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndOfFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call. When attachToParent is true, the view is added to
    // parent afterwards, and bind runs on the new root either way.
    View root = inflater.inflate(R.layout.end_of_feed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndOfFeedItemBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run from btnGoToForYou to vpLoopSuggestions, each reassigning id first. A
    // layout lacking both llLoader and tvFeedEndMsg reports llLoader, because the lookups stop at
    // the first break.
    missingId: {
      id = R.id.btnGoToForYou;
      CustomMaterialButton btnGoToForYou = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToForYou == null) {
        break missingId;
      }

      id = R.id.ivAllCaughtUp;
      CustomImageView ivAllCaughtUp = ViewBindings.findChildViewById(rootView, id);
      if (ivAllCaughtUp == null) {
        break missingId;
      }

      id = R.id.ivProgressBar;
      CircularProgressIndicator ivProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressBar == null) {
        break missingId;
      }

      id = R.id.llLoader;
      CustomLinearLayout llLoader = ViewBindings.findChildViewById(rootView, id);
      if (llLoader == null) {
        break missingId;
      }

      id = R.id.tvFeedEndDesc;
      CustomTextView tvFeedEndDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedEndDesc == null) {
        break missingId;
      }

      id = R.id.tvFeedEndMsg;
      CustomTextView tvFeedEndMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedEndMsg == null) {
        break missingId;
      }

      id = R.id.vpLoopSuggestions;
      ViewPager2 vpLoopSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (vpLoopSuggestions == null) {
        break missingId;
      }

      // Only here is the root cast to RelativeLayout, after all seven children were found.
      return new EndOfFeedItemBinding((RelativeLayout) rootView, btnGoToForYou, ivAllCaughtUp,
          ivProgressBar, llLoader, tvFeedEndDesc, tvFeedEndMsg, vpLoopSuggestions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException rather than a dedicated type, with a
    // message made of the prefix plus a name of the form package:id/name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
