/*
 * Binds the layout_end_of_feed_ih tree, a RelativeLayout holding a card with a play image and a
 * label. inflate builds the tree and calls bind. bind finds the three children in order, stops at
 * the first one missing and throws with its resource name. If all three are found, the root is
 * cast and the binding is built.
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
import com.lanmedor.core.ui.customview.CustomMaterialCardView;
import com.lanmedor.core.ui.customview.CustomTextView;

/**
 * Defines a ViewBinding object to safely access views within the inflated layout's hierarchy.
 */
public final class LayoutEndOfFeedIhBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final CustomMaterialCardView cvEpisodeBtn;

  @NonNull
  public final CustomImageView ivEpisodePlayAction;

  @NonNull
  public final CustomTextView tvEpisodeBtnText;

  /**
   * Keeps the references exactly as passed; existence is checked by bind, not here.
   */
  public LayoutEndOfFeedIhBinding(@NonNull RelativeLayout root,
      @NonNull CustomMaterialCardView cvEpisodeBtn, @NonNull CustomImageView ivEpisodePlayAction,
      @NonNull CustomTextView tvEpisodeBtnText) {
    this.root = root;
    this.cvEpisodeBtn = cvEpisodeBtn;
    this.ivEpisodePlayAction = ivEpisodePlayAction;
    this.tvEpisodeBtnText = tvEpisodeBtnText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutEndOfFeedIhBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEndOfFeedIhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call. addView runs only when asked, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_end_of_feed_ih, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEndOfFeedIhBinding bind(@NonNull View rootView) {
    // Tracks which id is being searched so that the code after the labeled block can report the
    // right view.
    int id;
    missingId: {
      // The order of the three checks decides which id is reported when several are absent. If
      // both cvEpisodeBtn and tvEpisodeBtnText are missing, the message names cvEpisodeBtn,
      // because the first break ends the block.
      id = R.id.cvEpisodeBtn;
      CustomMaterialCardView cvEpisodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (cvEpisodeBtn == null) {
        break missingId;
      }

      id = R.id.ivEpisodePlayAction;
      CustomImageView ivEpisodePlayAction = ViewBindings.findChildViewById(rootView, id);
      if (ivEpisodePlayAction == null) {
        break missingId;
      }

      id = R.id.tvEpisodeBtnText;
      CustomTextView tvEpisodeBtnText = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeBtnText == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found; no extra field aliases it.
      return new LayoutEndOfFeedIhBinding((RelativeLayout) rootView, cvEpisodeBtn,
          ivEpisodePlayAction, tvEpisodeBtnText);
    }
    // Runs only after a break and builds the message from the id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
