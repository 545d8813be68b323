/*
 * Wraps the item_subcategory layout, a card holding one text view, as typed fields. The inflate
 * overloads build the view tree and pass it to bind. bind checks the single required child and
 * builds the binding, or throws naming the missing id.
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
import com.lanmedor.core.ui.customview.CustomMaterialCardView;
import com.lanmedor.core.ui.customview.CustomTextView;

/**
 * Defines a ViewBinding object to safely access views within the inflated layout's hierarchy.
 */
public final class ItemSubcategoryBinding implements ViewBinding {
  @NonNull
  public final CustomMaterialCardView root;

  /**
   * Points at the same card as root, since bind casts rootView once for each field.
   */
  @NonNull
  public final CustomMaterialCardView cardSubCategory;

  @NonNull
  public final CustomTextView tvSubCategory;

  public ItemSubcategoryBinding(@NonNull CustomMaterialCardView root,
      @NonNull CustomMaterialCardView cardSubCategory, @NonNull CustomTextView tvSubCategory) {
    this.root = root;
    this.cardSubCategory = cardSubCategory;
    this.tvSubCategory = tvSubCategory;
  }

  @Override
  @NonNull
  public CustomMaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static ItemSubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; the caller
    // attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubcategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the explicit addView below does that only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_subcategory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubcategoryBinding bind(@NonNull View rootView) {
    CustomMaterialCardView cardSubCategory = (CustomMaterialCardView) rootView;

    CustomTextView tvSubCategory = ViewBindings.findChildViewById(rootView, R.id.tvSubCategory);
    // A missing tvSubCategory throws with the id's resource name instead of producing a binding
    // whose non-null field holds null.
    if (tvSubCategory == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvSubCategory);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemSubcategoryBinding((CustomMaterialCardView) rootView, cardSubCategory,
        tvSubCategory);
  }
}
