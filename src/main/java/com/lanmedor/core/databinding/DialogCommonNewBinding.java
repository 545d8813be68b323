/*
 * Binds the dialog_common_new layout: a CustomLinearLayout root with a title, a message and one
 * CustomMaterialButton. inflate creates the view tree, optionally attaches it, and passes it to
 * bind. bind resolves btnOkay, dialog_message and dialog_title in that order and builds the
 * holder, or throws for the first missing id.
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
import com.lanmedor.core.ui.customview.CustomMaterialButton;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class DialogCommonNewBinding implements ViewBinding {
  public final CustomLinearLayout rootView;

  /**
   * Here the confirm control is a CustomMaterialButton, not a CustomTextView as in the dialog
   * bindings that use dialog_btn_yes.
   */
  @NonNull
  public final CustomMaterialButton btnOkay;

  @NonNull
  public final CustomTextView dialogMessage;

  @NonNull
  public final CustomTextView dialogTitle;

  public DialogCommonNewBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomMaterialButton btnOkay, @NonNull CustomTextView dialogMessage,
      @NonNull CustomTextView dialogTitle) {
    this.rootView = rootView;
    this.btnOkay = btnOkay;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from parent;
    // the explicit addView below is the only way it gets attached.
    View root = inflater.inflate(R.layout.dialog_common_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonNewBinding bind(@NonNull View rootView) {
    int id;
    // For a root missing dialog_message, id stays R.id.dialog_message at the break, and the
    // exception text is the fixed prefix followed by that view's full resource name.
    missingId: {
      id = R.id.btnOkay;
      CustomMaterialButton btnOkay = ViewBindings.findChildViewById(rootView, id);
      if (btnOkay == null) {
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

      return new DialogCommonNewBinding((CustomLinearLayout) rootView, btnOkay, dialogMessage,
          dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
