/*
 * Binds the horizontal_grid_cell layout in the same way as the carousel cell, but hands its
 * included rlMain view to RowGridEmbedBinding. Inflation funnels into bind, which resolves the
 * card and the included row in that order, building the nested binding before constructing this
 * one. A missing child ends in a NullPointerException naming its resource.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomCardView;

/**
 * Exposes the ConstraintLayout root, the card and the nested grid-row binding as final fields set
 * once by the constructor.
 */
public final class HorizontalGridCellBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomCardView cardMain;

  @NonNull
  public final RowGridEmbedBinding rlMain;

  public HorizontalGridCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCardView cardMain, @NonNull RowGridEmbedBinding rlMain) {
    this.rootView = rootView;
    this.cardMain = cardMain;
    this.rlMain = rlMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalGridCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // parameters until a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalGridCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_grid_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalGridCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardMain;
      CustomCardView cardMain = ViewBindings.findChildViewById(rootView, id);
      if (cardMain == null) {
        break missingId;
      }

      id = R.id.rlMain;
      // Only the presence of the included view is checked here; its children are resolved by
      // RowGridEmbedBinding.bind on the next step.
      View rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }
      RowGridEmbedBinding binding_rlMain = RowGridEmbedBinding.bind(rlMain);

      return new HorizontalGridCellBinding((ConstraintLayout) rootView, cardMain, binding_rlMain);
    }
    // id still holds R.id.cardMain or R.id.rlMain, whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
