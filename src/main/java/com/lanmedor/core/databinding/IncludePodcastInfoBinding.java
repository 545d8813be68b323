/*
 * Binds the include_podcast_info layout: a linear-layout root with two image views and two text
 * views. Both inflate overloads inflate the layout and hand its root to bind. bind resolves the
 * four children by id in order and either returns a binding holding them all or throws naming the
 * first one it could not find.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomShapeableImageView;
import com.lanmedor.core.ui.customview.CustomTextView;

/**
 * View binding for {@link R.layout#include_podcast_info}.
 */
public final class IncludePodcastInfoBinding implements ViewBinding {
  /**
   * Root of the layout as returned by getRoot; bind casts the supplied view to LinearLayout, so
   * any other root type fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomShapeableImageView ivAttributeImage;

  @NonNull
  public final CustomImageView ivPlaceholder;

  @NonNull
  public final CustomTextView tvAttributeSubTitle;

  @NonNull
  public final CustomTextView tvAttributeTitle;

  public IncludePodcastInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CustomShapeableImageView ivAttributeImage,
      @NonNull CustomImageView ivPlaceholder, @NonNull CustomTextView tvAttributeSubTitle,
      @NonNull CustomTextView tvAttributeTitle) {
    this.rootView = rootView;
    this.ivAttributeImage = ivAttributeImage;
    this.ivPlaceholder = ivPlaceholder;
    this.tvAttributeSubTitle = tvAttributeSubTitle;
    this.tvAttributeTitle = tvAttributeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePodcastInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePodcastInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_podcast_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePodcastInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a shared exit: a failed lookup breaks out to the error path with
    // id still set to that view's id, e.g. a missing tvAttributeSubTitle yields its name in the
    // message after ivAttributeImage and ivPlaceholder were found.
    missingId: {
      id = R.id.ivAttributeImage;
      CustomShapeableImageView ivAttributeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAttributeImage == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      CustomImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvAttributeSubTitle;
      CustomTextView tvAttributeSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAttributeSubTitle == null) {
        break missingId;
      }

      id = R.id.tvAttributeTitle;
      CustomTextView tvAttributeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAttributeTitle == null) {
        break missingId;
      }

      return new IncludePodcastInfoBinding((LinearLayout) rootView, ivAttributeImage, ivPlaceholder,
          tvAttributeSubTitle, tvAttributeTitle);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable; the
    // failure is thrown as a NullPointerException rather than returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
