/*
 * Binds the include_section_details layout, a constraint-layout root with twelve required
 * children: three shapeable image views, two linear layouts, a relative layout and six text views.
 * The inflate overloads inflate the layout and pass its root to bind, the single place where views
 * are looked up. bind resolves the children in a fixed order and constructs the binding only after
 * all twelve are found, so it never returns a binding with a missing view; the first absent id
 * ends the search and is reported by name.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomShapeableImageView;
import com.lanmedor.core.ui.customview.CustomTextView;

/**
 * View binding for {@link R.layout#include_section_details}.
 */
public final class IncludeSectionDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied view to ConstraintLayout only at construction, so
   * a differently typed root raises ClassCastException even after every child lookup has
   * succeeded.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomShapeableImageView ivSectionThumbnailImage;

  @NonNull
  public final CustomShapeableImageView ivSectionThumbnailImageMedium;

  @NonNull
  public final CustomShapeableImageView ivSectionThumbnailImageSmall;

  @NonNull
  public final CustomLinearLayout llSectionDetails;

  @NonNull
  public final CustomLinearLayout llSectionSubtitleThreshold;

  @NonNull
  public final RelativeLayout rlNoOfClips;

  @NonNull
  public final CustomTextView tvNoOfClips;

  @NonNull
  public final CustomTextView tvNoOfClipsSmall;

  @NonNull
  public final CustomTextView tvSectionSubtitle;

  @NonNull
  public final CustomTextView tvSectionSubtitleSmall;

  @NonNull
  public final CustomTextView tvSectionTitle;

  @NonNull
  public final CustomTextView tvSectionTitleSmall;

  /**
   * Takes every view already resolved; within this class only bind calls it, and only after each
   * lookup returned non-null.
   */
  public IncludeSectionDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomShapeableImageView ivSectionThumbnailImage,
      @NonNull CustomShapeableImageView ivSectionThumbnailImageMedium,
      @NonNull CustomShapeableImageView ivSectionThumbnailImageSmall,
      @NonNull CustomLinearLayout llSectionDetails,
      @NonNull CustomLinearLayout llSectionSubtitleThreshold, @NonNull RelativeLayout rlNoOfClips,
      @NonNull CustomTextView tvNoOfClips, @NonNull CustomTextView tvNoOfClipsSmall,
      @NonNull CustomTextView tvSectionSubtitle, @NonNull CustomTextView tvSectionSubtitleSmall,
      @NonNull CustomTextView tvSectionTitle, @NonNull CustomTextView tvSectionTitleSmall) {
    this.rootView = rootView;
    this.ivSectionThumbnailImage = ivSectionThumbnailImage;
    this.ivSectionThumbnailImageMedium = ivSectionThumbnailImageMedium;
    this.ivSectionThumbnailImageSmall = ivSectionThumbnailImageSmall;
    this.llSectionDetails = llSectionDetails;
    this.llSectionSubtitleThreshold = llSectionSubtitleThreshold;
    this.rlNoOfClips = rlNoOfClips;
    this.tvNoOfClips = tvNoOfClips;
    this.tvNoOfClipsSmall = tvNoOfClipsSmall;
    this.tvSectionSubtitle = tvSectionSubtitle;
    this.tvSectionSubtitleSmall = tvSectionSubtitleSmall;
    this.tvSectionTitle = tvSectionTitle;
    this.tvSectionTitleSmall = tvSectionTitleSmall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSectionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSectionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout params come from parent without attaching; the manual
    // addView that follows needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.include_section_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSectionDetailsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still identifies the view that was not
    // found; e.g. if the first five views resolve but rlNoOfClips does not, id equals
    // R.id.rlNoOfClips and the six text-view lookups are skipped.
    int id;
    missingId: {
      id = R.id.ivSectionThumbnailImage;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment; a view with the right id but an incompatible class fails with
      // ClassCastException here instead of the missing-id error.
      CustomShapeableImageView ivSectionThumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSectionThumbnailImage == null) {
        break missingId;
      }

      id = R.id.ivSectionThumbnailImageMedium;
      CustomShapeableImageView ivSectionThumbnailImageMedium = ViewBindings.findChildViewById(rootView, id);
      if (ivSectionThumbnailImageMedium == null) {
        break missingId;
      }

      id = R.id.ivSectionThumbnailImageSmall;
      CustomShapeableImageView ivSectionThumbnailImageSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivSectionThumbnailImageSmall == null) {
        break missingId;
      }

      id = R.id.llSectionDetails;
      CustomLinearLayout llSectionDetails = ViewBindings.findChildViewById(rootView, id);
      if (llSectionDetails == null) {
        break missingId;
      }

      id = R.id.llSectionSubtitleThreshold;
      CustomLinearLayout llSectionSubtitleThreshold = ViewBindings.findChildViewById(rootView, id);
      if (llSectionSubtitleThreshold == null) {
        break missingId;
      }

      id = R.id.rlNoOfClips;
      RelativeLayout rlNoOfClips = ViewBindings.findChildViewById(rootView, id);
      if (rlNoOfClips == null) {
        break missingId;
      }

      id = R.id.tvNoOfClips;
      CustomTextView tvNoOfClips = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOfClips == null) {
        break missingId;
      }

      id = R.id.tvNoOfClipsSmall;
      CustomTextView tvNoOfClipsSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOfClipsSmall == null) {
        break missingId;
      }

      id = R.id.tvSectionSubtitle;
      CustomTextView tvSectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSectionSubtitleSmall;
      CustomTextView tvSectionSubtitleSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionSubtitleSmall == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      CustomTextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      id = R.id.tvSectionTitleSmall;
      CustomTextView tvSectionTitleSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitleSmall == null) {
        break missingId;
      }

      return new IncludeSectionDetailsBinding((ConstraintLayout) rootView,
          ivSectionThumbnailImage, ivSectionThumbnailImageMedium, ivSectionThumbnailImageSmall,
          llSectionDetails, llSectionSubtitleThreshold, rlNoOfClips, tvNoOfClips, tvNoOfClipsSmall,
          tvSectionSubtitle, tvSectionSubtitleSmall, tvSectionTitle, tvSectionTitleSmall);
    }
    // Reached only by a break from the block above; getResourceName converts the stored id to its
    // resource name, which is appended to the message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
