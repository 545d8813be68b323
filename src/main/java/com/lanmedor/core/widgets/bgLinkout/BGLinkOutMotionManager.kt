/*
 * Turns the draggable sheet's pixel position, or a named variant, into one progress value from 0
 * to 1. Each layer's height and alpha are then derived from that progress. Progress has three
 * phases: collapsed to expanded ends at 0.33, expanded to panel ends at 0.66, and panel to full
 * screen ends at 1. The interpolating helpers clamp their fractions or results with coerceIn, so
 * positions outside a phase hold at its edge and never overshoot.
 */
package com.lanmedor.core.widgets.bgLinkout

import androidx.compose.ui.unit.Dp
import com.lanmedor.core.components.bgDraggableSheet.BGDraggableSheetStateManager
import kotlin.ranges.coerceIn

object BGLinkOutMotionManager {

    /**
     * Collapsed 100px, expanded 300px, current 200px gives 0.5 × 0.33 = 0.165. A zero or negative
     * travel returns the start value of that phase, which avoids dividing by zero.
     */
    internal fun resolveLinkoutMotionProgress(state: BGDraggableSheetStateManager, p: ResolveMotionProgressParams): Float {
        val collapsedToExpandedTravel = p.expandedPx - p.collapsedPx
        val expandedToPanelTravel = p.panelPx - p.expandedPx
        val panelToFullTravel = p.fullScreenPx - p.panelPx
        return when {
            p.currentPx <= p.expandedPx ->
                if (collapsedToExpandedTravel > 0f)
                    (((p.currentPx - p.collapsedPx) / collapsedToExpandedTravel).coerceIn(0f, 1f)) * LINKOUT_EXPANDED_PROGRESS
                else 0f
            // Between expanded and panel, progress moves only while state.isFullScreen is true.
            // Otherwise it holds at 0.33. LINKOUT_EXPANDED_PROGRESS also serves as the width of
            // this phase, since 0.66 − 0.33 = 0.33.
            p.currentPx <= p.panelPx ->
                if (state.isFullScreen) {
                    if (expandedToPanelTravel > 0f)
                        LINKOUT_EXPANDED_PROGRESS + (((p.currentPx - p.expandedPx) / expandedToPanelTravel).coerceIn(0f, 1f)) * LINKOUT_EXPANDED_PROGRESS
                    else LINKOUT_EXPANDED_PROGRESS
                } else LINKOUT_EXPANDED_PROGRESS
            // Past the panel with no travel left to full screen, the result is 1.
            panelToFullTravel > 0f ->
                LINKOUT_PANEL_PROGRESS + (((p.currentPx - p.panelPx) / panelToFullTravel).coerceIn(0f, 1f)) * LINKOUT_FULL_SCREEN_REMAINING_PROGRESS
            else -> 1f
        }
    }

    /**
     * DEFAULT, DEFAULT_ACTIVE, HIDDEN, XS and SML all map to 0. The when must stay exhaustive, so
     * a new variant needs its own branch.
     */
    internal fun resolveLinkoutVariantProgress(variant: LinkoutVariant): Float = when (variant) {
        LinkoutVariant.DEFAULT, LinkoutVariant.DEFAULT_ACTIVE -> 0f
        LinkoutVariant.EXPANDED -> LINKOUT_EXPANDED_PROGRESS
        LinkoutVariant.PANEL -> LINKOUT_PANEL_PROGRESS
        LinkoutVariant.FULL_SCREEN -> 1f
        LinkoutVariant.HIDDEN, LinkoutVariant.XS, LinkoutVariant.SML -> 0f
    }

    /**
     * Runs the progress mapping in reverse to get a height. For example, progress 0.5 is (0.5 −
     * 0.33) / 0.33 ≈ 0.52 of the way from expanded height to panel height.
     */
    internal fun resolveLinkoutMotionHeight(
        progress: Float,
        collapsedHeight: Dp,
        expandedHeight: Dp,
        panelHeight: Dp,
        fullScreenHeight: Dp
    ): Dp = when {
        progress <= LINKOUT_EXPANDED_PROGRESS ->
            collapsedHeight + ((expandedHeight - collapsedHeight) * (progress / LINKOUT_EXPANDED_PROGRESS).coerceIn(0f, 1f))
        progress <= LINKOUT_PANEL_PROGRESS ->
            expandedHeight + ((panelHeight - expandedHeight) * ((progress - LINKOUT_EXPANDED_PROGRESS) / LINKOUT_EXPANDED_PROGRESS).coerceIn(0f, 1f))
        else ->
            panelHeight + ((fullScreenHeight - panelHeight) * ((progress - LINKOUT_PANEL_PROGRESS) / LINKOUT_FULL_SCREEN_REMAINING_PROGRESS).coerceIn(0f, 1f))
    }

    /**
     * 0 up to 0.66, then 1 at full progress. For example, 0.83 gives 0.5.
     */
    internal fun resolveFullScreenAlpha(progress: Float): Float =
        ((progress - LINKOUT_PANEL_PROGRESS) / LINKOUT_FULL_SCREEN_REMAINING_PROGRESS).coerceIn(0f, 1f)

    /**
     * Rises from 0 to 1 between 0.33 and 0.66, then falls back to 0 at 1.
     */
    internal fun resolvePanelAlpha(progress: Float): Float = when {
        progress <= LINKOUT_EXPANDED_PROGRESS -> 0f
        progress <= LINKOUT_PANEL_PROGRESS -> ((progress - LINKOUT_EXPANDED_PROGRESS) / LINKOUT_EXPANDED_PROGRESS).coerceIn(0f, 1f)
        else -> (1f - ((progress - LINKOUT_PANEL_PROGRESS) / LINKOUT_FULL_SCREEN_REMAINING_PROGRESS)).coerceIn(0f, 1f)
    }

    /** Fades in up to [LINKOUT_EXPANDED_PROGRESS], then fades out by [LINKOUT_EXPANDED_HIDE_PROGRESS]. */
    internal fun resolveExpandedAlpha(progress: Float): Float = when {
        // Past 0.33 the fade-out band is only 0.07 wide. For example, 0.365 gives 1 − 0.035 / 0.07
        // = 0.5.
        progress <= LINKOUT_EXPANDED_PROGRESS ->
            (progress / LINKOUT_EXPANDED_PROGRESS).coerceIn(0f, 1f)
        else ->
            (1f - ((progress - LINKOUT_EXPANDED_PROGRESS) / (LINKOUT_EXPANDED_HIDE_PROGRESS - LINKOUT_EXPANDED_PROGRESS))).coerceIn(0f, 1f)
    }

    /**
     * 1 at progress 0, falling to 0 at 0.33 and staying there.
     */
    internal fun resolveCollapsedAlpha(progress: Float): Float =
        (1f - (progress / LINKOUT_EXPANDED_PROGRESS)).coerceIn(0f, 1f)

    /** Progress through the phase from EXPANDED to PANEL. */
    internal fun resolveLinkoutDockProgress(progress: Float): Float =
        ((progress - LINKOUT_EXPANDED_PROGRESS) / LINKOUT_EXPANDED_PROGRESS).coerceIn(0f, 1f)
}
