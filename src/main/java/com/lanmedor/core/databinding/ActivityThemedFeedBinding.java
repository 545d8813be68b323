/*
 * Binds the themed feed layout, a RelativeLayout root containing a FrameLayout with the id frame.
 * bind fetches frame by id, reuses the root as main, and returns the binding or throws an
 * exception naming frame when it is absent.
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

public final class ActivityThemedFeedBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frame;

  /**
   * Same object as rootView; bind fills both from the root.
   */
  @NonNull
  public final RelativeLayout main;

  public ActivityThemedFeedBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frame, @NonNull RelativeLayout main) {
    this.rootView = rootView;
    this.frame = frame;
    this.main = main;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemedFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemedFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching, when asked for, is the addView call
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_themed_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemedFeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so only frame can trigger the missing-view
      // exception.
      RelativeLayout main = (RelativeLayout) rootView;

      return new ActivityThemedFeedBinding((RelativeLayout) rootView, frame, main);
    }
    // Resolves the numeric id to its package:type/entry name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
