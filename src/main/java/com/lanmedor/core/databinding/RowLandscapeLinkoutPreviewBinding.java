/*
 * Holds typed references to the views of the row_landscape_linkout_preview layout so that callers
 * do not repeat id lookups. A binding comes either from inflate, which builds the tree and hands
 * it to bind, or from bind on a tree that is already inflated. bind looks up eight required child
 * views by id in a fixed order and throws at the first one that is absent. Once built, the binding
 * never changes, and getRoot returns the RelativeLayout that every other field sits under.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomCardView;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomShapeableImageView;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class RowLandscapeLinkoutPreviewBinding implements ViewBinding {
  /**
   * bind casts the passed view to RelativeLayout only after all lookups succeed, so a layout whose
   * root is another type fails there with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomCardView cardLandscapeCTA;

  @NonNull
  public final CustomShapeableImageView ivAttributeImage;

  @NonNull
  public final CustomImageView ivLandscapeCTAArrow;

  @NonNull
  public final CustomImageView ivLinkArrow;

  @NonNull
  public final CustomImageView ivLinkIcon;

  @NonNull
  public final LinearLayout llSingleLinkOut;

  @NonNull
  public final CustomTextView tvLandscapeCTAText;

  @NonNull
  public final CustomTextView tvLinkText;

  /**
   * Stores the references as given, without checking them; bind is the path that guarantees each
   * one was actually found in the tree.
   */
  public RowLandscapeLinkoutPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomCardView cardLandscapeCTA, @NonNull CustomShapeableImageView ivAttributeImage,
      @NonNull CustomImageView ivLandscapeCTAArrow, @NonNull CustomImageView ivLinkArrow,
      @NonNull CustomImageView ivLinkIcon, @NonNull LinearLayout llSingleLinkOut,
      @NonNull CustomTextView tvLandscapeCTAText, @NonNull CustomTextView tvLinkText) {
    this.rootView = rootView;
    this.cardLandscapeCTA = cardLandscapeCTA;
    this.ivAttributeImage = ivAttributeImage;
    this.ivLandscapeCTAArrow = ivLandscapeCTAArrow;
    this.ivLinkArrow = ivLinkArrow;
    this.ivLinkIcon = ivLinkIcon;
    this.llSingleLinkOut = llSingleLinkOut;
    this.tvLandscapeCTAText = tvLandscapeCTAText;
    this.tvLinkText = tvLinkText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLandscapeLinkoutPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLandscapeLinkoutPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so parent only supplies layout params for the
    // root; attaching is done by addView below, and bind then runs on the same root. Passing true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.row_landscape_linkout_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLandscapeLinkoutPreviewBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null and breaks out of the labelled
    // block, the message below names exactly that view.
    int id;
    // Lookups stop at the first missing view: if ivLinkArrow is absent, the three views before it
    // are found, id is left at R.id.ivLinkArrow, and the later four are never searched.
    missingId: {
      id = R.id.cardLandscapeCTA;
      CustomCardView cardLandscapeCTA = ViewBindings.findChildViewById(rootView, id);
      if (cardLandscapeCTA == null) {
        break missingId;
      }

      id = R.id.ivAttributeImage;
      CustomShapeableImageView ivAttributeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAttributeImage == null) {
        break missingId;
      }

      id = R.id.ivLandscapeCTAArrow;
      CustomImageView ivLandscapeCTAArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLandscapeCTAArrow == null) {
        break missingId;
      }

      id = R.id.ivLinkArrow;
      CustomImageView ivLinkArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkArrow == null) {
        break missingId;
      }

      id = R.id.ivLinkIcon;
      CustomImageView ivLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkIcon == null) {
        break missingId;
      }

      id = R.id.llSingleLinkOut;
      LinearLayout llSingleLinkOut = ViewBindings.findChildViewById(rootView, id);
      if (llSingleLinkOut == null) {
        break missingId;
      }

      id = R.id.tvLandscapeCTAText;
      CustomTextView tvLandscapeCTAText = ViewBindings.findChildViewById(rootView, id);
      if (tvLandscapeCTAText == null) {
        break missingId;
      }

      id = R.id.tvLinkText;
      CustomTextView tvLinkText = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkText == null) {
        break missingId;
      }

      // Reached only when all eight views were found.
      return new RowLandscapeLinkoutPreviewBinding((RelativeLayout) rootView, cardLandscapeCTA,
          ivAttributeImage, ivLandscapeCTAArrow, ivLinkArrow, ivLinkIcon, llSingleLinkOut,
          tvLandscapeCTAText, tvLinkText);
    }
    // Turns the numeric id into its resource name for a readable message, although the error is
    // raised as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
