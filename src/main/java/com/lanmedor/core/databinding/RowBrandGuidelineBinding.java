/*
 * Binds the brand guideline row layout, a LinearLayout root with three text views, exposing each
 * as a final field. Inflation runs through bind, which finds the three children in order and
 * throws a NullPointerException naming the first one absent.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class RowBrandGuidelineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView desceCV;

  @NonNull
  public final CustomTextView titleCV;

  @NonNull
  public final CustomTextView tvCount;

  public RowBrandGuidelineBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView desceCV, @NonNull CustomTextView titleCV,
      @NonNull CustomTextView tvCount) {
    this.rootView = rootView;
    this.desceCV = desceCV;
    this.titleCV = titleCV;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBrandGuidelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBrandGuidelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since the view is added by an explicit
    // addView rather than by the inflater.
    View root = inflater.inflate(R.layout.row_brand_guideline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBrandGuidelineBinding bind(@NonNull View rootView) {
    int id;
    // A successful pass returns from inside the block, and only a failed lookup breaks out,
    // leaving id at that view's resource id. For example, a missing titleCV exits after desceCV
    // was found and reports titleCV, and tvCount is never searched.
    missingId: {
      id = R.id.desceCV;
      CustomTextView desceCV = ViewBindings.findChildViewById(rootView, id);
      if (desceCV == null) {
        break missingId;
      }

      id = R.id.titleCV;
      CustomTextView titleCV = ViewBindings.findChildViewById(rootView, id);
      if (titleCV == null) {
        break missingId;
      }

      id = R.id.tvCount;
      CustomTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; any other view type throws ClassCastException.
      return new RowBrandGuidelineBinding((LinearLayout) rootView, desceCV, titleCV, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
