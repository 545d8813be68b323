/*
 * Holds typed references to the views of the layout_picker_dialog layout, so callers can reach the
 * search field, icons, result list and title views without doing their own lookups. Either inflate
 * path creates the layout and hands its root to bind. bind resolves every required child by id in
 * a fixed order and builds a binding whose fields are all final. bind can also be called directly
 * on a root that was inflated elsewhere. A missing child stops binding with a NullPointerException
 * that names the first absent id.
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
import com.lanmedor.core.ui.customview.CustomBgRelativeLayout;
import com.lanmedor.core.ui.customview.CustomEditText;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class LayoutPickerDialogBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. getRoot returns it, and rlHolder refers to the same object.
   */
  @NonNull
  public final CustomBgRelativeLayout rootView;

  @NonNull
  public final CustomEditText editTextSearch;

  @NonNull
  public final CustomImageView imgClearQuery;

  @NonNull
  public final CustomImageView ivBack;

  @NonNull
  public final CustomImageView noResultIcon;

  @NonNull
  public final RecyclerView recyclerCountryDialog;

  /**
   * bind sets this from the root itself, so it is the same instance as rootView and not a separate
   * child.
   */
  @NonNull
  public final CustomBgRelativeLayout rlHolder;

  @NonNull
  public final RelativeLayout rlQueryHolder;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final CustomTextView textViewNoresult;

  @NonNull
  public final CustomTextView textViewTitle;

  @NonNull
  public final View viewDialog;

  /**
   * Stores the views exactly as given, with no checks; bind is the path that guarantees each one
   * was actually found.
   */
  public LayoutPickerDialogBinding(@NonNull CustomBgRelativeLayout rootView,
      @NonNull CustomEditText editTextSearch, @NonNull CustomImageView imgClearQuery,
      @NonNull CustomImageView ivBack, @NonNull CustomImageView noResultIcon,
      @NonNull RecyclerView recyclerCountryDialog, @NonNull CustomBgRelativeLayout rlHolder,
      @NonNull RelativeLayout rlQueryHolder, @NonNull RelativeLayout rlTitle,
      @NonNull CustomTextView textViewNoresult, @NonNull CustomTextView textViewTitle,
      @NonNull View viewDialog) {
    this.rootView = rootView;
    this.editTextSearch = editTextSearch;
    this.imgClearQuery = imgClearQuery;
    this.ivBack = ivBack;
    this.noResultIcon = noResultIcon;
    this.recyclerCountryDialog = recyclerCountryDialog;
    this.rlHolder = rlHolder;
    this.rlQueryHolder = rlQueryHolder;
    this.rlTitle = rlTitle;
    this.textViewNoresult = textViewNoresult;
    this.textViewTitle = textViewTitle;
    this.viewDialog = viewDialog;
  }

  @Override
  @NonNull
  public CustomBgRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static LayoutPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps the root detached even when a parent is given; the parent
   * only supplies layout params, and the explicit addView attaches it when asked. Setting
   * attachToParent to true needs a non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static LayoutPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its id in id before searching, so when a break leaves the labeled block the
   * exception names exactly the first view that was not found, and later ids are never checked.
   * For example, if no_result_icon is absent, the message names that resource and
   * recycler_countryDialog is never looked up.
   */
  @NonNull
  public static LayoutPickerDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editText_search;
      // findChildViewById searches only the descendants of rootView, and its result is cast to the
      // declared type. A view with this id but of another class therefore fails here with
      // ClassCastException.
      CustomEditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.img_clear_query;
      CustomImageView imgClearQuery = ViewBindings.findChildViewById(rootView, id);
      if (imgClearQuery == null) {
        break missingId;
      }

      id = R.id.ivBack;
      CustomImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.no_result_icon;
      CustomImageView noResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (noResultIcon == null) {
        break missingId;
      }

      id = R.id.recycler_countryDialog;
      RecyclerView recyclerCountryDialog = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCountryDialog == null) {
        break missingId;
      }

      // The root is used directly instead of being searched for, because the child search does not
      // match the root itself. A root that is not a CustomBgRelativeLayout throws
      // ClassCastException here.
      CustomBgRelativeLayout rlHolder = (CustomBgRelativeLayout) rootView;

      id = R.id.rl_query_holder;
      RelativeLayout rlQueryHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlQueryHolder == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.textView_noresult;
      CustomTextView textViewNoresult = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoresult == null) {
        break missingId;
      }

      id = R.id.textView_title;
      CustomTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.viewDialog;
      View viewDialog = ViewBindings.findChildViewById(rootView, id);
      if (viewDialog == null) {
        break missingId;
      }

      return new LayoutPickerDialogBinding((CustomBgRelativeLayout) rootView, editTextSearch,
          imgClearQuery, ivBack, noResultIcon, recyclerCountryDialog, rlHolder, rlQueryHolder,
          rlTitle, textViewNoresult, textViewTitle, viewDialog);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
