/*
 * Binds the bottom_sheet_guideline layout to typed fields: an accept button, a cross image, two
 * linear layouts, a never-mind text, a recycler view and a welcome text, plus the root exposed
 * again as bottomSheet. inflate builds the view tree and passes it to bind. bind casts the root,
 * then looks up seven children by id in order. It returns a binding only when all of them are
 * found and otherwise throws a NullPointerException naming the first missing id.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomBgRelativeLayout;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomMaterialButton;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class BottomSheetGuidelineBinding implements ViewBinding {
  @NonNull
  public final CustomBgRelativeLayout rootView;

  /**
   * Same instance as rootView, because bind hands the cast root to both parameters; it is not
   * found by id.
   */
  @NonNull
  public final CustomBgRelativeLayout bottomSheet;

  @NonNull
  public final CustomMaterialButton btnAcceptGuideline;

  @NonNull
  public final CustomImageView crossButton;

  @NonNull
  public final CustomLinearLayout llBottom;

  @NonNull
  public final CustomLinearLayout llContent;

  @NonNull
  public final CustomTextView neverMind;

  /**
   * Only the view reference is bound; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTextView tvWelcomeText;

  public BottomSheetGuidelineBinding(@NonNull CustomBgRelativeLayout rootView,
      @NonNull CustomBgRelativeLayout bottomSheet,
      @NonNull CustomMaterialButton btnAcceptGuideline, @NonNull CustomImageView crossButton,
      @NonNull CustomLinearLayout llBottom, @NonNull CustomLinearLayout llContent,
      @NonNull CustomTextView neverMind, @NonNull RecyclerView recyclerView,
      @NonNull CustomTextView tvWelcomeText) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnAcceptGuideline = btnAcceptGuideline;
    this.crossButton = crossButton;
    this.llBottom = llBottom;
    this.llContent = llContent;
    this.neverMind = neverMind;
    this.recyclerView = recyclerView;
    this.tvWelcomeText = tvWelcomeText;
  }

  @Override
  @NonNull
  public CustomBgRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetGuidelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so the root carries no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetGuidelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, while parent, when
    // given, still shapes its layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_guideline, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetGuidelineBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing child can be named in the exception.
    int id;
    // Each lookup below breaks out of this block on null, which skips construction and lands on
    // the throw.
    missingId: {
      // The root is cast up front, so a root that is not a CustomBgRelativeLayout fails with
      // ClassCastException before any child is checked.
      CustomBgRelativeLayout root = (CustomBgRelativeLayout) rootView;

      id = R.id.btnAcceptGuideline;
      CustomMaterialButton btnAcceptGuideline = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptGuideline == null) {
        break missingId;
      }

      // The layout ids cross_button and never_mind use underscores while the fields are camelCase,
      // so the lookup must use these R.id names, and a missing one is reported under its
      // underscore name.
      id = R.id.cross_button;
      CustomImageView crossButton = ViewBindings.findChildViewById(rootView, id);
      if (crossButton == null) {
        break missingId;
      }

      id = R.id.llBottom;
      CustomLinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llContent;
      CustomLinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.never_mind;
      CustomTextView neverMind = ViewBindings.findChildViewById(rootView, id);
      if (neverMind == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvWelcomeText;
      CustomTextView tvWelcomeText = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeText == null) {
        break missingId;
      }

      // root and rootView are one object, filling both the rootView and bottomSheet fields.
      return new BottomSheetGuidelineBinding((CustomBgRelativeLayout) rootView, root,
          btnAcceptGuideline, crossButton, llBottom, llContent, neverMind, recyclerView,
          tvWelcomeText);
    }
    // Runs only after a break, when id still holds the lookup that found nothing; the resource
    // name, e.g. a package:id/recyclerView string, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
