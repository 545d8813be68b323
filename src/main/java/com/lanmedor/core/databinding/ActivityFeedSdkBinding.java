/*
 * Binds the feed SDK layout, a RelativeLayout root holding one required FrameLayout found by the
 * id fragmentContainer. inflate creates the tree and passes it to bind, which returns the binding
 * or throws a NullPointerException naming the missing id.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;

public final class ActivityFeedSdkBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Keeps both references without checks; use bind to get a verified instance.
   */
  public ActivityFeedSdkBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedSdkBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the new root is not attached anywhere and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feed_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedSdkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With only one lookup, the break path always reports fragmentContainer. The root cast in the
    // return throws ClassCastException if the root is not a RelativeLayout.
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityFeedSdkBinding((RelativeLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
