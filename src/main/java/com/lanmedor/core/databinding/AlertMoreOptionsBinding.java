/*
 * Binds the more-options alert layout: a CustomLinearLayout root holding a cancel card, eight text
 * rows and six divider views. bind looks up all fifteen children by id in field order and returns
 * a binding only if every one is found. Otherwise it throws a NullPointerException naming the
 * first absent id. inflate creates the tree, attaches it only on request and always goes through
 * bind, so every instance it returns has all fields non-null.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomCardView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class AlertMoreOptionsBinding implements ViewBinding {
  @NonNull
  public final CustomLinearLayout rootView;

  /**
   * The only CustomCardView. It is looked up first, so if it is absent the exception names it
   * regardless of the other views.
   */
  @NonNull
  public final CustomCardView cardCancel;

  /**
   * First of the text rows; all of them are CustomTextView and are looked up one after another in
   * the order declared here.
   */
  @NonNull
  public final CustomTextView tvDownloadVideo;

  @NonNull
  public final CustomTextView tvEditPost;

  @NonNull
  public final CustomTextView tvRTDetails;

  @NonNull
  public final CustomTextView txtBlock;

  @NonNull
  public final CustomTextView txtCancel1;

  @NonNull
  public final CustomTextView txtDelete;

  @NonNull
  public final CustomTextView txtNotInterested;

  @NonNull
  public final CustomTextView txtReport;

  /**
   * The divider fields are typed as plain View, so any view type carrying the matching id
   * satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDividerBlock;

  @NonNull
  public final View viewDividerDelete;

  @NonNull
  public final View viewDividerDownload;

  @NonNull
  public final View viewDividerEditPost;

  @NonNull
  public final View viewDividerNotInterested;

  /**
   * Takes all sixteen references in declaration order and stores them unchanged. Nothing here
   * checks them, so only instances from bind are known to come from one tree.
   */
  public AlertMoreOptionsBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomCardView cardCancel, @NonNull CustomTextView tvDownloadVideo,
      @NonNull CustomTextView tvEditPost, @NonNull CustomTextView tvRTDetails,
      @NonNull CustomTextView txtBlock, @NonNull CustomTextView txtCancel1,
      @NonNull CustomTextView txtDelete, @NonNull CustomTextView txtNotInterested,
      @NonNull CustomTextView txtReport, @NonNull View viewDivider,
      @NonNull View viewDividerBlock, @NonNull View viewDividerDelete,
      @NonNull View viewDividerDownload, @NonNull View viewDividerEditPost,
      @NonNull View viewDividerNotInterested) {
    this.rootView = rootView;
    this.cardCancel = cardCancel;
    this.tvDownloadVideo = tvDownloadVideo;
    this.tvEditPost = tvEditPost;
    this.tvRTDetails = tvRTDetails;
    this.txtBlock = txtBlock;
    this.txtCancel1 = txtCancel1;
    this.txtDelete = txtDelete;
    this.txtNotInterested = txtNotInterested;
    this.txtReport = txtReport;
    this.viewDivider = viewDivider;
    this.viewDividerBlock = viewDividerBlock;
    this.viewDividerDelete = viewDividerDelete;
    this.viewDividerDownload = viewDividerDownload;
    this.viewDividerEditPost = viewDividerEditPost;
    this.viewDividerNotInterested = viewDividerNotInterested;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertMoreOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false gives the root that parent's layout params without
    // attaching it. addView then attaches it, and fails if parent is null.
    View root = inflater.inflate(R.layout.alert_more_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertMoreOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id being searched when a break happens. For example, if everything
    // through txtBlock is found but txtCancel1 is missing, the break leaves id at R.id.txtCancel1
    // and the message names it.
    missingId: {
      id = R.id.cardCancel;
      CustomCardView cardCancel = ViewBindings.findChildViewById(rootView, id);
      if (cardCancel == null) {
        break missingId;
      }

      id = R.id.tvDownloadVideo;
      CustomTextView tvDownloadVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadVideo == null) {
        break missingId;
      }

      id = R.id.tvEditPost;
      CustomTextView tvEditPost = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPost == null) {
        break missingId;
      }

      id = R.id.tvRTDetails;
      CustomTextView tvRTDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvRTDetails == null) {
        break missingId;
      }

      id = R.id.txtBlock;
      CustomTextView txtBlock = ViewBindings.findChildViewById(rootView, id);
      if (txtBlock == null) {
        break missingId;
      }

      id = R.id.txtCancel1;
      CustomTextView txtCancel1 = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel1 == null) {
        break missingId;
      }

      id = R.id.txtDelete;
      CustomTextView txtDelete = ViewBindings.findChildViewById(rootView, id);
      if (txtDelete == null) {
        break missingId;
      }

      id = R.id.txtNotInterested;
      CustomTextView txtNotInterested = ViewBindings.findChildViewById(rootView, id);
      if (txtNotInterested == null) {
        break missingId;
      }

      id = R.id.txtReport;
      CustomTextView txtReport = ViewBindings.findChildViewById(rootView, id);
      if (txtReport == null) {
        break missingId;
      }

      // Divider lookups start after all text rows, so a missing text row is reported ahead of any
      // missing divider.
      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewDividerBlock;
      View viewDividerBlock = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerBlock == null) {
        break missingId;
      }

      id = R.id.viewDividerDelete;
      View viewDividerDelete = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerDelete == null) {
        break missingId;
      }

      id = R.id.viewDividerDownload;
      View viewDividerDownload = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerDownload == null) {
        break missingId;
      }

      id = R.id.viewDividerEditPost;
      View viewDividerEditPost = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerEditPost == null) {
        break missingId;
      }

      id = R.id.viewDividerNotInterested;
      View viewDividerNotInterested = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerNotInterested == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. The root is cast to CustomLinearLayout, which
      // throws ClassCastException if the layout's root has another type.
      return new AlertMoreOptionsBinding((CustomLinearLayout) rootView, cardCancel,
          tvDownloadVideo, tvEditPost, tvRTDetails, txtBlock, txtCancel1, txtDelete,
          txtNotInterested, txtReport, viewDivider, viewDividerBlock, viewDividerDelete,
          viewDividerDownload, viewDividerEditPost, viewDividerNotInterested);
    }
    // getResourceName turns the stored numeric id into its package:type/entry form, so the message
    // shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
