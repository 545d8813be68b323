/*
 * Holds typed, final references to the views of R.layout.fragment_slider_loop_suggestion: two
 * buttons, detail and co-host containers, a RecyclerView for co-hosts, text fields and two
 * dividers. Both inflate methods build the tree and pass its root to bind. bind finds each view by
 * ID in order and throws a NullPointerException naming the first ID it cannot find.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomMaterialButton;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class FragmentSliderLoopSuggestionBinding implements ViewBinding {
  /**
   * Comes from the root passed to bind, cast to FrameLayout, so the layout root must be a
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CustomMaterialButton btnJoinAsCoHost;

  @NonNull
  public final CustomMaterialButton btnSubscribe;

  @NonNull
  public final CustomLinearLayout llCoHosts;

  @NonNull
  public final CustomLinearLayout llDetails;

  /**
   * Found and stored here only; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvCoHosts;

  @NonNull
  public final CustomTextView tvGroupDesc;

  @NonNull
  public final CustomTextView tvGroupName;

  /**
   * Typed as plain View, so callers get only the base View API here without a cast.
   */
  @NonNull
  public final View viewDivider1;

  @NonNull
  public final View viewDivider2;

  /**
   * Only assigns the given views; it performs no validation of its own.
   */
  public FragmentSliderLoopSuggestionBinding(@NonNull FrameLayout rootView,
      @NonNull CustomMaterialButton btnJoinAsCoHost, @NonNull CustomMaterialButton btnSubscribe,
      @NonNull CustomLinearLayout llCoHosts, @NonNull CustomLinearLayout llDetails,
      @NonNull RecyclerView rvCoHosts, @NonNull CustomTextView tvGroupDesc,
      @NonNull CustomTextView tvGroupName, @NonNull View viewDivider1,
      @NonNull View viewDivider2) {
    this.rootView = rootView;
    this.btnJoinAsCoHost = btnJoinAsCoHost;
    this.btnSubscribe = btnSubscribe;
    this.llCoHosts = llCoHosts;
    this.llDetails = llDetails;
    this.rvCoHosts = rvCoHosts;
    this.tvGroupDesc = tvGroupDesc;
    this.tvGroupName = tvGroupName;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSliderLoopSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_* attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSliderLoopSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so bind receives the layout root. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_slider_loop_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in declaration order and gives up at the first miss; for example, a layout
   * without viewDivider2 passes every other lookup and then fails with id equal to
   * R.id.viewDivider2.
   */
  @NonNull
  public static FragmentSliderLoopSuggestionBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the error lines after this block.
    missingId: {
      id = R.id.btnJoinAsCoHost;
      CustomMaterialButton btnJoinAsCoHost = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinAsCoHost == null) {
        break missingId;
      }

      id = R.id.btnSubscribe;
      CustomMaterialButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.llCoHosts;
      CustomLinearLayout llCoHosts = ViewBindings.findChildViewById(rootView, id);
      if (llCoHosts == null) {
        break missingId;
      }

      id = R.id.llDetails;
      CustomLinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.rvCoHosts;
      RecyclerView rvCoHosts = ViewBindings.findChildViewById(rootView, id);
      if (rvCoHosts == null) {
        break missingId;
      }

      id = R.id.tvGroupDesc;
      CustomTextView tvGroupDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupDesc == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      CustomTextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.viewDivider1;
      View viewDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider1 == null) {
        break missingId;
      }

      id = R.id.viewDivider2;
      View viewDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider2 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root cast here throws ClassCastException if
      // the root is not a FrameLayout.
      return new FragmentSliderLoopSuggestionBinding((FrameLayout) rootView, btnJoinAsCoHost,
          btnSubscribe, llCoHosts, llDetails, rvCoHosts, tvGroupDesc, tvGroupName, viewDivider1,
          viewDivider2);
    }
    // id still holds the ID of the failed lookup, and its resource name makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
