/*
 * Binds the view_all_caught_up layout, a RelativeLayout root holding five required child views:
 * three CustomTextViews, a CustomMaterialCardView and a CustomImageView. Both inflate overloads
 * pass their root to bind. bind resolves the five ids one after another and builds the binding
 * only when every one is found. The first missing id stops the search and is named in the
 * exception.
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

public final class ViewAllCaughtUpBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomTextView allCaughtUpSubTxt;

  @NonNull
  public final CustomMaterialCardView cvEpisodeBtn;

  @NonNull
  public final CustomImageView ivEpisodePlayAction;

  @NonNull
  public final CustomTextView layoutAllCaughtUpTitle;

  @NonNull
  public final CustomTextView tvEpisodeBtnText;

  /**
   * Stores the arguments as given and runs no lookups or null checks, so a caller using it
   * directly must supply all five children itself.
   */
  public ViewAllCaughtUpBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView allCaughtUpSubTxt,
      @NonNull CustomMaterialCardView cvEpisodeBtn,
      @NonNull CustomImageView ivEpisodePlayAction,
      @NonNull CustomTextView layoutAllCaughtUpTitle,
      @NonNull CustomTextView tvEpisodeBtnText) {
    this.rootView = rootView;
    this.allCaughtUpSubTxt = allCaughtUpSubTxt;
    this.cvEpisodeBtn = cvEpisodeBtn;
    this.ivEpisodePlayAction = ivEpisodePlayAction;
    this.layoutAllCaughtUpTitle = layoutAllCaughtUpTitle;
    this.tvEpisodeBtnText = tvEpisodeBtnText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAllCaughtUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAllCaughtUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true the root is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_all_caught_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAllCaughtUpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups follow field order and stop at the first failure. For example, if
      // all_caught_up_sub_txt and tvEpisodeBtnText are both missing, the message names
      // all_caught_up_sub_txt.
      id = R.id.all_caught_up_sub_txt;
      CustomTextView allCaughtUpSubTxt = ViewBindings.findChildViewById(rootView, id);
      if (allCaughtUpSubTxt == null) {
        break missingId;
      }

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

      id = R.id.layout_all_caught_up_title;
      CustomTextView layoutAllCaughtUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllCaughtUpTitle == null) {
        break missingId;
      }

      id = R.id.tvEpisodeBtnText;
      CustomTextView tvEpisodeBtnText = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeBtnText == null) {
        break missingId;
      }

      // This return is reached only after all five lookups succeed. The root cast throws
      // ClassCastException if the view is not a RelativeLayout.
      return new ViewAllCaughtUpBinding((RelativeLayout) rootView, allCaughtUpSubTxt,
          cvEpisodeBtn, ivEpisodePlayAction, layoutAllCaughtUpTitle, tvEpisodeBtnText);
    }
    // Any of the five breaks lands here, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
