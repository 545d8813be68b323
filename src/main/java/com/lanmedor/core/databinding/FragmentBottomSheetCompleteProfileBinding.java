/*
 * Binds the views of the fragment_bottom_sheet_complete_profile layout to typed fields: two
 * CustomEditTextWithError inputs, a DisplayPictureView, back and close images alongside two
 * LinearLayouts, a text view and a continue button. Both inflate overloads end in bind. bind
 * resolves nine children by id under a CustomLinearLayout root and throws a NullPointerException
 * naming the first id that is absent.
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
import com.lanmedor.core.common.DisplayPictureView;
import com.lanmedor.core.ui.customview.CustomEditTextWithError;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomMaterialButton;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class FragmentBottomSheetCompleteProfileBinding implements ViewBinding {
  @NonNull
  public final CustomLinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnContinue;

  @NonNull
  public final CustomEditTextWithError etBio;

  @NonNull
  public final CustomEditTextWithError etFullName;

  @NonNull
  public final CustomImageView ivBack;

  @NonNull
  public final CustomImageView ivClose;

  /**
   * Bound separately from ivBack, so both ids must exist in the layout for bind to succeed.
   */
  @NonNull
  public final LinearLayout llBackLayout;

  @NonNull
  public final LinearLayout llCloseLayout;

  /**
   * Typed as DisplayPictureView although its name starts with ll. The lookup in bind is typed the
   * same way, so the layout must hold that class under the llDp id, or the assignment fails with
   * ClassCastException.
   */
  @NonNull
  public final DisplayPictureView llDp;

  @NonNull
  public final CustomTextView tvChangeDp;

  public FragmentBottomSheetCompleteProfileBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomMaterialButton btnContinue, @NonNull CustomEditTextWithError etBio,
      @NonNull CustomEditTextWithError etFullName, @NonNull CustomImageView ivBack,
      @NonNull CustomImageView ivClose, @NonNull LinearLayout llBackLayout,
      @NonNull LinearLayout llCloseLayout, @NonNull DisplayPictureView llDp,
      @NonNull CustomTextView tvChangeDp) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.etBio = etBio;
    this.etFullName = etFullName;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.llBackLayout = llBackLayout;
    this.llCloseLayout = llCloseLayout;
    this.llDp = llDp;
    this.tvChangeDp = tvChangeDp;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetCompleteProfileBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to build layout params for the root; the view joins the parent solely
   * through addView when attachToParent is true.
   */
  @NonNull
  public static FragmentBottomSheetCompleteProfileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_complete_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetCompleteProfileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The search runs from btnContinue to tvChangeDp. If etBio and llDp were both absent, the
    // break at etBio would stop further lookups, and the message would name etBio.
    missingId: {
      id = R.id.btnContinue;
      CustomMaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.etBio;
      CustomEditTextWithError etBio = ViewBindings.findChildViewById(rootView, id);
      if (etBio == null) {
        break missingId;
      }

      id = R.id.etFullName;
      CustomEditTextWithError etFullName = ViewBindings.findChildViewById(rootView, id);
      if (etFullName == null) {
        break missingId;
      }

      id = R.id.ivBack;
      CustomImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClose;
      CustomImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llBackLayout;
      LinearLayout llBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBackLayout == null) {
        break missingId;
      }

      id = R.id.llCloseLayout;
      LinearLayout llCloseLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCloseLayout == null) {
        break missingId;
      }

      id = R.id.llDp;
      DisplayPictureView llDp = ViewBindings.findChildViewById(rootView, id);
      if (llDp == null) {
        break missingId;
      }

      id = R.id.tvChangeDp;
      CustomTextView tvChangeDp = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeDp == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view. The root cast to CustomLinearLayout
      // can still throw ClassCastException if the layout root is another class.
      return new FragmentBottomSheetCompleteProfileBinding((CustomLinearLayout) rootView,
          btnContinue, etBio, etFullName, ivBack, ivClose, llBackLayout, llCloseLayout, llDp,
          tvChangeDp);
    }
    // getResourceName yields the package-qualified name of the failing id, giving the exception
    // message a readable suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
