/*
 * Holds typed references to the six child views of row_linkout_preview, all under a RelativeLayout
 * root. inflate creates the tree and passes it to bind. bind finds each child by id in a set order
 * and either returns a binding holding all of them or throws, naming the first id it could not
 * find. The fields are final, so the binding keeps the same views for its whole life.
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
import com.lanmedor.core.ui.customview.CustomTextView;

public final class RowLinkoutPreviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomCardView cardLinkImage;

  @NonNull
  public final CustomImageView ivLinkArrow;

  @NonNull
  public final CustomImageView ivLinkIcon;

  @NonNull
  public final CustomImageView ivLinkImage;

  @NonNull
  public final LinearLayout llSingleLinkOut;

  @NonNull
  public final CustomTextView tvLinkText;

  /**
   * Assigns fields without validation; callers that build it directly instead of through bind must
   * supply views that really belong to this layout.
   */
  public RowLinkoutPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomCardView cardLinkImage, @NonNull CustomImageView ivLinkArrow,
      @NonNull CustomImageView ivLinkIcon, @NonNull CustomImageView ivLinkImage,
      @NonNull LinearLayout llSingleLinkOut, @NonNull CustomTextView tvLinkText) {
    this.rootView = rootView;
    this.cardLinkImage = cardLinkImage;
    this.ivLinkArrow = ivLinkArrow;
    this.ivLinkIcon = ivLinkIcon;
    this.ivLinkImage = ivLinkImage;
    this.llSingleLinkOut = llSingleLinkOut;
    this.tvLinkText = tvLinkText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLinkoutPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLinkoutPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is only used for layout params at inflation; the explicit addView attaches it when
    // asked, and a null parent with attachToParent set to true fails there.
    View root = inflater.inflate(R.layout.row_linkout_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLinkoutPreviewBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress: if only tvLinkText is absent, the first five lookups
    // succeed and the message names R.id.tvLinkText.
    int id;
    missingId: {
      id = R.id.cardLinkImage;
      CustomCardView cardLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (cardLinkImage == null) {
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

      id = R.id.ivLinkImage;
      CustomImageView ivLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkImage == null) {
        break missingId;
      }

      id = R.id.llSingleLinkOut;
      LinearLayout llSingleLinkOut = ViewBindings.findChildViewById(rootView, id);
      if (llSingleLinkOut == null) {
        break missingId;
      }

      id = R.id.tvLinkText;
      CustomTextView tvLinkText = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast here, so a wrong root type
      // fails after the children were already found.
      return new RowLinkoutPreviewBinding((RelativeLayout) rootView, cardLinkImage, ivLinkArrow,
          ivLinkIcon, ivLinkImage, llSingleLinkOut, tvLinkText);
    }
    // Converts the id to its resource name for the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
