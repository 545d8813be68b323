/*
 * Gives typed access to the views of the layout_profile_popup layout, which is built around a
 * ConstraintLayout root. The inflate overloads create the layout and pass its root to bind. bind
 * looks up each required descendant by id in order and returns the binding, or throws
 * NullPointerException naming the first id it could not find. The root doubles as clMain, so both
 * fields point at one view.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.common.DisplayPictureView;
import com.lanmedor.core.ui.customview.CustomCardView;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class LayoutProfilePopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind passes the cast root once for each of the two parameters.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final CustomCardView cvFeedOptions;

  @NonNull
  public final LinearLayout llAccountSettings;

  @NonNull
  public final DisplayPictureView llDp;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final LinearLayout llViewProfile;

  @NonNull
  public final CustomTextView tvEmail;

  public LayoutProfilePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull CustomCardView cvFeedOptions,
      @NonNull LinearLayout llAccountSettings, @NonNull DisplayPictureView llDp,
      @NonNull LinearLayout llLogout, @NonNull LinearLayout llViewProfile,
      @NonNull CustomTextView tvEmail) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.cvFeedOptions = cvFeedOptions;
    this.llAccountSettings = llAccountSettings;
    this.llDp = llDp;
    this.llLogout = llLogout;
    this.llViewProfile = llViewProfile;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfilePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. When attachToParent is true the root is added with
   * addView afterwards, so parent must then be non-null.
   */
  @NonNull
  public static LayoutProfilePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_profile_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast up front because it fills clMain and the child search never matches the root.
   * A root of any other class throws ClassCastException before any lookup runs.
   */
  @NonNull
  public static LayoutProfilePopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      @SuppressWarnings("ConstantConditions")
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.cvFeedOptions;
      // Assigning the generic lookup result to the declared type casts it. A view with this id but
      // a different class throws ClassCastException rather than breaking out of the block.
      CustomCardView cvFeedOptions = ViewBindings.findChildViewById(rootView, id);
      if (cvFeedOptions == null) {
        break missingId;
      }

      id = R.id.llAccountSettings;
      LinearLayout llAccountSettings = ViewBindings.findChildViewById(rootView, id);
      if (llAccountSettings == null) {
        break missingId;
      }

      id = R.id.llDp;
      DisplayPictureView llDp = ViewBindings.findChildViewById(rootView, id);
      if (llDp == null) {
        break missingId;
      }

      id = R.id.llLogout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.llViewProfile;
      LinearLayout llViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (llViewProfile == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      CustomTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; any null result leaves the block with id set to
      // the resource that failed.
      return new LayoutProfilePopupBinding((ConstraintLayout) rootView, rootView2, cvFeedOptions,
          llAccountSettings, llDp, llLogout, llViewProfile, tvEmail);
    }
    // getResourceName renders the last id tried in package:type/name form. For example, a missing
    // tvEmail yields a message ending in its id/tvEmail resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
