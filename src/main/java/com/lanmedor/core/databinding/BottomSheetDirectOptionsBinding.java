/*
 * Binds the bottom_sheet_direct_options layout to typed fields: a card, a privacy icon, a relative
 * layout and three text views, plus the root exposed a second time as bottomSheet. inflate creates
 * the view tree and hands it to bind. bind casts the root, finds each of six children by id in
 * order, and returns a binding only if all of them are present. The first missing id is reported
 * through a NullPointerException.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomCardView;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class BottomSheetDirectOptionsBinding implements ViewBinding {
  @NonNull
  public final CustomLinearLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both, so there is no separate
   * child lookup for it.
   */
  @NonNull
  public final CustomLinearLayout bottomSheet;

  @NonNull
  public final CustomCardView cardDirectOption;

  @NonNull
  public final CustomImageView ivPrivacyType;

  /**
   * Declared as a plain RelativeLayout, so the view found under rlDirectOption must be one, or the
   * assignment in bind fails.
   */
  @NonNull
  public final RelativeLayout rlDirectOption;

  @NonNull
  public final CustomTextView tvDirectOptionMsg;

  @NonNull
  public final CustomTextView tvDirectOptionTitle;

  @NonNull
  public final CustomTextView tvWhoCanSee;

  public BottomSheetDirectOptionsBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomLinearLayout bottomSheet, @NonNull CustomCardView cardDirectOption,
      @NonNull CustomImageView ivPrivacyType, @NonNull RelativeLayout rlDirectOption,
      @NonNull CustomTextView tvDirectOptionMsg, @NonNull CustomTextView tvDirectOptionTitle,
      @NonNull CustomTextView tvWhoCanSee) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cardDirectOption = cardDirectOption;
    this.ivPrivacyType = ivPrivacyType;
    this.rlDirectOption = rlDirectOption;
    this.tvDirectOptionMsg = tvDirectOptionMsg;
    this.tvDirectOptionTitle = tvDirectOptionTitle;
    this.tvWhoCanSee = tvWhoCanSee;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDirectOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with no attach, leaving the caller to place getRoot() in
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDirectOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets it provide layout params; attach stays false so the root view comes
    // back for binding.
    View root = inflater.inflate(R.layout.bottom_sheet_direct_options, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDirectOptionsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing child can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block, so only the throw after it runs and no partial
    // binding is built.
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // instead of the missing-view error.
      CustomLinearLayout root = (CustomLinearLayout) rootView;

      // Order matters for the message: if both cardDirectOption and tvWhoCanSee are absent,
      // cardDirectOption is the one named.
      id = R.id.cardDirectOption;
      CustomCardView cardDirectOption = ViewBindings.findChildViewById(rootView, id);
      if (cardDirectOption == null) {
        break missingId;
      }

      id = R.id.ivPrivacyType;
      CustomImageView ivPrivacyType = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacyType == null) {
        break missingId;
      }

      id = R.id.rlDirectOption;
      RelativeLayout rlDirectOption = ViewBindings.findChildViewById(rootView, id);
      if (rlDirectOption == null) {
        break missingId;
      }

      id = R.id.tvDirectOptionMsg;
      CustomTextView tvDirectOptionMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectOptionMsg == null) {
        break missingId;
      }

      id = R.id.tvDirectOptionTitle;
      CustomTextView tvDirectOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectOptionTitle == null) {
        break missingId;
      }

      id = R.id.tvWhoCanSee;
      CustomTextView tvWhoCanSee = ViewBindings.findChildViewById(rootView, id);
      if (tvWhoCanSee == null) {
        break missingId;
      }

      // root and the cast rootView are the same instance, filling both the rootView and
      // bottomSheet fields.
      return new BottomSheetDirectOptionsBinding((CustomLinearLayout) rootView, root,
          cardDirectOption, ivPrivacyType, rlDirectOption, tvDirectOptionMsg, tvDirectOptionTitle,
          tvWhoCanSee);
    }
    // id holds the last assigned lookup id, which is exactly the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
