/*
 * Gives typed access to the 30 named child views of the bottom_sheet_log_in layout and to its
 * CustomLinearLayout root. The inflate methods build the view tree from the layout and hand its
 * root to bind. bind looks up each child by id in a fixed order and stops at the first one it
 * cannot find, throwing an error that names that id. If every lookup succeeds, bind passes all the
 * views to the constructor, which stores them in final fields that never change after that.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomEditText;
import com.lanmedor.core.ui.customview.CustomEditTextWithError;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomMaterialButton;
import com.lanmedor.core.ui.customview.CustomMaterialCardView;
import com.lanmedor.core.ui.customview.CustomTextView;
import com.lanmedor.core.ui.customview.PinView;
import com.lanmedor.core.ui.customview.countrypicker.CountryCodePicker;

/**
 * View Binding class for the Bottom Sheet Login Layout
 */
public final class BottomSheetLogInBinding implements ViewBinding {
  /**
   * The root of the bound tree, also returned by getRoot; bind fills it by casting the view it is
   * given, so a root of any other class fails with ClassCastException, and only after all 30 child
   * lookups have succeeded.
   */
  @NonNull
  public final CustomLinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnBrandLogin;

  @NonNull
  public final CustomMaterialButton btnLogin;

  @NonNull
  public final CustomMaterialButton btnProfileContinue;

  @NonNull
  public final CountryCodePicker codePicker;

  @NonNull
  public final CustomMaterialCardView cvLoginWithGoogle;

  @NonNull
  public final CustomEditTextWithError etEmail;

  @NonNull
  public final CustomEditText etMobileNo;

  /**
   * Filled from the id etMobileNo_layout, whose spelling differs from this field name, so search
   * for that id when renaming either one.
   */
  @NonNull
  public final RelativeLayout etMobileNoLayout;

  @NonNull
  public final CustomImageView ivBack;

  @NonNull
  public final CustomImageView ivClose;

  @NonNull
  public final LinearLayout llAuthViaPhone;

  @NonNull
  public final LinearLayout llBackLayout;

  @NonNull
  public final LinearLayout llCloseLayout;

  @NonNull
  public final CustomLinearLayout llOR;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llSignup;

  @NonNull
  public final LinearLayout llSwitchToEmail;

  @NonNull
  public final LinearLayout llSwitchToPhone;

  @NonNull
  public final PinView otpView;

  @NonNull
  public final CustomMaterialCardView phoneLayout;

  @NonNull
  public final CustomTextView tvGenericError;

  @NonNull
  public final CustomTextView tvHeader;

  @NonNull
  public final CustomTextView tvInvalidPhone;

  @NonNull
  public final CustomTextView tvOTPTimer;

  @NonNull
  public final CustomTextView tvOtpSentInfo;

  @NonNull
  public final CustomTextView tvPhoneEmail;

  @NonNull
  public final CustomTextView tvPrivacyTerms;

  @NonNull
  public final CustomTextView txtCountryCode;

  @NonNull
  public final CustomTextView txtDidntConnect;

  @NonNull
  public final CustomTextView txtInvalidOtpError;

