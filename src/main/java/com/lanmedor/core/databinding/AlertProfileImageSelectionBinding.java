/*
 * Wraps the inflated alert_profile_image_selection layout so callers get typed references to its
 * remove-photo row, its cancel, capture and select texts, and two plain views, without calling
 * findViewById themselves. Both inflate methods build the view tree and pass it to bind. bind
 * looks up each child by id in a fixed order and builds the binding only when all seven are found;
 * otherwise it throws, naming the first id it could not find.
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
 * Every field is final and set once by the constructor, so a binding stays tied to the single view
 * tree it was built from.
 */
public final class AlertProfileImageSelectionBinding implements ViewBinding {
  @NonNull
  public final CustomLinearLayout rootView;

  @NonNull
  public final CustomLinearLayout llRemovePhoto;

  @NonNull
  public final CustomTextView tvRemovePhoto;

  @NonNull
  public final CustomTextView txtCancel;

  @NonNull
  public final CustomTextView txtCapture;

  @NonNull
  public final CustomTextView txtSelect;

  @NonNull
  public final View viewGallery;

  @NonNull
  public final View viewRemovePhoto;

  /**
   * The constructor does no checks of its own; bind is the path that guarantees every argument was
   * actually found.
   */
  public AlertProfileImageSelectionBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomLinearLayout llRemovePhoto, @NonNull CustomTextView tvRemovePhoto,
      @NonNull CustomTextView txtCancel, @NonNull CustomTextView txtCapture,
      @NonNull CustomTextView txtSelect, @NonNull View viewGallery,
      @NonNull View viewRemovePhoto) {
    this.rootView = rootView;
    this.llRemovePhoto = llRemovePhoto;
    this.tvRemovePhoto = tvRemovePhoto;
    this.txtCancel = txtCancel;
    this.txtCapture = txtCapture;
    this.txtSelect = txtSelect;
    this.viewGallery = viewGallery;
    this.viewRemovePhoto = viewRemovePhoto;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertProfileImageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertProfileImageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the parent still supplies layout
    // params but the inflated root, not the parent, is returned for bind.
    View root = inflater.inflate(R.layout.alert_profile_image_selection, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertProfileImageSelectionBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing child can be named in the exception.
    int id;
    // The labeled block is the single failure exit: any null lookup breaks out to the code after
    // it, and the success path returns from inside.
    missingId: {
      // Lookups run in this order, so when several children are missing the message names the
      // earliest, e.g. llRemovePhoto before txtCancel.
      id = R.id.llRemovePhoto;
      CustomLinearLayout llRemovePhoto = ViewBindings.findChildViewById(rootView, id);
      if (llRemovePhoto == null) {
        break missingId;
      }

      id = R.id.tvRemovePhoto;
      CustomTextView tvRemovePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovePhoto == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      CustomTextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtCapture;
      CustomTextView txtCapture = ViewBindings.findChildViewById(rootView, id);
      if (txtCapture == null) {
        break missingId;
      }

      id = R.id.txtSelect;
      CustomTextView txtSelect = ViewBindings.findChildViewById(rootView, id);
      if (txtSelect == null) {
        break missingId;
      }

      id = R.id.viewGallery;
      View viewGallery = ViewBindings.findChildViewById(rootView, id);
      if (viewGallery == null) {
        break missingId;
      }

      id = R.id.viewRemovePhoto;
      View viewRemovePhoto = ViewBindings.findChildViewById(rootView, id);
      if (viewRemovePhoto == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type fails here with a
      // ClassCastException, after every child was found.
      return new AlertProfileImageSelectionBinding((CustomLinearLayout) rootView, llRemovePhoto,
          tvRemovePhoto, txtCancel, txtCapture, txtSelect, viewGallery, viewRemovePhoto);
    }
    // Reached only through break, with id still holding the lookup that returned null;
    // getResourceName turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
