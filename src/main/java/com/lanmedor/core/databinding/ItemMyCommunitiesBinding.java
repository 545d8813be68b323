/*
 * Wraps the item_my_communities layout so callers reach its views through typed final fields
 * instead of repeated lookups. Both inflate overloads end in bind. bind casts the root, finds the
 * one required child and throws if that child is absent, so every instance built that way holds a
 * non-null view in each field.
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
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomTextView;

/**
 * Defines a ViewBinding object to safely access views within the inflated layout's hierarchy.
 */
public final class ItemMyCommunitiesBinding implements ViewBinding {
  @NonNull
  public final CustomLinearLayout root;

  /**
   * Same object as root, because bind casts the one root view for both fields.
   */
  @NonNull
  public final CustomLinearLayout llMain;

  @NonNull
  public final CustomTextView tvName;

  public ItemMyCommunitiesBinding(@NonNull CustomLinearLayout root,
      @NonNull CustomLinearLayout llMain, @NonNull CustomTextView tvName) {
    this.root = root;
    this.llMain = llMain;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMyCommunitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCommunitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the new root that parent's layout params, and false stops the inflater
    // from attaching it. The attach happens below instead, so attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_my_communities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCommunitiesBinding bind(@NonNull View rootView) {
    CustomLinearLayout llMain = (CustomLinearLayout) rootView;

    // The search covers only the views under rootView, not rootView itself.
    CustomTextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
    if (tvName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvName);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemMyCommunitiesBinding((CustomLinearLayout) rootView, llMain, tvName);
  }
}
