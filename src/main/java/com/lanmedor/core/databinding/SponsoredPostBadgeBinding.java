/*
 * Binds the sponsored_post_badge layout, whose root is itself a CustomMaterialCardView holding a
 * required CustomTextView, tvSponsoredPost. Callers inflate the layout or bind an existing view.
 * bind either returns a binding or throws an exception that names the missing text view.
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
import com.lanmedor.core.ui.customview.CustomMaterialCardView;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class SponsoredPostBadgeBinding implements ViewBinding {
  @NonNull
  public final CustomMaterialCardView rootView;

  @NonNull
  public final CustomMaterialCardView cvSponsored;

  @NonNull
  public final CustomTextView tvSponsoredPost;

  public SponsoredPostBadgeBinding(@NonNull CustomMaterialCardView rootView,
      @NonNull CustomMaterialCardView cvSponsored, @NonNull CustomTextView tvSponsoredPost) {
    this.rootView = rootView;
    this.cvSponsored = cvSponsored;
    this.tvSponsoredPost = tvSponsoredPost;
  }

  @Override
  @NonNull
  public CustomMaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsoredPostBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsoredPostBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens in the next step, and only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.sponsored_post_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SponsoredPostBadgeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The card is the root view itself, so cvSponsored and rootView refer to the same object and
      // no lookup is needed. A root of any other type fails here with ClassCastException, before
      // the child lookup runs.
      CustomMaterialCardView cvSponsored = (CustomMaterialCardView) rootView;

      // This is the only lookup that can fail, so id is assigned only here and the thrown message
      // can only name tvSponsoredPost.
      id = R.id.tvSponsoredPost;
      CustomTextView tvSponsoredPost = ViewBindings.findChildViewById(rootView, id);
      if (tvSponsoredPost == null) {
        break missingId;
      }

      return new SponsoredPostBadgeBinding((CustomMaterialCardView) rootView, cvSponsored,
          tvSponsoredPost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
