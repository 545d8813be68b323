/*
 * Binds the layout_code_picker tree, a RelativeLayout holding a card, an arrow image and the
 * selected-country text. inflate creates the views and hands the root to bind. bind looks up the
 * three children in a fixed order inside a labeled block. If a lookup returns null, the block ends
 * and the exception names that id; otherwise all views go into the constructor.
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
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomMaterialCardView;
import com.lanmedor.core.ui.customview.CustomTextView;

/**
 * Defines a ViewBinding object to safely access views within the inflated layout's hierarchy.
 */
public final class LayoutCodePickerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * Same object as root; bind casts rootView for both.
   */
  @NonNull
  public final RelativeLayout countryCodeHolder;

  @NonNull
  public final CustomMaterialCardView cvMain;

  @NonNull
  public final CustomImageView imageViewArrow;

  @NonNull
  public final CustomTextView textViewSelectedCountry;

  /**
   * Stores the views as given with no checks; only bind verifies that each one exists.
   */
  public LayoutCodePickerBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout countryCodeHolder, @NonNull CustomMaterialCardView cvMain,
      @NonNull CustomImageView imageViewArrow,
      @NonNull CustomTextView textViewSelectedCountry) {
    this.root = root;
    this.countryCodeHolder = countryCodeHolder;
    this.cvMain = cvMain;
    this.imageViewArrow = imageViewArrow;
    this.textViewSelectedCountry = textViewSelectedCountry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCodePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCodePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_code_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCodePickerBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that after a break it still names the view that failed. For
    // example, if cvMain and imageView_arrow are found but textView_selectedCountry is not, id is
    // left at R.id.textView_selectedCountry and the message names that entry.
    int id;
    missingId: {
      // This cast is not covered by id; a root that is not a RelativeLayout throws
      // ClassCastException here, before any child is searched.
      RelativeLayout countryCodeHolder = (RelativeLayout) rootView;

      id = R.id.cvMain;
      CustomMaterialCardView cvMain = ViewBindings.findChildViewById(rootView, id);
      if (cvMain == null) {
        break missingId;
      }

      id = R.id.imageView_arrow;
      CustomImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.textView_selectedCountry;
      CustomTextView textViewSelectedCountry = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectedCountry == null) {
        break missingId;
      }

      return new LayoutCodePickerBinding((RelativeLayout) rootView, countryCodeHolder, cvMain,
          imageViewArrow, textViewSelectedCountry);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
