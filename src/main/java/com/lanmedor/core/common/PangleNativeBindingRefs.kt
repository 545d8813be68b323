package com.lanmedor.core.common

import android.widget.FrameLayout
import android.widget.LinearLayout
import com.lanmedor.core.ui.customview.CircleImageView
import com.lanmedor.core.ui.customview.CustomCardView
import com.lanmedor.core.ui.customview.CustomTextView

/**
 * Class-agnostic references to the views on either [com.lanmedor.core.databinding.PangleNativeAdsBinding]
 * or [com.lanmedor.core.databinding.PangleNativeAdsAutoplayBinding]. Both layouts expose the same
 * view IDs so this is just a thin holder.
 */
internal data class PangleNativeBindingRefs(
    val root: FrameLayout,
    val adMedia: FrameLayout,
    val adLogoContainer: FrameLayout,
    val adAppIcon: CircleImageView,
    val adTitle: CustomTextView,
    val adBody: CustomTextView,
    val adCallToAction: CustomCardView,
    val adCtaText: CustomTextView,
    val adCtaContainer: LinearLayout
)
