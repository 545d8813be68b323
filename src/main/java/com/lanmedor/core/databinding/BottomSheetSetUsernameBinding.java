/*
 * Wraps the set-username bottom sheet layout as one object holding its root and thirteen children:
 * an edit text, a continue button, back and close images inside their own layouts, a card behind
 * the username field, a label and its parent, and availability, counter and error views. inflate
 * builds the tree from R.layout.bottom_sheet_set_username and hands it to bind, which may also be
 * called on a tree that already exists. bind resolves the thirteen children in a fixed order and
 * either returns a binding with every field non-null or throws naming the first id it could not
 * find.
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
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomMaterialButton;
import com.lanmedor.core.ui.customview.CustomMaterialCardView;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class BottomSheetSetUsernameBinding implements ViewBinding {
  /**
   * The inflated root itself; getRoot returns it, and bind casts to it only after every child
   * lookup has succeeded.
   */
  @NonNull
  public final CustomLinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnContinue;

  @NonNull
  public final CustomEditText etUsername;

  @NonNull
  public final CustomImageView ivAvailable;

  @NonNull
  public final CustomImageView ivBack;

  @NonNull
  public final CustomImageView ivClose;

  @NonNull
  public final RelativeLayout labelParent;

  @NonNull
  public final CustomTextView labelTxt;

  /**
   * Found by its own id, separate from ivBack, so both the container and the image inside must be
   * present in the layout.
   */
  @NonNull
  public final LinearLayout llBackLayout;

  @NonNull
  public final LinearLayout llCloseLayout;

  @NonNull
  public final CustomMaterialCardView llUsernameBG;

  @NonNull
  public final CustomTextView tvAvailable;

  @NonNull
  public final CustomTextView tvCounter;

  @NonNull
  public final CustomTextView tvError;

  public BottomSheetSetUsernameBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomMaterialButton btnContinue, @NonNull CustomEditText etUsername,
      @NonNull CustomImageView ivAvailable, @NonNull CustomImageView ivBack,
      @NonNull CustomImageView ivClose, @NonNull RelativeLayout labelParent,
      @NonNull CustomTextView labelTxt, @NonNull LinearLayout llBackLayout,
      @NonNull LinearLayout llCloseLayout, @NonNull CustomMaterialCardView llUsernameBG,
      @NonNull CustomTextView tvAvailable, @NonNull CustomTextView tvCounter,
      @NonNull CustomTextView tvError) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.etUsername = etUsername;
    this.ivAvailable = ivAvailable;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.labelParent = labelParent;
    this.labelTxt = labelTxt;
    this.llBackLayout = llBackLayout;
    this.llCloseLayout = llCloseLayout;
    this.llUsernameBG = llUsernameBG;
    this.tvAvailable = tvAvailable;
    this.tvCounter = tvCounter;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the returned root detached and without parent-specific
   * layout params.
   */
  @NonNull
  public static BottomSheetSetUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSetUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to shape the root's layout params; attachment waits for the check
    // below, which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_set_username, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSetUsernameBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id first, so a break carries the failing id past this block.
    // For example, if label_parent is absent, the five views before it are found, control jumps
    // below with id equal to R.id.label_parent, and label_txt onward are never searched.
    missingId: {
      id = R.id.btnContinue;
      // The lookup's result is assigned to the declared type, so a view of a different class under
      // this id fails with ClassCastException instead of being treated as missing.
      CustomMaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.etUsername;
      CustomEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.ivAvailable;
      CustomImageView ivAvailable = ViewBindings.findChildViewById(rootView, id);
      if (ivAvailable == null) {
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

      id = R.id.llUsernameBG;
      CustomMaterialCardView llUsernameBG = ViewBindings.findChildViewById(rootView, id);
      if (llUsernameBG == null) {
        break missingId;
      }

      id = R.id.tvAvailable;
      CustomTextView tvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailable == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      CustomTextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tvError;
      CustomTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The root cast happens here, after all lookups, so a root of the wrong type is only
      // reported once every child has been found.
      return new BottomSheetSetUsernameBinding((CustomLinearLayout) rootView, btnContinue, etUsername,
          ivAvailable, ivBack, ivClose, labelParent, labelTxt, llBackLayout, llCloseLayout,
          llUsernameBG, tvAvailable, tvCounter, tvError);
    }
    // Only reached by a break; getResourceName expands the numeric id into its full resource name
    // so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
