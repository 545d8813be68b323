/*
 * Inflates each view-binding class to check that every layout inflates and that the views its
 * binding looks up exist. The inflater is wrapped in LanmedorSdkTheme, so layouts that resolve
 * theme attributes have a theme to read them from.
 */
package com.lanmedor.core.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lanmedor.core.R
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewBindingLayoutsTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.LanmedorSdkTheme)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun layoutsHoldEveryViewTheirBindingsLookUp() {
        val parent = FrameLayout(context)
        // Inflating into parent makes parent the binding's root, which is how a binding for a
        // merge layout behaves. findViewById on parent finds the very content frame the binding
        // holds.
        val player = CustomExoPlayerViewBinding.inflate(inflater, parent)
        assertSame(parent, player.root)
        assertSame(player.exoContentFrame, parent.findViewById(R.id.exo_content_frame))

        val feedEmbed = ActivityFeedEmbedBinding.inflate(inflater)
        // In these layouts the root is itself the view the binding names.
        assertSame(feedEmbed.root, feedEmbed.flMain)
        val themedFeed = ActivityThemedFeedBinding.inflate(inflater)
        assertSame(themedFeed.root, themedFeed.main)
        // The rest are inflated only to show they inflate without error.
        ActivityFeedSdkBinding.inflate(inflater)
        TooltipHomeGestureBinding.inflate(inflater)
        ViewSearchBinding.inflate(inflater)
        ProgressBarBinding.inflate(inflater)
        TsnackbarLayoutBinding.inflate(inflater)
        BsnackbarLayoutBinding.inflate(inflater)
        CustomToastLayoutBinding.inflate(inflater)
        MiniVideoViewBinding.inflate(inflater)
        ShimmerLayoutCategoryBinding.inflate(inflater)
        ShimmerLayoutLoopFillerBinding.inflate(inflater)
        SparkViewBinding.inflate(inflater)
    }
}
