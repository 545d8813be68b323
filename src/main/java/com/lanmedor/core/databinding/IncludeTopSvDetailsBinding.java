/*
 * Binds the views of the include_top_sv_details layout into one object of final, typed fields:
 * three icon views, their action containers, a controls row, an overlay, and three included
 * sub-layouts, each wrapped in its own binding. Both inflate overloads build the view tree from
 * the layout and pass its root to bind. bind finds each required view by id in a fixed order and
 * hands the three included views to their bindings' bind methods. The first id it cannot find ends
 * the process with a NullPointerException naming that id. The root view is stored twice, as
 * rootView and as llTopSectionVideoDetails.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;

/**
 * Holds the references for one inflated tree; every field is final and is set only through the
 * constructor, which bind calls once all lookups have succeeded.
 */
public final class IncludeTopSvDetailsBinding implements ViewBinding {
    /**
     * Same object as llTopSectionVideoDetails, because bind passes the cast root view for both
     * constructor arguments; getRoot returns it.
     */
    public final CustomLinearLayout rootView;
    @NonNull
    public final CustomImageView ivTopExpand;
    @NonNull
    public final CustomImageView ivTopMuteUnmute;

    @NonNull
    public final CustomImageView ivTopPlayPause;

    @NonNull
    public final CustomLinearLayout ll240Threshold;

    @NonNull
    public final CustomLinearLayout llTopExpandAction;

    @NonNull
    public final CustomLinearLayout llTopMuteUnMuteAction;

    @NonNull
    public final CustomLinearLayout llTopPlayPauseAction;

    @NonNull
    public final LinearLayout llTopPlayerControls;

    @NonNull
    public final CustomLinearLayout llTopSectionVideoDetails;

    @NonNull
    public final RelativeLayout rlTopControlOverlay;

    /**
     * A binding built from the view with id sponsoredPost, so that view's own children are reached
     * through this object rather than through fields here.
     */
    @NonNull
    public final SponsoredPostBadgeBinding sponsoredPost;

    @NonNull
    public final IncludeSectionDetailsBinding topViewSectionDetails;

    @NonNull
    public final IncludeVideoDetailsBinding topViewVideoDetails;

    /**
     * Stores the references as given without checking them; bind is the path that guarantees they
     * all come from one tree and are non-null.
     */
    public IncludeTopSvDetailsBinding(@NonNull CustomLinearLayout rootView, @NonNull CustomImageView ivTopExpand, @NonNull CustomImageView ivTopMuteUnmute, @NonNull CustomImageView ivTopPlayPause, @NonNull CustomLinearLayout ll240Threshold, @NonNull CustomLinearLayout llTopExpandAction, @NonNull CustomLinearLayout llTopMuteUnMuteAction, @NonNull CustomLinearLayout llTopPlayPauseAction, @NonNull LinearLayout llTopPlayerControls, @NonNull CustomLinearLayout llTopSectionVideoDetails, @NonNull RelativeLayout rlTopControlOverlay, @NonNull SponsoredPostBadgeBinding sponsoredPost, @NonNull IncludeSectionDetailsBinding topViewSectionDetails, @NonNull IncludeVideoDetailsBinding topViewVideoDetails) {
        this.rootView = rootView;
        this.ivTopExpand = ivTopExpand;
        this.ivTopMuteUnmute = ivTopMuteUnmute;
        this.ivTopPlayPause = ivTopPlayPause;
        this.ll240Threshold = ll240Threshold;
        this.llTopExpandAction = llTopExpandAction;
        this.llTopMuteUnMuteAction = llTopMuteUnMuteAction;
        this.llTopPlayPauseAction = llTopPlayPauseAction;
        this.llTopPlayerControls = llTopPlayerControls;
        this.llTopSectionVideoDetails = llTopSectionVideoDetails;
        this.rlTopControlOverlay = rlTopControlOverlay;
        this.sponsoredPost = sponsoredPost;
        this.topViewSectionDetails = topViewSectionDetails;
        this.topViewVideoDetails = topViewVideoDetails;
    }

