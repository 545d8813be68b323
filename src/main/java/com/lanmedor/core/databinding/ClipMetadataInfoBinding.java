/*
 * Wraps a small layout whose LinearLayout root holds three text views for a clip's description,
 * metadata and short-clip label. inflate builds the tree from R.layout.clip_metadata_info and
 * calls bind, which finds the three views in order and throws naming the first missing id, so a
 * returned binding has no null fields.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class ClipMetadataInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvClipDescription;

  @NonNull
  public final CustomTextView tvClipMetaDataInfo;

  @NonNull
  public final CustomTextView tvShortClip;

  public ClipMetadataInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView tvClipDescription, @NonNull CustomTextView tvClipMetaDataInfo,
      @NonNull CustomTextView tvShortClip) {
    this.rootView = rootView;
    this.tvClipDescription = tvClipDescription;
    this.tvClipMetaDataInfo = tvClipMetaDataInfo;
    this.tvShortClip = tvShortClip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClipMetadataInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClipMetadataInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attachToParent true needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.clip_metadata_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClipMetadataInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so a break carries the failing id out. For example, if
    // tvClipMetaDataInfo is absent, control jumps below with its id after tvClipDescription was
    // found, and tvShortClip is never searched.
    missingId: {
      id = R.id.tvClipDescription;
      CustomTextView tvClipDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvClipDescription == null) {
        break missingId;
      }

      id = R.id.tvClipMetaDataInfo;
      CustomTextView tvClipMetaDataInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvClipMetaDataInfo == null) {
        break missingId;
      }

      id = R.id.tvShortClip;
      CustomTextView tvShortClip = ViewBindings.findChildViewById(rootView, id);
      if (tvShortClip == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout fails with ClassCastException
      // only after all three lookups succeed.
      return new ClipMetadataInfoBinding((LinearLayout) rootView, tvClipDescription,
          tvClipMetaDataInfo, tvShortClip);
    }
    // Only reached through a break; getResourceName gives the missing view's full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
