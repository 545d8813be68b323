/*
 * Wraps the fragment_feed_pager layout so callers get its root and four child views as typed
 * fields. inflate inflates the layout, optionally attaches it to a parent, and passes the root to
 * bind. bind looks up each child by id and builds the object only when all four are found.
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
import androidx.viewpager2.widget.ViewPager2;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomBgRelativeLayout;
import com.lanmedor.core.ui.customview.CustomCardView;
import com.lanmedor.core.ui.customview.ThemedTabLayout;

public final class FragmentFeedPagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomCardView cvCollapse;

  @NonNull
  public final CustomBgRelativeLayout rlTop;

  @NonNull
  public final ThemedTabLayout tabs;

  @NonNull
  public final ViewPager2 vp;

  public FragmentFeedPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomCardView cvCollapse, @NonNull CustomBgRelativeLayout rlTop,
      @NonNull ThemedTabLayout tabs, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.cvCollapse = cvCollapse;
    this.rlTop = rlTop;
    this.tabs = tabs;
    this.vp = vp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the inflated root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attach, so it returns the inflated view itself rather
    // than the parent. The parent is used only for layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_feed_pager, parent, false);
    if (attachToParent) {
      // Callers passing true must also pass a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedPagerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.cvCollapse;
      CustomCardView cvCollapse = ViewBindings.findChildViewById(rootView, id);
      if (cvCollapse == null) {
        break missingId;
      }

      id = R.id.rlTop;
      CustomBgRelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tabs;
      ThemedTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The root must really be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentFeedPagerBinding((RelativeLayout) rootView, cvCollapse, rlTop, tabs, vp);
    }
    // id still holds the last lookup tried, which is the one that failed. The message therefore
    // names the missing child, for example the vp entry when only the ViewPager2 is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
