/*
 * Binds the views of one row of the layout_recycler_country_tile layout: a divider and three text
 * views under a RelativeLayout root. The inflate overloads create the layout and delegate to bind.
 * bind finds each child by id in order and builds the binding, or throws NullPointerException with
 * the name of the first id not found. Inflating with no parent, as the one-argument overload does,
 * leaves the root without container layout params.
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
import com.lanmedor.core.ui.customview.CustomTextView;

public final class LayoutRecyclerCountryTileBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View preferenceDivider;

  @NonNull
  public final CustomTextView textViewCode;

  @NonNull
  public final CustomTextView textViewCountryFlag;

  @NonNull
  public final CustomTextView textViewCountryName;

  public LayoutRecyclerCountryTileBinding(@NonNull RelativeLayout rootView,
      @NonNull View preferenceDivider, @NonNull CustomTextView textViewCode,
      @NonNull CustomTextView textViewCountryFlag, @NonNull CustomTextView textViewCountryName) {
    this.rootView = rootView;
    this.preferenceDivider = preferenceDivider;
    this.textViewCode = textViewCode;
    this.textViewCountryFlag = textViewCountryFlag;
    this.textViewCountryName = textViewCountryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecyclerCountryTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The row is inflated detached and is added to parent only when attachToParent is true; in that
   * case parent must be non-null.
   */
  @NonNull
  public static LayoutRecyclerCountryTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_recycler_country_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and id always holds the id being tried, so a break reports the
   * first absent view and skips the rest. A child whose class differs from its declared type fails
   * with ClassCastException at its assignment instead.
   */
  @NonNull
  public static LayoutRecyclerCountryTileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.preferenceDivider;
      View preferenceDivider = ViewBindings.findChildViewById(rootView, id);
      if (preferenceDivider == null) {
        break missingId;
      }

      id = R.id.textView_code;
      CustomTextView textViewCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewCode == null) {
        break missingId;
      }

      id = R.id.textView_countryFlag;
      CustomTextView textViewCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountryFlag == null) {
        break missingId;
      }

      id = R.id.textView_countryName;
      CustomTextView textViewCountryName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountryName == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new LayoutRecyclerCountryTileBinding((RelativeLayout) rootView, preferenceDivider,
          textViewCode, textViewCountryFlag, textViewCountryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
