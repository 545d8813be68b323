/*
 * Binds the social login web view layout: a CustomLinearLayout root with a card, a back image, a
 * toolbar, title text and a WebView. bind finds each of the five children by id in that order and
 * either builds the binding or throws an exception naming the first missing one. inflate just
 * creates the tree and delegates to bind.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomBgRelativeLayout;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomMaterialCardView;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class ActivitySocialLoginWebViewBinding implements ViewBinding {
  @NonNull
  public final CustomLinearLayout rootView;

  @NonNull
  public final CustomMaterialCardView cvMainView;

  @NonNull
  public final CustomImageView imgBack;

  @NonNull
  public final CustomBgRelativeLayout toolbar;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * The WebView is found like any other child; no settings are applied to it here.
   */
  @NonNull
  public final WebView webView;

  /**
   * Stores the references unchecked; bind is the path that guarantees they all come from rootView.
   */
  public ActivitySocialLoginWebViewBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomMaterialCardView cvMainView, @NonNull CustomImageView imgBack,
      @NonNull CustomBgRelativeLayout toolbar, @NonNull CustomTextView tvTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.cvMainView = cvMainView;
    this.imgBack = imgBack;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocialLoginWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocialLoginWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only. addView attaches afterwards, and a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_social_login_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocialLoginWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before every lookup, so the break leaves it naming the view that was null. For
    // example, with cvMainView and imgBack found but toolbar missing, the message names toolbar.
    missingId: {
      id = R.id.cvMainView;
      CustomMaterialCardView cvMainView = ViewBindings.findChildViewById(rootView, id);
      if (cvMainView == null) {
        break missingId;
      }

      id = R.id.imgBack;
      CustomImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CustomBgRelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a CustomLinearLayout
      // fails here with ClassCastException.
      return new ActivitySocialLoginWebViewBinding((CustomLinearLayout) rootView, cvMainView,
          imgBack, toolbar, tvTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
