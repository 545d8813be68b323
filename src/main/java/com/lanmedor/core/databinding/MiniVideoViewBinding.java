/*
 * Holds the views of the mini_video_view layout: a close control, a thumbnail image and a media3
 * PlayerView inside a FrameLayout root. inflate creates the layout, and bind resolves the three
 * children by id. bind returns the binding, or throws a NullPointerException that names the first
 * missing id.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomImageView;

public final class MiniVideoViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout closeButton;

  @NonNull
  public final CustomImageView ivThumb;

  @NonNull
  public final PlayerView miniPlayerView;

  public MiniVideoViewBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout closeButton,
      @NonNull CustomImageView ivThumb, @NonNull PlayerView miniPlayerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.ivThumb = ivThumb;
    this.miniPlayerView = miniPlayerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself. Only attachToParent true adds it to parent, and
   * parent must then not be null.
   */
  @NonNull
  public static MiniVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mini_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored before its lookup, so the exception after the labeled block names the view
   * that caused the break. A child of the wrong class fails with ClassCastException at its
   * assignment.
   */
  @NonNull
  public static MiniVideoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeButton;
      LinearLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      CustomImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.miniPlayerView;
      PlayerView miniPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerView == null) {
        break missingId;
      }

      // The FrameLayout cast of the root is checked only here, after all three children are found.
      return new MiniVideoViewBinding((FrameLayout) rootView, closeButton, ivThumb, miniPlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
