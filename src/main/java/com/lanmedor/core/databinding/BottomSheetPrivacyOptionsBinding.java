/*
 * Gives typed access to the bottom_sheet_privacy_options layout: its CustomLinearLayout root and
 * eight named child views, which come as pairs of cards, images, relative layouts and two text
 * views. inflate creates the tree and hands the root to bind. bind finds each child by id in a
 * fixed order, stops at the first one absent and throws naming it. Otherwise it stores every view
 * in final fields of a new holder.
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
import com.lanmedor.core.ui.customview.CustomCardView;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomTextView;

/**
 * View Binding class for the Bottom Sheet Privacy Options Layout
 */
public final class BottomSheetPrivacyOptionsBinding implements ViewBinding {
  @NonNull
  public final CustomLinearLayout rootView;

  /**
   * Holds the same instance as rootView, because bind fills both from the root view.
   */
  @NonNull
  public final CustomLinearLayout bottomSheet;

  @NonNull
  public final CustomCardView cardEveryone;

  @NonNull
  public final CustomCardView cardUnlisted;

  @NonNull
  public final CustomImageView ivEveryOne;

  @NonNull
  public final CustomImageView ivUnlisted;

  @NonNull
  public final RelativeLayout rlEveryOne;

  @NonNull
  public final RelativeLayout rlUnlisted;

  @NonNull
  public final CustomTextView tvUnlisted;

  @NonNull
  public final CustomTextView tvWhoCanSee;

  /**
   * Assigns the views without checking them; bind is what ensures each one is non-null, and since
   * several parameters share a type, a swapped order still compiles.
   */
  public BottomSheetPrivacyOptionsBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomLinearLayout bottomSheet, @NonNull CustomCardView cardEveryone,
      @NonNull CustomCardView cardUnlisted, @NonNull CustomImageView ivEveryOne,
      @NonNull CustomImageView ivUnlisted, @NonNull RelativeLayout rlEveryOne,
      @NonNull RelativeLayout rlUnlisted, @NonNull CustomTextView tvUnlisted,
      @NonNull CustomTextView tvWhoCanSee) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cardEveryone = cardEveryone;
    this.cardUnlisted = cardUnlisted;
    this.ivEveryOne = ivEveryOne;
    this.ivUnlisted = ivUnlisted;
    this.rlEveryOne = rlEveryOne;
    this.rlUnlisted = rlUnlisted;
    this.tvUnlisted = tvUnlisted;
    this.tvWhoCanSee = tvWhoCanSee;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPrivacyOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPrivacyOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from the parent while still
    // returning the inflated root itself, which bind requires.
    View root = inflater.inflate(R.layout.bottom_sheet_privacy_options, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPrivacyOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast, not looked up, and fails with ClassCastException if it is not a
      // CustomLinearLayout, before any id is tried.
      CustomLinearLayout bottomSheet = (CustomLinearLayout) rootView;

      // Each lookup first records its id, so a break leaves id holding the missing view; if
      // cardEveryone and tvWhoCanSee were both absent, cardEveryone is the one reported.
      id = R.id.cardEveryone;
      CustomCardView cardEveryone = ViewBindings.findChildViewById(rootView, id);
      if (cardEveryone == null) {
        break missingId;
      }

      id = R.id.cardUnlisted;
      CustomCardView cardUnlisted = ViewBindings.findChildViewById(rootView, id);
      if (cardUnlisted == null) {
        break missingId;
      }

      id = R.id.ivEveryOne;
      CustomImageView ivEveryOne = ViewBindings.findChildViewById(rootView, id);
      if (ivEveryOne == null) {
        break missingId;
      }

      id = R.id.ivUnlisted;
      CustomImageView ivUnlisted = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlisted == null) {
        break missingId;
      }

      id = R.id.rlEveryOne;
      RelativeLayout rlEveryOne = ViewBindings.findChildViewById(rootView, id);
      if (rlEveryOne == null) {
        break missingId;
      }

      id = R.id.rlUnlisted;
      RelativeLayout rlUnlisted = ViewBindings.findChildViewById(rootView, id);
      if (rlUnlisted == null) {
        break missingId;
      }

      id = R.id.tvUnlisted;
      CustomTextView tvUnlisted = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlisted == null) {
        break missingId;
      }

      id = R.id.tvWhoCanSee;
      CustomTextView tvWhoCanSee = ViewBindings.findChildViewById(rootView, id);
      if (tvWhoCanSee == null) {
        break missingId;
      }

      // Only reached once all eight children were found, so no constructor argument is null.
      return new BottomSheetPrivacyOptionsBinding((CustomLinearLayout) rootView, bottomSheet,
          cardEveryone, cardUnlisted, ivEveryOne, ivUnlisted, rlEveryOne, rlUnlisted, tvUnlisted,
          tvWhoCanSee);
    }
    // Resolves the recorded id to its full resource name for the message, rather than reporting a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
