/*
 * Binds the spark_view layout, a RelativeLayout root with two required image views, ivEmptyBulb
 * and ivFilledBulb. inflate builds the layout and hands its root to bind. bind resolves the two
 * ids in order and throws on the first one that is absent.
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

public final class SparkViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomImageView ivEmptyBulb;

  @NonNull
  public final CustomImageView ivFilledBulb;

  public SparkViewBinding(@NonNull RelativeLayout rootView, @NonNull CustomImageView ivEmptyBulb,
      @NonNull CustomImageView ivFilledBulb) {
    this.rootView = rootView;
    this.ivEmptyBulb = ivEmptyBulb;
    this.ivFilledBulb = ivFilledBulb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SparkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SparkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. When attachToParent is true the root is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.spark_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SparkViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order, so if both bulbs are missing the message names ivEmptyBulb.
      id = R.id.ivEmptyBulb;
      CustomImageView ivEmptyBulb = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyBulb == null) {
        break missingId;
      }

      // id is overwritten before each lookup, which keeps the error message matched to the view
      // that actually failed.
      id = R.id.ivFilledBulb;
      CustomImageView ivFilledBulb = ViewBindings.findChildViewById(rootView, id);
      if (ivFilledBulb == null) {
        break missingId;
      }

      return new SparkViewBinding((RelativeLayout) rootView, ivEmptyBulb, ivFilledBulb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
