/*
 * Binds the horizontal_carusel_cell layout, whose ConstraintLayout root holds a card and an
 * included row layout that gets its own RowCarousedEmbedBinding. The inflate overloads create the
 * view tree and pass its root to bind. bind finds the card, then the included view, and hands the
 * included view to RowCarousedEmbedBinding.bind, so the cell and its nested row are bound in one
 * call.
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
 * ViewBinding implementation for the horizontal_carusel_cell.xml layout.
 */
public final class HorizontalCaruselCellBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomCardView cardMain;

  @NonNull
  public final RowCarousedEmbedBinding rlMain;

  public HorizontalCaruselCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCardView cardMain, @NonNull RowCarousedEmbedBinding rlMain) {
    this.rootView = rootView;
    this.cardMain = cardMain;
    this.rlMain = rlMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
       * Inflates the layout and binds the views.
       *
       * @param inflater The LayoutInflater to use.
       * @return The new HorizontalCaruselCellBinding instance.
       */
  @NonNull
  public static HorizontalCaruselCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalCaruselCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the cell root that bind casts to
    // ConstraintLayout; attaching, if requested, happens afterwards through addView.
    View root = inflater.inflate(R.layout.horizontal_carusel_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalCaruselCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardMain;
      CustomCardView cardMain = ViewBindings.findChildViewById(rootView, id);
      if (cardMain == null) {
        break missingId;
      }

      id = R.id.rlMain;
      // Looked up as a plain View because this ID marks an included layout, whose own children are
      // bound by the nested binding class rather than here.
      View rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so RowCarousedEmbedBinding.bind is
      // never called with a null view.
      RowCarousedEmbedBinding binding_rlMain = RowCarousedEmbedBinding.bind(rlMain);

      return new HorizontalCaruselCellBinding((ConstraintLayout) rootView, cardMain, binding_rlMain);
    }
    // Reached only through a break, with id holding whichever of cardMain or rlMain was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
