/*
 * Holds typed references to the views of the guidlines_layout resource, so callers reach them
 * without repeated ID lookups. A caller either inflates the layout through one of the two inflate
 * overloads, which both end in bind, or passes an already inflated root straight to bind. bind
 * looks up the five required children by ID in a fixed order and builds the binding only when all
 * are found. The first absent ID stops the search and raises a NullPointerException naming that
 * resource. The root is cast to ConstraintLayout, so bind must receive a root of that type.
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
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomTextView;

/**
 * ViewBinding implementation for the guidlines_layout.xml layout.
 */
public final class GuidlinesLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView desceCV;

  @NonNull
  public final CustomImageView forwardArrow;

  @NonNull
  public final CustomLinearLayout llView;

  @NonNull
  public final CustomTextView titleCV;

  @NonNull
  public final CustomTextView tvCount;

  public GuidlinesLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CustomTextView desceCV,
      @NonNull CustomImageView forwardArrow, @NonNull CustomLinearLayout llView,
      @NonNull CustomTextView titleCV, @NonNull CustomTextView tvCount) {
    this.rootView = rootView;
    this.desceCV = desceCV;
    this.forwardArrow = forwardArrow;
    this.llView = llView;
    this.titleCV = titleCV;
    this.tvCount = tvCount;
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
       * @return The new GuidlinesLayoutBinding instance.
       */
  @NonNull
  public static GuidlinesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidlinesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the inflated layout root rather than
    // the parent. The parent, when given, only supplies layout parameters, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.guidlines_layout, parent, false);
    if (attachToParent) {
      // A caller that passes true must also pass a non-null parent; the one-argument overload
      // passes false, so it never reaches this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidlinesLayoutBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each null lookup breaks out of this block and skips the constructor. For example, if desceCV
    // is found but forwardArrow is not, id holds R.id.forwardArrow when control leaves the block,
    // and that resource is named in the error.
    missingId: {
      id = R.id.desceCV;
      CustomTextView desceCV = ViewBindings.findChildViewById(rootView, id);
      if (desceCV == null) {
        break missingId;
      }

      id = R.id.forwardArrow;
      CustomImageView forwardArrow = ViewBindings.findChildViewById(rootView, id);
      if (forwardArrow == null) {
        break missingId;
      }

      id = R.id.llView;
      CustomLinearLayout llView = ViewBindings.findChildViewById(rootView, id);
      if (llView == null) {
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

      return new GuidlinesLayoutBinding((ConstraintLayout) rootView, desceCV, forwardArrow, llView,
          titleCV, tvCount);
    }
    // Turns the failed numeric ID into its resource name for the message;
    // Resources.getResourceName throws its own NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
