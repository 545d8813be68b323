/*
 * Binds the views of the fragment_bottom_sheet_category_selection layout to typed fields: an
 * AppBarLayout with a CollapsingToolbarLayout, a coordinator, a category RecyclerView with a
 * ShimmerFrameLayout, two texts, a close image, two buttons and a divider. inflate creates the
 * layout and delegates to bind. bind resolves eleven children by id under a CustomLinearLayout
 * root and either builds the binding or throws, naming the first id it could not find. Fields are
 * final and set once in the constructor.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomCoordinatorLayout;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomMaterialButton;
import com.lanmedor.core.ui.customview.CustomTextView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentBottomSheetCategorySelectionBinding implements ViewBinding {
  @NonNull
  public final CustomLinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CustomMaterialButton btnContinue;

  @NonNull
  public final CustomMaterialButton btnSurpriseMe;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CustomCoordinatorLayout coordinator;

  @NonNull
  public final CustomImageView ivClose;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final ShimmerFrameLayout shimmerCategory;

  @NonNull
  public final CustomTextView tvDesc;

  @NonNull
  public final CustomTextView tvHeader;

  /**
   * Typed as plain View, so any view class under the viewDivider id satisfies bind.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Takes the views in the same order in which bind finds them, and stores them without checks.
   */
  public FragmentBottomSheetCategorySelectionBinding(@NonNull CustomLinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CustomMaterialButton btnContinue,
      @NonNull CustomMaterialButton btnSurpriseMe,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CustomCoordinatorLayout coordinator, @NonNull CustomImageView ivClose,
      @NonNull RecyclerView rvCategories, @NonNull ShimmerFrameLayout shimmerCategory,
      @NonNull CustomTextView tvDesc, @NonNull CustomTextView tvHeader, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnContinue = btnContinue;
    this.btnSurpriseMe = btnSurpriseMe;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.ivClose = ivClose;
    this.rvCategories = rvCategories;
    this.shimmerCategory = shimmerCategory;
    this.tvDesc = tvDesc;
    this.tvHeader = tvHeader;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attachment, so the caller must place getRoot into
   * a hierarchy.
   */
  @NonNull
  public static FragmentBottomSheetCategorySelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetCategorySelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent still lets
    // the root's layout_ attributes become layout params.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_category_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetCategorySelectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Lookups follow field order, so coordinator is checked before ivClose; if both were absent,
    // the error would name coordinator. Every lookup searches from rootView rather than from an
    // intermediate container such as coordinator, so how the views are nested inside the layout
    // does not affect this code as long as each id sits under the root.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      CustomMaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnSurpriseMe;
      CustomMaterialButton btnSurpriseMe = ViewBindings.findChildViewById(rootView, id);
      if (btnSurpriseMe == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CustomCoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.ivClose;
      CustomImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.shimmerCategory;
      ShimmerFrameLayout shimmerCategory = ViewBindings.findChildViewById(rootView, id);
      if (shimmerCategory == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      CustomTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      CustomTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // With View as the target type, no cast can fail on this lookup; only the view's absence
      // stops the bind.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast to CustomLinearLayout only after all eleven lookups succeed, so a wrong
      // root type surfaces as ClassCastException, not as a missing-id error.
      return new FragmentBottomSheetCategorySelectionBinding((CustomLinearLayout) rootView,
          appBarLayout, btnContinue, btnSurpriseMe, collapsingToolbar, coordinator, ivClose,
          rvCategories, shimmerCategory, tvDesc, tvHeader, viewDivider);
    }
    // id still holds the value set before the failing lookup, so the message names exactly that
    // view, for instance rvCategories if the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
