/*
 * Wraps the include_video_details layout, a LinearLayout root holding two text views, in a binding
 * with final fields. Both inflate overloads create the tree and pass its root to bind, which
 * requires both text views by id and throws a NullPointerException naming the first one absent.
 * The root doubles as llPostInfo, so both fields point at one view. IncludeTopSvDetailsBinding
 * also calls bind here with its nested topViewVideoDetails view.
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

public final class IncludeVideoDetailsBinding implements ViewBinding {
    /**
     * Same object as llPostInfo, because bind passes the cast root for both.
     */
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout llPostInfo;
    @NonNull
    public final CustomTextView tvPostInfo;
    @NonNull
    public final CustomTextView tvPostInfoSmall;

    public IncludeVideoDetailsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPostInfo, @NonNull CustomTextView tvPostInfo, @NonNull CustomTextView tvPostInfoSmall) {
        this.rootView = rootView;
        this.llPostInfo = llPostInfo;
        this.tvPostInfo = tvPostInfo;
        this.tvPostInfoSmall = tvPostInfoSmall;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeVideoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is left to addView so that bind gets the layout root; parent must be non-null when
     * attachToParent is true.
     */
    @NonNull
    public static IncludeVideoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.include_video_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Nothing is looked up for the root; it is only cast, and the two text views are then required
     * in order.
     */
    @NonNull
    public static IncludeVideoDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The cast runs first, so a root that is not a LinearLayout throws ClassCastException
            // before either text view is checked.
            LinearLayout llPostInfo = (LinearLayout) rootView;

            id = R.id.tvPostInfo;
            CustomTextView tvPostInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvPostInfo == null) {
                break missingId;
            }

            id = R.id.tvPostInfoSmall;
            CustomTextView tvPostInfoSmall = ViewBindings.findChildViewById(rootView, id);
            if (tvPostInfoSmall == null) {
                break missingId;
            }

            return new IncludeVideoDetailsBinding(llPostInfo, llPostInfo, tvPostInfo, tvPostInfoSmall);
        }
        // id holds whichever lookup broke out. tvPostInfo is checked before tvPostInfoSmall, so
        // when both are absent only tvPostInfo is named.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
