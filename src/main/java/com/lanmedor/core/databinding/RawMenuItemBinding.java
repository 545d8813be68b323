/*
 * Binds the raw menu item row layout, a CustomLinearLayout root with a divider, an icon, a title
 * and an end view as children. Inflation feeds bind, which looks up the four children in order and
 * throws on the first one absent. Unlike the other fields, llMain is not looked up. It is the root
 * view itself, so llMain and rootView refer to the same object.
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

public final class RawMenuItemBinding implements ViewBinding {
  @NonNull
  public final CustomLinearLayout rootView;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final CustomImageView ivMenuImage;

  @NonNull
  public final CustomLinearLayout llMain;

  @NonNull
  public final CustomTextView tvMenuTitle;

  @NonNull
  public final View viewMenuEnd;

  public RawMenuItemBinding(@NonNull CustomLinearLayout rootView, @NonNull View itemDivider,
      @NonNull CustomImageView ivMenuImage, @NonNull CustomLinearLayout llMain,
      @NonNull CustomTextView tvMenuTitle, @NonNull View viewMenuEnd) {
    this.rootView = rootView;
    this.itemDivider = itemDivider;
    this.ivMenuImage = ivMenuImage;
    this.llMain = llMain;
    this.tvMenuTitle = tvMenuTitle;
    this.viewMenuEnd = viewMenuEnd;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RawMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RawMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because attaching happens through the
    // explicit addView call rather than inside the inflater.
    View root = inflater.inflate(R.layout.raw_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RawMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemDivider;
      // itemDivider and viewMenuEnd are typed as plain View, so any view type carrying these ids
      // satisfies the lookup.
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.ivMenuImage;
      CustomImageView ivMenuImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuImage == null) {
        break missingId;
      }

      // No id is assigned here because the root is used directly. The cast throws
      // ClassCastException if the root is not a CustomLinearLayout, before the later lookups run.
      CustomLinearLayout llMain = (CustomLinearLayout) rootView;

      id = R.id.tvMenuTitle;
      CustomTextView tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      id = R.id.viewMenuEnd;
      View viewMenuEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewMenuEnd == null) {
        break missingId;
      }

      return new RawMenuItemBinding((CustomLinearLayout) rootView, itemDivider, ivMenuImage, llMain,
          tvMenuTitle, viewMenuEnd);
    }
    // Only the four searched ids can reach here, since llMain never breaks out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
