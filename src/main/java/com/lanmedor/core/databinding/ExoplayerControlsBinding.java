/*
 * Binds the views of the exoplayer_controls layout to typed fields: a ConstraintLayout holding a
 * PreviewTimeBar, a preview image inside a card, a FrameLayout and a duration text. The inflate
 * overloads inflate the layout and pass it to bind, which looks up five children by id and throws,
 * naming the first one it cannot find. The root is stored twice, once as rootView and once as
 * clExoControls.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomMaterialCardView;
import com.lanmedor.core.ui.customview.CustomTextView;
import com.lanmedor.core.ui.customview.PreviewTimeBar;

public final class ExoplayerControlsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns it from the root itself instead of
   * from a child lookup.
   */
  @NonNull
  public final ConstraintLayout clExoControls;

  @NonNull
  public final CustomMaterialCardView cvPreviewImage;

  @NonNull
  public final PreviewTimeBar exoProgress;

  @NonNull
  public final ImageView ivPreviewImage;

  @NonNull
  public final FrameLayout previewFrameLayout;

  @NonNull
  public final CustomTextView tvProgressDuration;

  public ExoplayerControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clExoControls, @NonNull CustomMaterialCardView cvPreviewImage,
      @NonNull PreviewTimeBar exoProgress, @NonNull ImageView ivPreviewImage,
      @NonNull FrameLayout previewFrameLayout, @NonNull CustomTextView tvProgressDuration) {
    this.rootView = rootView;
    this.clExoControls = clExoControls;
    this.cvPreviewImage = cvPreviewImage;
    this.exoProgress = exoProgress;
    this.ivPreviewImage = ivPreviewImage;
    this.previewFrameLayout = previewFrameLayout;
    this.tvProgressDuration = tvProgressDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoplayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoplayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here; the view is attached solely by the
    // addView call below.
    View root = inflater.inflate(R.layout.exoplayer_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoplayerControlsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The root doubles as clExoControls, so a root that is not a ConstraintLayout throws
      // ClassCastException here, before any child lookup runs.
      ConstraintLayout clExoControls = (ConstraintLayout) rootView;

      id = R.id.cvPreviewImage;
      CustomMaterialCardView cvPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (cvPreviewImage == null) {
        break missingId;
      }

      // The resource id is exo_progress, not exoProgress, so searching the layout for the field
      // name will not find this view.
      id = R.id.exo_progress;
      PreviewTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.ivPreviewImage;
      ImageView ivPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewImage == null) {
        break missingId;
      }

      id = R.id.previewFrameLayout;
      FrameLayout previewFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewFrameLayout == null) {
        break missingId;
      }

      id = R.id.tvProgressDuration;
      CustomTextView tvProgressDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressDuration == null) {
        break missingId;
      }

      return new ExoplayerControlsBinding((ConstraintLayout) rootView, clExoControls,
          cvPreviewImage, exoProgress, ivPreviewImage, previewFrameLayout, tvProgressDuration);
    }
    // Reached only through a break, with id holding the first child that was not found. For
    // example, it names cvPreviewImage when that card is absent, even if later children are absent
    // too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
