/*
 * Binds include_bottom_sv_details, a CustomLinearLayout that nests three included layouts for
 * section details, video details and a link-out preview, along with a RelativeLayout. bind looks
 * up each child in order and wraps each included view in its own binding class as soon as it is
 * found. llBottomSectionVideoDetails is filled with the root itself rather than by a lookup. A
 * missing ID at any step stops binding with a NullPointerException naming it.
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
import com.lanmedor.core.ui.customview.CustomLinearLayout;

/**
 * ViewBinding implementation for the include_bottom_sv_details.xml layout.
 */
public final class IncludeBottomSvDetailsBinding implements ViewBinding {
  @NonNull
  public final CustomLinearLayout rootView;

  @NonNull
  public final IncludeSectionDetailsBinding bottomViewSectionDetails;

  @NonNull
  public final IncludeVideoDetailsBinding bottomViewVideoDetails;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final CustomLinearLayout llBottomSectionVideoDetails;

  @NonNull
  public final RelativeLayout rlLinkout;

  @NonNull
  public final IncludeDisplayLinkoutBinding viewLinkoutPreview;

  public IncludeBottomSvDetailsBinding(@NonNull CustomLinearLayout rootView,
      @NonNull IncludeSectionDetailsBinding bottomViewSectionDetails,
      @NonNull IncludeVideoDetailsBinding bottomViewVideoDetails,
      @NonNull CustomLinearLayout llBottomSectionVideoDetails,
      @NonNull RelativeLayout rlLinkout,
      @NonNull IncludeDisplayLinkoutBinding viewLinkoutPreview) {
    this.rootView = rootView;
    this.bottomViewSectionDetails = bottomViewSectionDetails;
    this.bottomViewVideoDetails = bottomViewVideoDetails;
    this.llBottomSectionVideoDetails = llBottomSectionVideoDetails;
    this.rlLinkout = rlLinkout;
    this.viewLinkoutPreview = viewLinkoutPreview;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  /**
       * Inflates the layout and binds the views.
       *
       * @param inflater The LayoutInflater to use.
       * @return The new IncludeBottomSvDetailsBinding instance.
       */
  @NonNull
  public static IncludeBottomSvDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBottomSvDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the CustomLinearLayout root itself; both of
    // bind's casts depend on that.
    View root = inflater.inflate(R.layout.include_bottom_sv_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBottomSvDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomViewSectionDetails;
      // Nested bindings are created as soon as each included view is found. If a later ID is
      // missing, the nested bindings already built are simply dropped when the exception is
      // thrown.
      View bottomViewSectionDetails = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewSectionDetails == null) {
        break missingId;
      }
      IncludeSectionDetailsBinding binding_bottomViewSectionDetails = IncludeSectionDetailsBinding.bind(bottomViewSectionDetails);

      id = R.id.bottomViewVideoDetails;
      View bottomViewVideoDetails = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewVideoDetails == null) {
        break missingId;
      }
      IncludeVideoDetailsBinding binding_bottomViewVideoDetails = IncludeVideoDetailsBinding.bind(bottomViewVideoDetails);

      // No lookup or null check happens here: this field is the root view itself. This cast, like
      // the one in the constructor call, requires rootView to be a CustomLinearLayout, and id is
      // left unchanged because this step cannot take the missing-ID path.
      CustomLinearLayout llBottomSectionVideoDetails = (CustomLinearLayout) rootView;

      id = R.id.rlLinkout;
      RelativeLayout rlLinkout = ViewBindings.findChildViewById(rootView, id);
      if (rlLinkout == null) {
        break missingId;
      }

      id = R.id.viewLinkoutPreview;
      // viewLinkoutPreview is the root of the included link-out layout;
      // IncludeDisplayLinkoutBinding.bind below casts it to RelativeLayout, so the included root
      // must be of that type.
      View viewLinkoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewLinkoutPreview == null) {
        break missingId;
      }
      IncludeDisplayLinkoutBinding binding_viewLinkoutPreview = IncludeDisplayLinkoutBinding.bind(viewLinkoutPreview);

      // Built only after all four lookups succeed, so every field, including the three nested
      // bindings, is non-null as the annotations promise.
      return new IncludeBottomSvDetailsBinding((CustomLinearLayout) rootView,
          binding_bottomViewSectionDetails, binding_bottomViewVideoDetails,
          llBottomSectionVideoDetails, rlLinkout, binding_viewLinkoutPreview);
    }
    // id names whichever of the four looked-up IDs failed; llBottomSectionVideoDetails never
    // appears here because it is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
