/*
 * Binds the no-internet layout to typed fields: a try-again card, a no-network image, and two text
 * views for the title and subtext. The inflate overloads inflate the layout, attach it to a parent
 * only on request, and delegate to bind. bind finds the four children in a fixed order and throws
 * naming the first one absent. getRoot returns the RelativeLayout at the top of the layout.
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
import com.lanmedor.core.ui.customview.CustomTextView;

public final class ViewNoInternetIhBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomCardView cvTryAgain;

  @NonNull
  public final CustomImageView ivNoNetwork;

  @NonNull
  public final CustomTextView layoutNoInternetTitle;

  @NonNull
  public final CustomTextView noInternetSubTxt;

  public ViewNoInternetIhBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomCardView cvTryAgain, @NonNull CustomImageView ivNoNetwork,
      @NonNull CustomTextView layoutNoInternetTitle, @NonNull CustomTextView noInternetSubTxt) {
    this.rootView = rootView;
    this.cvTryAgain = cvTryAgain;
    this.ivNoNetwork = ivNoNetwork;
    this.layoutNoInternetTitle = layoutNoInternetTitle;
    this.noInternetSubTxt = noInternetSubTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoInternetIhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoInternetIhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root is added only by the explicit addView; the parent,
    // when given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.view_no_internet_ih, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoInternetIhBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss, so a layout lacking both the card
      // and the image reports only the card's ID.
      id = R.id.cvTryAgain;
      CustomCardView cvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (cvTryAgain == null) {
        break missingId;
      }

      id = R.id.ivNoNetwork;
      CustomImageView ivNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (ivNoNetwork == null) {
        break missingId;
      }

      id = R.id.layout_no_internet_title;
      CustomTextView layoutNoInternetTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoInternetTitle == null) {
        break missingId;
      }

      id = R.id.no_internet_sub_txt;
      CustomTextView noInternetSubTxt = ViewBindings.findChildViewById(rootView, id);
      if (noInternetSubTxt == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws a ClassCastException instead
      // of the missing-view error.
      return new ViewNoInternetIhBinding((RelativeLayout) rootView, cvTryAgain, ivNoNetwork,
          layoutNoInternetTitle, noInternetSubTxt);
    }
    // getResourceName expands the failing ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
