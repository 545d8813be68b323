/*
 * Binds the common_simple_dialog_new layout: a CustomLinearLayout root with a title, a message,
 * three button text views (cancel, next, yes) and a plain view named emptyView. inflate builds the
 * tree and hands it to bind. bind resolves the six children in a fixed order and either returns a
 * holder of them or throws naming the first one it could not find. Every field is required, so a
 * layout that drops any of these ids cannot be bound.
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

public final class CommonSimpleDialogNewBinding implements ViewBinding {
  public final CustomLinearLayout rootView;

  @NonNull
  public final CustomTextView dialogBtnCancel;

  @NonNull
  public final CustomTextView dialogBtnNext;

  @NonNull
  public final CustomTextView dialogBtnYes;

  @NonNull
  public final CustomTextView dialogMessage;

  @NonNull
  public final CustomTextView dialogTitle;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View emptyView;

  public CommonSimpleDialogNewBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomTextView dialogBtnCancel, @NonNull CustomTextView dialogBtnNext,
      @NonNull CustomTextView dialogBtnYes, @NonNull CustomTextView dialogMessage,
      @NonNull CustomTextView dialogTitle, @NonNull View emptyView) {
    this.rootView = rootView;
    this.dialogBtnCancel = dialogBtnCancel;
    this.dialogBtnNext = dialogBtnNext;
    this.dialogBtnYes = dialogBtnYes;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSimpleDialogNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSimpleDialogNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_simple_dialog_new, parent, false);
    // parent is only dereferenced when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSimpleDialogNewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel, next, yes, message, title, emptyView, and id is updated
    // before each one; after a break, getResourceName turns the failing id into a full resource
    // name for the exception message.
    missingId: {
      id = R.id.dialog_btn_cancel;
      CustomTextView dialogBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_btn_next;
      CustomTextView dialogBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnNext == null) {
        break missingId;
      }

      id = R.id.dialog_btn_yes;
      CustomTextView dialogBtnYes = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnYes == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      CustomTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      CustomTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      return new CommonSimpleDialogNewBinding((CustomLinearLayout) rootView, dialogBtnCancel,
          dialogBtnNext, dialogBtnYes, dialogMessage, dialogTitle, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