    @Override
    @NonNull
    public CustomLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and stays detached.
     */
    @NonNull
    public static IncludeTopSvDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false, so a parent, if given, only supplies layout params, and
     * bind always receives the layout's own root rather than the parent. Attaching is then done by
     * addView, so parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static IncludeTopSvDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.include_top_sv_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each failed lookup breaks out of the labelled block with id still holding the id that
     * failed, and the code after the block turns it into an exception; reaching the return means
     * every required view was found.
     */
    @NonNull
    public static IncludeTopSvDetailsBinding bind(@NonNull View rootView) {
        // Declared outside the block so that the failing id is still readable after the break.
        int id;
        missingId:
        {
            id = R.id.ivTopExpand;
            // findChildViewById searches the views below rootView, not rootView itself, which is
            // why the root is obtained by a cast further down instead of by a lookup.
            CustomImageView ivTopExpand = ViewBindings.findChildViewById(rootView, id);
            if (ivTopExpand == null) {
                break missingId;
            }

            id = R.id.ivTopMuteUnmute;
            CustomImageView ivTopMuteUnmute = ViewBindings.findChildViewById(rootView, id);
            if (ivTopMuteUnmute == null) {
                break missingId;
            }

            id = R.id.ivTopPlayPause;
            CustomImageView ivTopPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (ivTopPlayPause == null) {
                break missingId;
            }

            id = R.id.ll240Threshold;
            CustomLinearLayout ll240Threshold = ViewBindings.findChildViewById(rootView, id);
            if (ll240Threshold == null) {
                break missingId;
            }

            id = R.id.llTopExpandAction;
            CustomLinearLayout llTopExpandAction = ViewBindings.findChildViewById(rootView, id);
            if (llTopExpandAction == null) {
                break missingId;
            }

            id = R.id.llTopMuteUnMuteAction;
            CustomLinearLayout llTopMuteUnMuteAction = ViewBindings.findChildViewById(rootView, id);
            if (llTopMuteUnMuteAction == null) {
                break missingId;
            }

            id = R.id.llTopPlayPauseAction;
            CustomLinearLayout llTopPlayPauseAction = ViewBindings.findChildViewById(rootView, id);
            if (llTopPlayPauseAction == null) {
                break missingId;
            }

            id = R.id.llTopPlayerControls;
            LinearLayout llTopPlayerControls = ViewBindings.findChildViewById(rootView, id);
            if (llTopPlayerControls == null) {
                break missingId;
            }

            // The root itself plays this part. A root that is not a CustomLinearLayout throws
            // ClassCastException here, but only after the first eight lookups have succeeded.
            CustomLinearLayout llTopSectionVideoDetails = (CustomLinearLayout) rootView;

            id = R.id.rlTopControlOverlay;
            RelativeLayout rlTopControlOverlay = ViewBindings.findChildViewById(rootView, id);
            if (rlTopControlOverlay == null) {
                break missingId;
            }

            id = R.id.sponsoredPost;
            View sponsoredPost = ViewBindings.findChildViewById(rootView, id);
            if (sponsoredPost == null) {
                break missingId;
            }
            // Only the presence of the view is checked here; the view is handed straight to the
            // nested binding's bind, so it must have that included layout's shape.
            SponsoredPostBadgeBinding binding_sponsoredPost = SponsoredPostBadgeBinding.bind(sponsoredPost);

            id = R.id.topViewSectionDetails;
            View topViewSectionDetails = ViewBindings.findChildViewById(rootView, id);
            if (topViewSectionDetails == null) {
                break missingId;
            }
            // As with sponsoredPost, the found view becomes the root of a nested binding, and
            // later lookups do not run until this call returns.
            IncludeSectionDetailsBinding binding_topViewSectionDetails = IncludeSectionDetailsBinding.bind(topViewSectionDetails);

            id = R.id.topViewVideoDetails;
            View topViewVideoDetails = ViewBindings.findChildViewById(rootView, id);
            if (topViewVideoDetails == null) {
                break missingId;
            }
            // IncludeVideoDetailsBinding.bind casts this view to LinearLayout and requires its two
            // text views, so a mismatch surfaces from that call rather than from this method.
            IncludeVideoDetailsBinding binding_topViewVideoDetails = IncludeVideoDetailsBinding.bind(topViewVideoDetails);

            // llTopSectionVideoDetails is passed twice, filling both the rootView and
            // llTopSectionVideoDetails parameters.
            return new IncludeTopSvDetailsBinding(llTopSectionVideoDetails, ivTopExpand, ivTopMuteUnmute, ivTopPlayPause, ll240Threshold, llTopExpandAction, llTopMuteUnMuteAction, llTopPlayPauseAction, llTopPlayerControls, llTopSectionVideoDetails, rlTopControlOverlay, binding_sponsoredPost, binding_topViewSectionDetails, binding_topViewVideoDetails);
        }
        // This is reached only through a break. getResourceName gives the name in
        // package:type/entry form, so a missing rlTopControlOverlay is reported by its full
        // resource name rather than by its integer id.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
