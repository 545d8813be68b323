/*
 * Holds typed references to a dialog layout whose root is a CustomCardView containing a title, a
 * message and a single confirm text view. Callers either inflate the common_dialog layout through
 * inflate, which delegates to bind, or call bind on a view they already inflated. bind resolves
 * each child by id and builds the holder, or throws if a child is absent. The fields are final and
 * set once in the constructor, so a holder keeps pointing at the view tree it was bound to.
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
import com.lanmedor.core.ui.customview.CustomCardView;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class CommonDialogBinding implements ViewBinding {
  public final CustomCardView rootView;

  @NonNull
  public final CustomTextView dialogBtnYes;

  @NonNull
  public final CustomTextView dialogMessage;

  @NonNull
  public final CustomTextView dialogTitle;

  public CommonDialogBinding(@NonNull CustomCardView rootView,
      @NonNull CustomTextView dialogBtnYes, @NonNull CustomTextView dialogMessage,
      @NonNull CustomTextView dialogTitle) {
    this.rootView = rootView;
    this.dialogBtnYes = dialogBtnYes;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view to it; attaching is done separately below.
    View root = inflater.inflate(R.layout.common_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it holding the first missing view's id;
    // for example, if dialog_message is absent, dialog_title is never looked up and the exception
    // names dialog_message.
    missingId: {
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

      // The root cast runs only after every child was found; a root that is not a CustomCardView
      // throws ClassCastException here.
      return new CommonDialogBinding((CustomCardView) rootView, dialogBtnYes, dialogMessage,
          dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
