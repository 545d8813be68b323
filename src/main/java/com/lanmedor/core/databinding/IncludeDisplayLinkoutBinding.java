/*
 * Binds include_display_linkout, a RelativeLayout with three cards, call-to-action arrow images
 * and texts in normal and small variants, and a RecyclerView for a link-out preview.
 * IncludeBottomSvDetailsBinding binds it as a nested layout through its viewLinkoutPreview view,
 * and it can also be inflated on its own. bind resolves the eight child IDs in declaration order
 * and throws a NullPointerException naming the first absent one. All eight must exist, so a layout
 * that leaves out either call-to-action variant cannot be bound.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomCardView;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomTextView;

/**
 * ViewBinding implementation for the include_display_linkout.xml layout.
 */
public final class IncludeDisplayLinkoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomCardView cardCTA;

  @NonNull
  public final CustomCardView cardCTAOutside;

  @NonNull
  public final CustomCardView cardLinkOutPreview;

  @NonNull
  public final CustomImageView ivCTAArrow;

  @NonNull
  public final CustomImageView ivCTAArrowSmall;

  /**
   * Only the reference is stored; this binding sets no adapter or layout manager on the
   * RecyclerView.
   */
  @NonNull
  public final RecyclerView rvLinkOutPreview;

  @NonNull
  public final CustomTextView tvCTAText;

  @NonNull
  public final CustomTextView tvCTATextSmall;

  public IncludeDisplayLinkoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomCardView cardCTA, @NonNull CustomCardView cardCTAOutside,
      @NonNull CustomCardView cardLinkOutPreview, @NonNull CustomImageView ivCTAArrow,
      @NonNull CustomImageView ivCTAArrowSmall, @NonNull RecyclerView rvLinkOutPreview,
      @NonNull CustomTextView tvCTAText, @NonNull CustomTextView tvCTATextSmall) {
    this.rootView = rootView;
    this.cardCTA = cardCTA;
    this.cardCTAOutside = cardCTAOutside;
    this.cardLinkOutPreview = cardLinkOutPreview;
    this.ivCTAArrow = ivCTAArrow;
    this.ivCTAArrowSmall = ivCTAArrowSmall;
    this.rvLinkOutPreview = rvLinkOutPreview;
    this.tvCTAText = tvCTAText;
    this.tvCTATextSmall = tvCTATextSmall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
       * Inflates the layout and binds the views.
       *
       * @param inflater The LayoutInflater to use.
       * @return The new IncludeDisplayLinkoutBinding instance.
       */
  @NonNull
  public static IncludeDisplayLinkoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDisplayLinkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the RelativeLayout root that bind casts,
    // not the parent.
    View root = inflater.inflate(R.layout.include_display_linkout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; the one-argument overload
      // always passes false and null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDisplayLinkoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so that after a break it names the view that was
    // missing.
    int id;
    // The eight lookups share one exit. For example, if cardCTA, cardCTAOutside and
    // cardLinkOutPreview are found but ivCTAArrow is not, the block is left with id set to
    // R.id.ivCTAArrow, and none of the later lookups run.
    missingId: {
      id = R.id.cardCTA;
      CustomCardView cardCTA = ViewBindings.findChildViewById(rootView, id);
      if (cardCTA == null) {
        break missingId;
      }

      id = R.id.cardCTAOutside;
      CustomCardView cardCTAOutside = ViewBindings.findChildViewById(rootView, id);
      if (cardCTAOutside == null) {
        break missingId;
      }

      id = R.id.cardLinkOutPreview;
      CustomCardView cardLinkOutPreview = ViewBindings.findChildViewById(rootView, id);
      if (cardLinkOutPreview == null) {
        break missingId;
      }

      id = R.id.ivCTAArrow;
      CustomImageView ivCTAArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCTAArrow == null) {
        break missingId;
      }

      id = R.id.ivCTAArrowSmall;
      CustomImageView ivCTAArrowSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivCTAArrowSmall == null) {
        break missingId;
      }

      id = R.id.rvLinkOutPreview;
      // The preview list is looked up like any other child; a missing RecyclerView fails binding
      // just as a missing text or image would.
      RecyclerView rvLinkOutPreview = ViewBindings.findChildViewById(rootView, id);
      if (rvLinkOutPreview == null) {
        break missingId;
      }

      id = R.id.tvCTAText;
      CustomTextView tvCTAText = ViewBindings.findChildViewById(rootView, id);
      if (tvCTAText == null) {
        break missingId;
      }

      id = R.id.tvCTATextSmall;
      CustomTextView tvCTATextSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvCTATextSmall == null) {
        break missingId;
      }

      // When called from IncludeBottomSvDetailsBinding, rootView is the view found under
      // viewLinkoutPreview, so this cast needs that view to be a RelativeLayout.
      return new IncludeDisplayLinkoutBinding((RelativeLayout) rootView, cardCTA, cardCTAOutside,
          cardLinkOutPreview, ivCTAArrow, ivCTAArrowSmall, rvLinkOutPreview, tvCTAText,
          tvCTATextSmall);
    }
    // Resolves the failed ID to its resource name so the exception identifies the missing view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
