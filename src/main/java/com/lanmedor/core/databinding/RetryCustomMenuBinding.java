/*
 * Binds the retry context menu layout, exposing fifteen child views under a CustomLinearLayout
 * root. These are four row layouts, each paired by name with an image and a text view, plus three
 * divider layouts. The inflate overloads create the layout and delegate to bind, which also
 * accepts a view inflated by other means. Bind resolves all fifteen ids in a fixed order and
 * either returns a complete binding or throws naming the first id not found, so every field is
 * non-null for the life of the object.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class RetryCustomMenuBinding implements ViewBinding {
  @NonNull
  public final CustomLinearLayout rootView;

  @NonNull
  public final CustomImageView ivBlock;

  @NonNull
  public final CustomImageView ivCopy;

  @NonNull
  public final CustomImageView ivDelete;

  @NonNull
  public final CustomImageView ivRetry;

  @NonNull
  public final CustomLinearLayout llBlockUser;

  @NonNull
  public final CustomLinearLayout llCopy;

  @NonNull
  public final CustomLinearLayout llDelete;

  @NonNull
  public final CustomLinearLayout llDivider;

  @NonNull
  public final CustomLinearLayout llDividerBlock;

  @NonNull
  public final CustomLinearLayout llDividerCopy;

  @NonNull
  public final CustomLinearLayout llRetry;

  @NonNull
  public final CustomTextView tvBlock;

  @NonNull
  public final CustomTextView tvCopy;

  @NonNull
  public final CustomTextView tvDelete;

  @NonNull
  public final CustomTextView tvRetry;

  /**
   * Takes views already resolved by bind; called directly, it stores whatever it is given without
   * checks, so the non-null contract then rests on the caller.
   */
  public RetryCustomMenuBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomImageView ivBlock, @NonNull CustomImageView ivCopy,
      @NonNull CustomImageView ivDelete, @NonNull CustomImageView ivRetry,
      @NonNull CustomLinearLayout llBlockUser, @NonNull CustomLinearLayout llCopy,
      @NonNull CustomLinearLayout llDelete, @NonNull CustomLinearLayout llDivider,
      @NonNull CustomLinearLayout llDividerBlock, @NonNull CustomLinearLayout llDividerCopy,
      @NonNull CustomLinearLayout llRetry, @NonNull CustomTextView tvBlock,
      @NonNull CustomTextView tvCopy, @NonNull CustomTextView tvDelete,
      @NonNull CustomTextView tvRetry) {
    this.rootView = rootView;
    this.ivBlock = ivBlock;
    this.ivCopy = ivCopy;
    this.ivDelete = ivDelete;
    this.ivRetry = ivRetry;
    this.llBlockUser = llBlockUser;
    this.llCopy = llCopy;
    this.llDelete = llDelete;
    this.llDivider = llDivider;
    this.llDividerBlock = llDividerBlock;
    this.llDividerCopy = llDividerCopy;
    this.llRetry = llRetry;
    this.tvBlock = tvBlock;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetryCustomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attachment, leaving the caller to add
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetryCustomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attachToParent false lets the parent supply layout params
    // without adding the view. The explicit addView below then attaches it, which requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.retry_custom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetryCustomMenuBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow the constructor's parameter order: images, then layouts, then texts.
    // Because id is updated before each search, a layout missing both llCopy and tvBlock reports
    // llCopy, the earlier of the two, and the ids after it are never searched.
    missingId: {
      id = R.id.ivBlock;
      CustomImageView ivBlock = ViewBindings.findChildViewById(rootView, id);
      if (ivBlock == null) {
        break missingId;
      }

      id = R.id.ivCopy;
      CustomImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      CustomImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivRetry;
      CustomImageView ivRetry = ViewBindings.findChildViewById(rootView, id);
      if (ivRetry == null) {
        break missingId;
      }

      id = R.id.llBlockUser;
      CustomLinearLayout llBlockUser = ViewBindings.findChildViewById(rootView, id);
      if (llBlockUser == null) {
        break missingId;
      }

      id = R.id.llCopy;
      CustomLinearLayout llCopy = ViewBindings.findChildViewById(rootView, id);
      if (llCopy == null) {
        break missingId;
      }

      id = R.id.llDelete;
      CustomLinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      // The three divider layouts are looked up like the rows and are required just as strictly,
      // so a layout variant without any one of them cannot be bound.
      id = R.id.llDivider;
      CustomLinearLayout llDivider = ViewBindings.findChildViewById(rootView, id);
      if (llDivider == null) {
        break missingId;
      }

      id = R.id.llDividerBlock;
      CustomLinearLayout llDividerBlock = ViewBindings.findChildViewById(rootView, id);
      if (llDividerBlock == null) {
        break missingId;
      }

      id = R.id.llDividerCopy;
      CustomLinearLayout llDividerCopy = ViewBindings.findChildViewById(rootView, id);
      if (llDividerCopy == null) {
        break missingId;
      }

      id = R.id.llRetry;
      CustomLinearLayout llRetry = ViewBindings.findChildViewById(rootView, id);
      if (llRetry == null) {
        break missingId;
      }

      id = R.id.tvBlock;
      CustomTextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      CustomTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      CustomTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      CustomTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // Reached only once all fifteen lookups returned non-null; the cast requires the root to be
      // a CustomLinearLayout or it throws ClassCastException.
      return new RetryCustomMenuBinding((CustomLinearLayout) rootView, ivBlock, ivCopy, ivDelete,
          ivRetry, llBlockUser, llCopy, llDelete, llDivider, llDividerBlock, llDividerCopy, llRetry,
          tvBlock, tvCopy, tvDelete, tvRetry);
    }
    // id holds the failing lookup's resource id, resolved here to its name so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
