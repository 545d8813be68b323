/*
 * Binds include_comm_loop_feed, whose root is a HorizontalScrollView holding community and loop
 * cards, their name texts, a display picture view, a loop icon container and three pill
 * sub-layouts. bind resolves nine child IDs in a fixed order. The three pills are found as plain
 * views and passed to IncludeBellPillBinding, IncludeJoinPillBinding and IncludePostPillBinding,
 * which bind their own children. Because the nested binds run in the middle of the sequence, the
 * pill layouts are bound before tvCommunityName and tvLoopName are checked. A missing ID anywhere
 * ends binding with a NullPointerException naming that ID.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.common.DisplayPictureView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomMaterialCardView;
import com.lanmedor.core.ui.customview.CustomTextView;

/**
 * ViewBinding implementation for the include_comm_loop_feed.xml layout.
 */
public final class IncludeCommLoopFeedBinding implements ViewBinding {
  @NonNull
  public final HorizontalScrollView rootView;

  @NonNull
  public final CustomMaterialCardView cvCommunity;

  @NonNull
  public final CustomMaterialCardView cvLoop;

  @NonNull
  public final DisplayPictureView llCommunityDp;

  @NonNull
  public final CustomLinearLayout llLoopIcon;

  /**
   * Nested binding for the bell pill; the pill's card root is reachable through
   * pillBell.getRoot().
   */
  @NonNull
  public final IncludeBellPillBinding pillBell;

  @NonNull
  public final IncludeJoinPillBinding pillJoin;

  @NonNull
  public final IncludePostPillBinding pillPost;

  @NonNull
  public final CustomTextView tvCommunityName;

  @NonNull
  public final CustomTextView tvLoopName;

  public IncludeCommLoopFeedBinding(@NonNull HorizontalScrollView rootView,
      @NonNull CustomMaterialCardView cvCommunity, @NonNull CustomMaterialCardView cvLoop,
      @NonNull DisplayPictureView llCommunityDp, @NonNull CustomLinearLayout llLoopIcon,
      @NonNull IncludeBellPillBinding pillBell, @NonNull IncludeJoinPillBinding pillJoin,
      @NonNull IncludePostPillBinding pillPost, @NonNull CustomTextView tvCommunityName,
      @NonNull CustomTextView tvLoopName) {
    this.rootView = rootView;
    this.cvCommunity = cvCommunity;
    this.cvLoop = cvLoop;
    this.llCommunityDp = llCommunityDp;
    this.llLoopIcon = llLoopIcon;
    this.pillBell = pillBell;
    this.pillJoin = pillJoin;
    this.pillPost = pillPost;
    this.tvCommunityName = tvCommunityName;
    this.tvLoopName = tvLoopName;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
       * Inflates the layout and binds the views.
       *
       * @param inflater The LayoutInflater to use.
       * @return The new IncludeCommLoopFeedBinding instance.
       */
  @NonNull
  public static IncludeCommLoopFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCommLoopFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the scroll view root, which bind casts; attaching
    // is done separately so that cast still sees the right view.
    View root = inflater.inflate(R.layout.include_comm_loop_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCommLoopFeedBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so that a break at any of the nine steps can report the exact ID
    // that was missing.
    int id;
    missingId: {
      id = R.id.cvCommunity;
      CustomMaterialCardView cvCommunity = ViewBindings.findChildViewById(rootView, id);
      if (cvCommunity == null) {
        break missingId;
      }

      id = R.id.cvLoop;
      CustomMaterialCardView cvLoop = ViewBindings.findChildViewById(rootView, id);
      if (cvLoop == null) {
        break missingId;
      }

      id = R.id.llCommunityDp;
      DisplayPictureView llCommunityDp = ViewBindings.findChildViewById(rootView, id);
      if (llCommunityDp == null) {
        break missingId;
      }

      id = R.id.llLoopIcon;
      CustomLinearLayout llLoopIcon = ViewBindings.findChildViewById(rootView, id);
      if (llLoopIcon == null) {
        break missingId;
      }

      id = R.id.pillBell;
      // Only presence is checked for each pill view here; the type of its root is checked by the
      // cast inside the matching nested bind.
      View pillBell = ViewBindings.findChildViewById(rootView, id);
      if (pillBell == null) {
        break missingId;
      }
      // Binding the pill straight after its lookup means an error inside the pill's own children
      // comes from this call, before any later ID in this layout is looked at.
      IncludeBellPillBinding binding_pillBell = IncludeBellPillBinding.bind(pillBell);

      id = R.id.pillJoin;
      View pillJoin = ViewBindings.findChildViewById(rootView, id);
      if (pillJoin == null) {
        break missingId;
      }
      IncludeJoinPillBinding binding_pillJoin = IncludeJoinPillBinding.bind(pillJoin);

      id = R.id.pillPost;
      View pillPost = ViewBindings.findChildViewById(rootView, id);
      if (pillPost == null) {
        break missingId;
      }
      IncludePostPillBinding binding_pillPost = IncludePostPillBinding.bind(pillPost);

      // These two text lookups come after all three nested binds, so a missing tvCommunityName is
      // reported only after the pill sub-layouts have been bound.
      id = R.id.tvCommunityName;
      CustomTextView tvCommunityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityName == null) {
        break missingId;
      }

      id = R.id.tvLoopName;
      CustomTextView tvLoopName = ViewBindings.findChildViewById(rootView, id);
      if (tvLoopName == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root cast needs bind to receive the
      // HorizontalScrollView itself, which both inflate overloads provide.
      return new IncludeCommLoopFeedBinding((HorizontalScrollView) rootView, cvCommunity, cvLoop,
          llCommunityDp, llLoopIcon, binding_pillBell, binding_pillJoin, binding_pillPost,
          tvCommunityName, tvLoopName);
    }
    // For example, if every view up to pillJoin is found but pillPost is not, id holds
    // R.id.pillPost and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
