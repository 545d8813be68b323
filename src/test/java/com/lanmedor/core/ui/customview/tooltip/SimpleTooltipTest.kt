/*
 * Shows a SimpleTooltip anchored to a button and reads its popup through Robolectric. The test
 * checks that the popup holds the given text and closes when its content is clicked, since
 * dismissOnInsideTouch is set.
 */
package com.lanmedor.core.ui.customview.tooltip

import android.app.Activity
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SimpleTooltipTest {
    @Test
    fun showsBesideTheAnchorAndATouchInsideDismissesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val anchor = Button(activity)
        activity.setContentView(anchor)
        // Runs pending main-looper work so the anchor is attached and laid out before show()
        // positions the tooltip beside it.
        shadowOf(Looper.getMainLooper()).idle()

        val tooltip = SimpleTooltip.Builder(activity).anchorView(anchor).text("Repost").gravity(Gravity.START)
            .dismissOnInsideTouch(true).arrowWidth(20f).arrowHeight(10f).build()
        tooltip.show()
        assertTrue(tooltip.isShowing)
        // Robolectric records the latest PopupWindow the app shown; the first child of its content
        // view is the text view.
        val popup = shadowOf(activity.application).latestPopupWindow
        val text = (popup.contentView as ViewGroup).getChildAt(0) as TextView
        assertEquals("Repost", text.text)

        popup.contentView.performClick()
        assertFalse(tooltip.isShowing)
    }
}
