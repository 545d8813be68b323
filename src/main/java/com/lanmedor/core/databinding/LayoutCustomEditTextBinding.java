/*
 * Binds the layout_custom_edit_text tree: a ConstraintLayout holding the edit text, its card, a
 * label row, a progress indicator, and required, error and counter texts. Callers inflate a new
 * tree or pass an existing one to bind. bind must find all eight children under the root. It
 * checks them in declaration order and stops at the first miss, throwing with that view's resource
 * name. On success the root is cast and every view goes to the constructor.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomEditText;
import com.lanmedor.core.ui.customview.CustomMaterialCardView;
import com.lanmedor.core.ui.customview.CustomTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Defines a ViewBinding object to safely access views within the inflated layout's hierarchy.
 */
public final class LayoutCustomEditTextBinding implements ViewBinding {
  /**
   * No second field aliases the root here; bind casts rootView to ConstraintLayout only when it
   * builds the result.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CustomEditText editText;

  @NonNull
  public final CustomMaterialCardView edittextParent;

  @NonNull
  public final RelativeLayout labelParent;

  @NonNull
  public final CustomTextView labelTxt;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final CustomTextView requiredText;

  @NonNull
  public final CustomTextView textError;

  @NonNull
  public final CustomTextView tvHandleCounter;

  /**
   * Assigns each view unchanged. Only bind checks that the views exist, so direct callers must
   * pass real views themselves.
   */
  public LayoutCustomEditTextBinding(@NonNull ConstraintLayout root,
      @NonNull CustomEditText editText, @NonNull CustomMaterialCardView edittextParent,
      @NonNull RelativeLayout labelParent, @NonNull CustomTextView labelTxt,
      @NonNull CircularProgressIndicator progress, @NonNull CustomTextView requiredText,
      @NonNull CustomTextView textError, @NonNull CustomTextView tvHandleCounter) {
    this.root = root;
    this.editText = editText;
    this.edittextParent = edittextParent;
    this.labelParent = labelParent;
    this.labelTxt = labelTxt;
    this.progress = progress;
    this.requiredText = requiredText;
    this.textError = textError;
    this.tvHandleCounter = tvHandleCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCustomEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so the root gets no layout params from a container until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by the explicit addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_custom_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomEditTextBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. For example, if edit_text and edittext_parent are
    // found but label_parent is not, the break leaves id at R.id.label_parent, and the five later
    // lookups never run.
    int id;
    missingId: {
      id = R.id.edit_text;
      CustomEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edittext_parent;
      CustomMaterialCardView edittextParent = ViewBindings.findChildViewById(rootView, id);
      if (edittextParent == null) {
        break missingId;
      }

      id = R.id.label_parent;
      RelativeLayout labelParent = ViewBindings.findChildViewById(rootView, id);
      if (labelParent == null) {
        break missingId;
      }

      id = R.id.label_txt;
      CustomTextView labelTxt = ViewBindings.findChildViewById(rootView, id);
      if (labelTxt == null) {
        break missingId;
      }

      id = R.id.progress;
      // progress comes from the Material library rather than the custom view package, but it is
      // just as required as the others.
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.requiredText;
      CustomTextView requiredText = ViewBindings.findChildViewById(rootView, id);
      if (requiredText == null) {
        break missingId;
      }

      id = R.id.text_error;
      CustomTextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.tvHandleCounter;
      CustomTextView tvHandleCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvHandleCounter == null) {
        break missingId;
      }

      // The cast runs only after all eight children are found; a root that is not a
      // ConstraintLayout then throws ClassCastException instead of the missing-view exception.
      return new LayoutCustomEditTextBinding((ConstraintLayout) rootView, editText, edittextParent,
          labelParent, labelTxt, progress, requiredText, textError, tvHandleCounter);
    }
    // Turns the failed id into its resource name so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