  /**
   * Stores the views as given, with no checks; the NonNull marks are only annotations, so the
   * guarantee that none is null comes from bind. Many parameters share a type, so swapping two of
   * them still compiles and silently binds the wrong view.
   */
  public BottomSheetLogInBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomMaterialButton btnBrandLogin, @NonNull CustomMaterialButton btnLogin,
      @NonNull CustomMaterialButton btnProfileContinue, @NonNull CountryCodePicker codePicker,
      @NonNull CustomMaterialCardView cvLoginWithGoogle, @NonNull CustomEditTextWithError etEmail,
      @NonNull CustomEditText etMobileNo, @NonNull RelativeLayout etMobileNoLayout,
      @NonNull CustomImageView ivBack, @NonNull CustomImageView ivClose,
      @NonNull LinearLayout llAuthViaPhone, @NonNull LinearLayout llBackLayout,
      @NonNull LinearLayout llCloseLayout, @NonNull CustomLinearLayout llOR,
      @NonNull LinearLayout llPassword, @NonNull LinearLayout llSignup,
      @NonNull LinearLayout llSwitchToEmail, @NonNull LinearLayout llSwitchToPhone,
      @NonNull PinView otpView, @NonNull CustomMaterialCardView phoneLayout,
      @NonNull CustomTextView tvGenericError, @NonNull CustomTextView tvHeader,
      @NonNull CustomTextView tvInvalidPhone, @NonNull CustomTextView tvOTPTimer,
      @NonNull CustomTextView tvOtpSentInfo, @NonNull CustomTextView tvPhoneEmail,
      @NonNull CustomTextView tvPrivacyTerms, @NonNull CustomTextView txtCountryCode,
      @NonNull CustomTextView txtDidntConnect, @NonNull CustomTextView txtInvalidOtpError) {
    this.rootView = rootView;
    this.btnBrandLogin = btnBrandLogin;
    this.btnLogin = btnLogin;
    this.btnProfileContinue = btnProfileContinue;
    this.codePicker = codePicker;
    this.cvLoginWithGoogle = cvLoginWithGoogle;
    this.etEmail = etEmail;
    this.etMobileNo = etMobileNo;
    this.etMobileNoLayout = etMobileNoLayout;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.llAuthViaPhone = llAuthViaPhone;
    this.llBackLayout = llBackLayout;
    this.llCloseLayout = llCloseLayout;
    this.llOR = llOR;
    this.llPassword = llPassword;
    this.llSignup = llSignup;
    this.llSwitchToEmail = llSwitchToEmail;
    this.llSwitchToPhone = llSwitchToPhone;
    this.otpView = otpView;
    this.phoneLayout = phoneLayout;
    this.tvGenericError = tvGenericError;
    this.tvHeader = tvHeader;
    this.tvInvalidPhone = tvInvalidPhone;
    this.tvOTPTimer = tvOTPTimer;
    this.tvOtpSentInfo = tvOtpSentInfo;
    this.tvPhoneEmail = tvPhoneEmail;
    this.tvPrivacyTerms = tvPrivacyTerms;
    this.txtCountryCode = txtCountryCode;
    this.txtDidntConnect = txtDidntConnect;
    this.txtInvalidOtpError = txtInvalidOtpError;
  }

  /**
   * Returns the same root instance on every call, typed as CustomLinearLayout rather than plain
   * View.
   */
  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything; the caller must add it to the view hierarchy.
   */
  @NonNull
  public static BottomSheetLogInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static BottomSheetLogInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed in so the root's layout params are generated from it, but attachment is
    // always false here because inflating with attach true returns the parent rather than the
    // inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.bottom_sheet_log_in, parent, false);
    if (attachToParent) {
      // Attaching here rather than in inflate keeps root pointing at the layout's own top view, so
      // the bind call below is the same whether or not the view was attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also wrap a view already inflated elsewhere from this layout; it creates no views, it only
   * finds existing ones.
   */
  @NonNull
  public static BottomSheetLogInBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break it still holds the id of the lookup that
    // failed, which is the one reported below.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return at its end and
    // falling through to the throw.
    missingId: {
      id = R.id.btnBrandLogin;
      // The result is cast to the declared variable type, so a view with a matching id but a
      // different class throws ClassCastException here instead of reaching the null check.
      CustomMaterialButton btnBrandLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnBrandLogin == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      CustomMaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in this fixed order and stop at the first miss; if btnLogin and ivClose were
      // both absent, only btnLogin would be reported.
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnProfileContinue;
      CustomMaterialButton btnProfileContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileContinue == null) {
        break missingId;
      }

      id = R.id.codePicker;
      CountryCodePicker codePicker = ViewBindings.findChildViewById(rootView, id);
      if (codePicker == null) {
        break missingId;
      }

      id = R.id.cvLoginWithGoogle;
      CustomMaterialCardView cvLoginWithGoogle = ViewBindings.findChildViewById(rootView, id);
      if (cvLoginWithGoogle == null) {
        break missingId;
      }

      id = R.id.etEmail;
      CustomEditTextWithError etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etMobileNo;
      CustomEditText etMobileNo = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNo == null) {
        break missingId;
      }

      id = R.id.etMobileNo_layout;
      RelativeLayout etMobileNoLayout = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNoLayout == null) {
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

      id = R.id.llAuthViaPhone;
      LinearLayout llAuthViaPhone = ViewBindings.findChildViewById(rootView, id);
      if (llAuthViaPhone == null) {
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

      id = R.id.llOR;
      CustomLinearLayout llOR = ViewBindings.findChildViewById(rootView, id);
      if (llOR == null) {
        break missingId;
      }

      id = R.id.llPassword;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.llSignup;
      LinearLayout llSignup = ViewBindings.findChildViewById(rootView, id);
      if (llSignup == null) {
        break missingId;
      }

      id = R.id.llSwitchToEmail;
      LinearLayout llSwitchToEmail = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchToEmail == null) {
        break missingId;
      }

      id = R.id.llSwitchToPhone;
      LinearLayout llSwitchToPhone = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchToPhone == null) {
        break missingId;
      }

      id = R.id.otpView;
      PinView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      CustomMaterialCardView phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.tvGenericError;
      CustomTextView tvGenericError = ViewBindings.findChildViewById(rootView, id);
      if (tvGenericError == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      CustomTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvInvalidPhone;
      CustomTextView tvInvalidPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvInvalidPhone == null) {
        break missingId;
      }

      id = R.id.tvOTPTimer;
      CustomTextView tvOTPTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvOTPTimer == null) {
        break missingId;
      }

      id = R.id.tvOtpSentInfo;
      CustomTextView tvOtpSentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpSentInfo == null) {
        break missingId;
      }

      id = R.id.tvPhoneEmail;
      CustomTextView tvPhoneEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneEmail == null) {
        break missingId;
      }

      id = R.id.tvPrivacyTerms;
      CustomTextView tvPrivacyTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyTerms == null) {
        break missingId;
      }

      id = R.id.txtCountryCode;
      CustomTextView txtCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (txtCountryCode == null) {
        break missingId;
      }

      id = R.id.txtDidntConnect;
      CustomTextView txtDidntConnect = ViewBindings.findChildViewById(rootView, id);
      if (txtDidntConnect == null) {
        break missingId;
      }

      id = R.id.txtInvalidOtpError;
      CustomTextView txtInvalidOtpError = ViewBindings.findChildViewById(rootView, id);
      if (txtInvalidOtpError == null) {
        break missingId;
      }

      // Reached only when all 30 lookups returned non-null, so every constructor argument is a
      // real view.
      return new BottomSheetLogInBinding((CustomLinearLayout) rootView, btnBrandLogin, btnLogin,
          btnProfileContinue, codePicker, cvLoginWithGoogle, etEmail, etMobileNo, etMobileNoLayout,
          ivBack, ivClose, llAuthViaPhone, llBackLayout, llCloseLayout, llOR, llPassword, llSignup,
          llSwitchToEmail, llSwitchToPhone, otpView, phoneLayout, tvGenericError, tvHeader,
          tvInvalidPhone, tvOTPTimer, tvOtpSentInfo, tvPhoneEmail, tvPrivacyTerms, txtCountryCode,
          txtDidntConnect, txtInvalidOtpError);
    }
    // Turns the numeric id into its full resource name, for example a missing tvHeader yields a
    // name ending in id/tvHeader, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch that type also catch a layout that
    // lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
