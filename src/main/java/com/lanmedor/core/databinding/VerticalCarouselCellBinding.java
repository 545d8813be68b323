/*
 * Binds the vertical_carousel_cell layout, a ConstraintLayout root with a required CustomCardView,
 * cardMain, and an included row bound through RowCarousedEmbedBinding. bind resolves both ids and
 * then binds the included row's own children. The result exposes that nested binding as rlMain
 * rather than as a plain view.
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

public final class VerticalCarouselCellBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomCardView cardMain;

  @NonNull
  public final RowCarousedEmbedBinding rlMain;

  public VerticalCarouselCellBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static VerticalCarouselCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerticalCarouselCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true the root is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.vertical_carousel_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerticalCarouselCellBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cardMain;
      CustomCardView cardMain = ViewBindings.findChildViewById(rootView, id);
      if (cardMain == null) {
        break missingId;
      }

      id = R.id.rlMain;
      // The included row is fetched as a plain View because only its id is known here. Its typed
      // children come from the nested bind.
      View rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }
      // Exceptions raised by RowCarousedEmbedBinding.bind are not caught here, so they pass
      // straight out to the caller.
      RowCarousedEmbedBinding binding_rlMain = RowCarousedEmbedBinding.bind(rlMain);

      return new VerticalCarouselCellBinding((ConstraintLayout) rootView, cardMain, binding_rlMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
