/*
 * Gives typed access to the bottom_sheet_not_interested layout: its CustomLinearLayout root and
 * seven named child views. inflate builds the tree and passes the root to bind. bind looks up each
 * child by id and throws on the first one missing, otherwise it builds the holder, whose fields
 * are fixed from then on.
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

/**
 * View Binding class for the Bottom Sheet Not Interested Layout
 */
public final class BottomSheetNotInterestedBinding implements ViewBinding {
  @NonNull
  public final CustomLinearLayout rootView;

  /**
   * The same object as rootView, since bind fills both from one cast of the root.
   */
  @NonNull
  public final CustomLinearLayout bottomSheet;

  @NonNull
  public final CustomImageView ivClose;

  @NonNull
  public final CustomTextView tvCommunityIssue;

  @NonNull
  public final CustomTextView tvOtherIssue;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final CustomTextView tvTopicIssue;

  @NonNull
  public final CustomTextView tvUserIssue;

  /**
   * Typed as plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View viewDividerCommunity;

  public BottomSheetNotInterestedBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomLinearLayout bottomSheet, @NonNull CustomImageView ivClose,
      @NonNull CustomTextView tvCommunityIssue, @NonNull CustomTextView tvOtherIssue,
      @NonNull CustomTextView tvTitle, @NonNull CustomTextView tvTopicIssue,
      @NonNull CustomTextView tvUserIssue, @NonNull View viewDividerCommunity) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.ivClose = ivClose;
    this.tvCommunityIssue = tvCommunityIssue;
    this.tvOtherIssue = tvOtherIssue;
    this.tvTitle = tvTitle;
    this.tvTopicIssue = tvTopicIssue;
    this.tvUserIssue = tvUserIssue;
    this.viewDividerCommunity = viewDividerCommunity;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetNotInterestedBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetNotInterestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that root is the inflated view and not the parent; attaching, if
    // asked for, happens on the next line, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.bottom_sheet_not_interested, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetNotInterestedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is taken by cast rather than lookup, so a root that is not a
      // CustomLinearLayout throws ClassCastException before any child is checked.
      CustomLinearLayout bottomSheet = (CustomLinearLayout) rootView;

      // id is set before each lookup so that, after a break, it names the view that was not found;
      // lookups stop at the first miss.
      id = R.id.ivClose;
      CustomImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvCommunityIssue;
      CustomTextView tvCommunityIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityIssue == null) {
        break missingId;
      }

      id = R.id.tvOtherIssue;
      CustomTextView tvOtherIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherIssue == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTopicIssue;
      CustomTextView tvTopicIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicIssue == null) {
        break missingId;
      }

      id = R.id.tvUserIssue;
      CustomTextView tvUserIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIssue == null) {
        break missingId;
      }

      id = R.id.viewDividerCommunity;
      View viewDividerCommunity = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerCommunity == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root is passed twice, as rootView and
      // as bottomSheet.
      return new BottomSheetNotInterestedBinding((CustomLinearLayout) rootView, bottomSheet,
          ivClose, tvCommunityIssue, tvOtherIssue, tvTitle, tvTopicIssue, tvUserIssue,
          viewDividerCommunity);
    }
    // Converts the failing id to its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
