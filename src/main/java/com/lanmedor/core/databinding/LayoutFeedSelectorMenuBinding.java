/*
 * Binds the layout_feed_selector_menu tree: a ConstraintLayout holding an options card, three
 * option rows, a RecyclerView, two labels and an end marker view. inflate creates the tree and
 * delegates to bind. bind casts the root first and then searches for the eight children in a fixed
 * order inside a labeled block. A null result ends the block, and the message names the id that
 * failed. When every lookup succeeds, the views go to the constructor in the same order as the
 * fields.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomCardView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomTextView;

/**
 * Defines a ViewBinding object to safely access views within the inflated layout's hierarchy.
 */
public final class LayoutFeedSelectorMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Same object as root; bind casts rootView once for clMain and again for the constructor's root
   * argument.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final CustomCardView cvFeedOptions;

  @NonNull
  public final CustomLinearLayout llCreateBrand;

  @NonNull
  public final CustomLinearLayout llCreateCommunity;

  @NonNull
  public final CustomLinearLayout llJoinAsCb;

  @NonNull
  public final RecyclerView rvFeedMenu;

  @NonNull
  public final CustomTextView tvCreateCommunity;

  @NonNull
  public final CustomTextView tvJoinAsCb;

  /**
   * Typed as plain View, so any view with the viewMenuEnd id satisfies the check.
   */
  @NonNull
  public final View viewMenuEnd;

  /**
   * Only assigns the views. Callers that skip bind must make sure every argument is a real view.
   */
  public LayoutFeedSelectorMenuBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clMain, @NonNull CustomCardView cvFeedOptions,
      @NonNull CustomLinearLayout llCreateBrand, @NonNull CustomLinearLayout llCreateCommunity,
      @NonNull CustomLinearLayout llJoinAsCb, @NonNull RecyclerView rvFeedMenu,
      @NonNull CustomTextView tvCreateCommunity, @NonNull CustomTextView tvJoinAsCb,
      @NonNull View viewMenuEnd) {
    this.root = root;
    this.clMain = clMain;
    this.cvFeedOptions = cvFeedOptions;
    this.llCreateBrand = llCreateBrand;
    this.llCreateCommunity = llCreateCommunity;
    this.llJoinAsCb = llJoinAsCb;
    this.rvFeedMenu = rvFeedMenu;
    this.tvCreateCommunity = tvCreateCommunity;
    this.tvJoinAsCb = tvJoinAsCb;
    this.viewMenuEnd = viewMenuEnd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutFeedSelectorMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree with no parent and no container layout params; attaching is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedSelectorMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params without attaching. The addView below attaches only
    // when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_feed_selector_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedSelectorMenuBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so after a break the message names the failing view.
    // For example, if only rvFeedMenu is missing, the four earlier lookups succeed, id is
    // R.id.rvFeedMenu at the break, and the three later lookups are skipped.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is searched, not with the missing-view exception.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.cvFeedOptions;
      CustomCardView cvFeedOptions = ViewBindings.findChildViewById(rootView, id);
      if (cvFeedOptions == null) {
        break missingId;
      }

      id = R.id.llCreateBrand;
      CustomLinearLayout llCreateBrand = ViewBindings.findChildViewById(rootView, id);
      if (llCreateBrand == null) {
        break missingId;
      }

      id = R.id.llCreateCommunity;
      CustomLinearLayout llCreateCommunity = ViewBindings.findChildViewById(rootView, id);
      if (llCreateCommunity == null) {
        break missingId;
      }

      id = R.id.llJoinAsCb;
      CustomLinearLayout llJoinAsCb = ViewBindings.findChildViewById(rootView, id);
      if (llJoinAsCb == null) {
        break missingId;
      }

      id = R.id.rvFeedMenu;
      // Only locates the list; no adapter or layout manager is set during binding.
      RecyclerView rvFeedMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedMenu == null) {
        break missingId;
      }

      id = R.id.tvCreateCommunity;
      CustomTextView tvCreateCommunity = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateCommunity == null) {
        break missingId;
      }

      id = R.id.tvJoinAsCb;
      CustomTextView tvJoinAsCb = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinAsCb == null) {
        break missingId;
      }

      id = R.id.viewMenuEnd;
      View viewMenuEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewMenuEnd == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new LayoutFeedSelectorMenuBinding((ConstraintLayout) rootView, clMain, cvFeedOptions,
          llCreateBrand, llCreateCommunity, llJoinAsCb, rvFeedMenu, tvCreateCommunity, tvJoinAsCb,
          viewMenuEnd);
    }
    // getResourceName expands the int id into its package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
