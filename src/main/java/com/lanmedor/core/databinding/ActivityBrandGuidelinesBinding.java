/*
 * Binds the brand guidelines layout to typed references for its views. inflate builds the view
 * tree and hands it to bind, which looks up each required child by id. bind either returns a
 * binding holding all of them or throws an exception naming the first one it could not find. Once
 * built, the fields never change, and getRoot returns the same object that was passed in as the
 * root.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomCheckBox;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomMaterialButton;
import com.lanmedor.core.ui.customview.CustomMaterialCardView;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class ActivityBrandGuidelinesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnContinue;

  @NonNull
  public final CustomCheckBox checkboxAgree;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final CustomMaterialCardView cvAgree;

  @NonNull
  public final CustomImageView ivBrandLogo;

  @NonNull
  public final CustomLinearLayout llContent;

  @NonNull
  public final LinearLayout puller;

  @NonNull
  public final RecyclerView rvGuidelines;

  @NonNull
  public final CustomTextView tvAgree;

  @NonNull
  public final CustomTextView tvHeader;

  /**
   * Stores the given references as they are, without checking them; bind is the path that verifies
   * each view exists.
   */
  public ActivityBrandGuidelinesBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton btnContinue, @NonNull CustomCheckBox checkboxAgree,
      @NonNull ConstraintLayout clParent, @NonNull CustomMaterialCardView cvAgree,
      @NonNull CustomImageView ivBrandLogo, @NonNull CustomLinearLayout llContent,
      @NonNull LinearLayout puller, @NonNull RecyclerView rvGuidelines,
      @NonNull CustomTextView tvAgree, @NonNull CustomTextView tvHeader) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.checkboxAgree = checkboxAgree;
    this.clParent = clParent;
    this.cvAgree = cvAgree;
    this.ivBrandLogo = ivBrandLogo;
    this.llContent = llContent;
    this.puller = puller;
    this.rvGuidelines = rvGuidelines;
    this.tvAgree = tvAgree;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrandGuidelinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrandGuidelinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach stays false lets the inflater create layout params for that
    // parent, and the explicit addView does the attaching. With attachToParent true, the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_brand_guidelines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrandGuidelinesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so a break carries the id of the view that was absent.
    // Checks run in field order, so with btnContinue present and checkboxAgree missing, the
    // exception names checkboxAgree even if later views are also absent.
    missingId: {
      id = R.id.btnContinue;
      CustomMaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.checkboxAgree;
      CustomCheckBox checkboxAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAgree == null) {
        break missingId;
      }

      id = R.id.clParent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      id = R.id.cvAgree;
      CustomMaterialCardView cvAgree = ViewBindings.findChildViewById(rootView, id);
      if (cvAgree == null) {
        break missingId;
      }

      id = R.id.ivBrandLogo;
      CustomImageView ivBrandLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBrandLogo == null) {
        break missingId;
      }

      id = R.id.llContent;
      CustomLinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // There is no lookup here: puller is the root itself, so the cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      LinearLayout puller = (LinearLayout) rootView;

      id = R.id.rvGuidelines;
      RecyclerView rvGuidelines = ViewBindings.findChildViewById(rootView, id);
      if (rvGuidelines == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      CustomTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      CustomTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      return new ActivityBrandGuidelinesBinding((LinearLayout) rootView, btnContinue,
          checkboxAgree, clParent, cvAgree, ivBrandLogo, llContent, puller, rvGuidelines, tvAgree,
          tvHeader);
    }
    // Only reached after a break; getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
