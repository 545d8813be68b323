/*
 * Binds the tutorial_repost layout, a CustomLinearLayout root with one required CustomTextView,
 * tvRoundTableDesc. Both inflate overloads hand their root to bind. bind finds the text view by id
 * and builds the binding, or throws an exception naming the id it could not find.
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
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class TutorialRepostBinding implements ViewBinding {
  @NonNull
  public final CustomLinearLayout rootView;

  @NonNull
  public final CustomTextView tvRoundTableDesc;

  public TutorialRepostBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomTextView tvRoundTableDesc) {
    this.rootView = rootView;
    this.tvRoundTableDesc = tvRoundTableDesc;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialRepostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialRepostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true the root is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.tutorial_repost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialRepostBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw below, while a successful one returns
    // from inside it. The throw is therefore reached only when a view is missing.
    missingId: {
      id = R.id.tvRoundTableDesc;
      CustomTextView tvRoundTableDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRoundTableDesc == null) {
        break missingId;
      }

      return new TutorialRepostBinding((CustomLinearLayout) rootView, tvRoundTableDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
