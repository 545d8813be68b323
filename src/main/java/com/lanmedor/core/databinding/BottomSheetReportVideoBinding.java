/*
 * Wraps the report-video bottom sheet layout as one object whose final fields hold its root, a
 * radio group with five options, a continue button, a close image and two text views. Callers
 * either call inflate, which builds the tree from R.layout.bottom_sheet_report_video and passes it
 * to bind, or call bind directly on a tree they already have. bind looks up every required child
 * by id in a fixed order and stops at the first absent one with an exception naming it, so a
 * returned binding never holds a null field.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomMaterialButton;
import com.lanmedor.core.ui.customview.CustomRadioButton;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class BottomSheetReportVideoBinding implements ViewBinding {
  @NonNull
  public final CustomLinearLayout rootView;

  /**
   * Set from the same root object as rootView, so both fields refer to one view rather than to a
   * child found by id.
   */
  @NonNull
  public final CustomLinearLayout bottomSheet;

  @NonNull
  public final CustomMaterialButton btnContinue;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final CustomRadioButton rb1;

  @NonNull
  public final CustomRadioButton rb2;

  @NonNull
  public final CustomRadioButton rb3;

  @NonNull
  public final CustomRadioButton rb4;

  @NonNull
  public final CustomRadioButton rb5;

  @NonNull
  public final CustomImageView reportUserIvClose;

  @NonNull
  public final CustomTextView tvReportDesc;

  @NonNull
  public final CustomTextView tvTitle;

  public BottomSheetReportVideoBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomLinearLayout bottomSheet, @NonNull CustomMaterialButton btnContinue,
      @NonNull RadioGroup radioGroup, @NonNull CustomRadioButton rb1,
      @NonNull CustomRadioButton rb2, @NonNull CustomRadioButton rb3,
      @NonNull CustomRadioButton rb4, @NonNull CustomRadioButton rb5,
      @NonNull CustomImageView reportUserIvClose, @NonNull CustomTextView tvReportDesc,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnContinue = btnContinue;
    this.radioGroup = radioGroup;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rb4 = rb4;
    this.rb5 = rb5;
    this.reportUserIvClose = reportUserIvClose;
    this.tvReportDesc = tvReportDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and its layout params are not
   * tailored to any container.
   */
  @NonNull
  public static BottomSheetReportVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetReportVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still asking the inflater not to attach gives the root layout params
    // that match the parent's type. Attaching is then done by hand below, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_report_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetReportVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so when a break leaves this block, id holds
    // the first missing view's id. For example, with rb1 and rb2 present but rb3 absent, control
    // jumps below with id equal to R.id.rb3, and rb4 onward are never searched.
    missingId: {
      // The root is cast before any child lookup, so a root of another view type fails with
      // ClassCastException rather than with the missing-view message.
      CustomLinearLayout bottomSheet = (CustomLinearLayout) rootView;

      id = R.id.btnContinue;
      CustomMaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb1;
      CustomRadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      CustomRadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb3;
      CustomRadioButton rb3 = ViewBindings.findChildViewById(rootView, id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.rb4;
      CustomRadioButton rb4 = ViewBindings.findChildViewById(rootView, id);
      if (rb4 == null) {
        break missingId;
      }

      id = R.id.rb5;
      CustomRadioButton rb5 = ViewBindings.findChildViewById(rootView, id);
      if (rb5 == null) {
        break missingId;
      }

      id = R.id.report_user_iv_close;
      CustomImageView reportUserIvClose = ViewBindings.findChildViewById(rootView, id);
      if (reportUserIvClose == null) {
        break missingId;
      }

      id = R.id.tvReportDesc;
      CustomTextView tvReportDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvReportDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomSheetReportVideoBinding((CustomLinearLayout) rootView, bottomSheet,
          btnContinue, radioGroup, rb1, rb2, rb3, rb4, rb5, reportUserIvClose, tvReportDesc,
          tvTitle);
    }
    // Reached only through a break; getResourceName turns the stored numeric id into its full
    // resource name for the message, and no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
