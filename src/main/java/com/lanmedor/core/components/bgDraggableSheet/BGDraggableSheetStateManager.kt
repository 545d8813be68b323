/*
 * Holds the Compose-observable state of a draggable link-out sheet: its current state and variant,
 * the target heights it animates toward, and the flags for gestures and full-screen requests.
 * Measured sizes come in through updateMeasuredContentHeights, updateDockedHeight and
 * updateExpandedDockedHeight. Requests from taps, drags, delayed transitions and explicit calls
 * all end in applyVariant. applyVariant first passes the variant through resolveDowngradedVariant,
 * which applies the max-height rule. It then writes componentState, currentVariant, targetHeight,
 * actionBarTargetHeight and isDockedToBottom together. hasUserResized stops later source-variant
 * syncs, and isDragging blocks delayed transitions and height retargeting.
 */
package com.lanmedor.core.components.bgDraggableSheet

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanmedor.core.widgets.bgLinkout.LinkoutVariant
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.delay

/**
 * Each property backed by mutableStateOf is snapshot state, so a composition that reads it
 * recomposes when these methods change it. isFullScreenRequestedThisGesture, initialState and
 * sourceVariant are plain fields and trigger no recomposition.
 */
class BGDraggableSheetStateManager @Inject constructor() {
    var componentState by mutableStateOf(BGDraggableSheetState.INACTIVE)
    var currentVariant by mutableStateOf<LinkoutVariant?>(null)
    var isLinkOutVisible by mutableStateOf(true)
    var isDragDown by mutableStateOf(false)
    /**
     * The height the sheet should move to. applyVariant copies it from the per-state height
     * fields. updateMeasuredContentHeights and the two docked-height updaters keep it in step when
     * those fields change, and dockProgress reads it.
     */
    var targetHeight by mutableStateOf(0.dp)
    /**
     * Zero for the inactive variants (HIDDEN, XS, SML, DEFAULT) and SheetChromeHeight for every
     * other variant, as set in applyVariant.
     */
    var actionBarTargetHeight by mutableStateOf(0.dp)
    var videoDetailViewHeight by mutableStateOf(0.dp)
    var parentHeight by mutableStateOf(0.dp)
    var parentWidth by mutableStateOf(0.dp)
    /**
     * Derived in updateMeasuredContentHeights: LINKOUT_CTA_HEIGHT for XS or SML, otherwise
     * collapsed content plus twice SheetContentPadding.
     */
    var inactiveHeight by mutableStateOf(0.dp)
    var collapsedHeight by mutableStateOf(0.dp)
    var collapsedContentHeight by mutableStateOf(0.dp)
    var expandedHeight by mutableStateOf(0.dp)
    var expandedContentHeight by mutableStateOf(0.dp)
    /**
     * Stored by updateMeasuredContentHeights. The PANEL target height comes from dockedHeight, not
     * from this field.
     */
    var panelHeight by mutableStateOf(0.dp)
    var panelContentHeight by mutableStateOf(0.dp)
    var fullScreenHeight by mutableStateOf(0.dp)
    var fullScreenContentHeight by mutableStateOf(0.dp)
    /**
     * Target height for PANEL and the upper bound used by dockProgress. It starts at
     * ExpandedHeight and changes only through updateDockedHeight.
     */
    var dockedHeight by mutableStateOf(ExpandedHeight)

    /** Target height of the sheet in the full-screen docked state. */
    var expandedDockedHeight by mutableStateOf(ExpandedHeight)
    /**
     * True only after PANEL or FULL_SCREEN is applied, or after syncDragState promotes to one of
     * them.
     */
    var isDockedToBottom by mutableStateOf(false)
    var isDragging by mutableStateOf(false)

    /** True when the user has actively resized the sheet, either by dragging or tapping. */
    var hasUserResized by mutableStateOf(false)
    /**
     * Set by requestOpenFullScreen and cleared by reset and restoreInitialState. Nothing in this
     * class acts on it.
     */
    var shouldOpenFullScreen by mutableStateOf(false)

    /** Whether full screen has already been requested during the current gesture. */
    var isFullScreenRequestedThisGesture = false

    /** Set when the sheet was expanded with a full-screen request still pending. */
    var pendingFullScreenAfterExpand by mutableStateOf(false)
    /**
     * The state resolved from the last source variant after downgrading. restoreInitialState
     * returns to it.
     */
    private var initialState: BGDraggableSheetState? = null
    /**
     * The last variant passed to syncInitialVariant. It is used to skip repeated syncs and as the
     * landing variant for settleDragDown outside full screen.
     */
    private var sourceVariant: LinkoutVariant? = null

    /** When true, a variant plus the pager indicator must fit within 50% of the parent height. */
    var enforceMaxHeightRule by mutableStateOf(true)

    /** True while the sheet is shown in full-screen mode. */
    var isFullScreen by mutableStateOf(false)

    /** Video aspect ratio (width / height). */
    var aspectRatio by mutableStateOf(1f)

    /**
     * Linear position of targetHeight between expandedHeight and dockedHeight, clamped to 0..1.
     * For example, expanded 300dp, docked 500dp and target 400dp give 100/200 = 0.5.
     */
    val dockProgress: Float
        get() {
            val fromHeight = expandedHeight
            val toHeight = dockedHeight
            val range = toHeight - fromHeight
            // When dockedHeight is not above expandedHeight there is no range to divide by, so the
            // result is just 1 or 0 depending on isDockedToBottom.
            if (range <= 0.dp) return if (isDockedToBottom) 1f else 0f
            val progress = (targetHeight - fromHeight).value / range.value
            return progress.coerceIn(0f, 1f)
        }

    /** [dockProgress] mapped onto a logarithmic curve. */
    val dockVisualProgress: Float
        get() {
            val progress = dockProgress
            // Progress stays within 0..1 from dockProgress.
            return progress.toLogProgress(DOCK_VISUAL_PROGRESS_FACTOR)
        }

    /**
     * Strength of the dock color cover: 0 while collapsed or expanded outside full screen,
     * otherwise derived from [dockProgress].
     */
    val dockColorProgress: Float
        get() {
            // In full-screen mode this check is skipped, so EXPAND and COLLAPSE also take their
            // value from dockProgress.
            if (!isFullScreen &&
                (componentState == BGDraggableSheetState.EXPAND || componentState == BGDraggableSheetState.COLLAPSE)
            ) return 0f
            return dockProgress.toCoverColorProgress()
        }

    /**
     * Returns to INACTIVE with a null currentVariant, without going through applyVariant, so no
     * downgrade runs. Measured heights, dock heights, enforceMaxHeightRule and isFullScreen are
     * kept. Clearing sourceVariant lets the next syncInitialVariant apply even the same variant
     * again.
     */
    fun reset() {
        componentState = BGDraggableSheetState.INACTIVE
        currentVariant = null
        sourceVariant = null
        initialState = null
        actionBarTargetHeight = 0.dp
        targetHeight = inactiveHeight
        isDockedToBottom = false
        isDragging = false
        hasUserResized = false
        pendingFullScreenAfterExpand = false
        shouldOpenFullScreen = false
        isFullScreenRequestedThisGesture = false
        isLinkOutVisible = true
    }

    /**
     * expand, collapse, panel and fullScreen each mark the sheet user-resized, which stops later
     * syncInitialVariant calls. The applied variant can still be lower than requested because of
     * the max-height rule.
     */
    fun expand() = applyVariant(LinkoutVariant.EXPANDED, markUserResized = true)

    fun collapse() = applyVariant(LinkoutVariant.DEFAULT_ACTIVE, markUserResized = true)

    fun panel() = applyVariant(LinkoutVariant.PANEL, markUserResized = true)

    fun fullScreen() = applyVariant(LinkoutVariant.FULL_SCREEN, markUserResized = true)

    /** Hides the sheet; from PANEL or FULL_SCREEN it falls back to the active collapsed sheet instead. */
    fun hidden() {
        targetHeight = 0.dp
        // The fallback marks the sheet user-resized and leaves isLinkOutVisible as it was.
        if (currentVariant == LinkoutVariant.PANEL || currentVariant == LinkoutVariant.FULL_SCREEN) {
            applyVariant(LinkoutVariant.DEFAULT_ACTIVE, markUserResized = true)
        } else {
            applyVariant(LinkoutVariant.HIDDEN, markUserResized = true)
            // Only the HIDDEN branch hides the link-out. reset sets it back to true.
            isLinkOutVisible = false
        }
    }

    fun requestOpenFullScreen() {
        // Only raises the flag; opening full screen is left to whoever observes it.
        shouldOpenFullScreen = true
    }

    /**
     * Expands the sheet to [LinkoutVariant.EXPANDED] and marks a full-screen request as pending.
     */
    fun expandThenRequestFullScreen() {
        applyVariant(LinkoutVariant.EXPANDED, markUserResized = true)
        // Set after applyVariant, so the request stays pending even when the rule downgraded
        // EXPANDED to DEFAULT_ACTIVE.
        pendingFullScreenAfterExpand = true
    }

    /** True when the max-height rule would downgrade [targetState]. */
    fun shouldOpenFullScreenFor(targetState: BGDraggableSheetState): Boolean {
        // Uses the same downgrade path as applyVariant. While the rule is on and parentHeight is
        // positive, PANEL and FULL_SCREEN always become EXPANDED first, so they always give true.
        // When the rule is off or the parent is unmeasured, every state gives false.
        val targetVariant = targetState.toVariant()
        val downgradedVariant = resolveDowngradedVariant(targetVariant)
        return targetVariant != downgradedVariant
    }

    /**
     * Clamps an upward drag target to at most one level above [componentState], and never above
     * EXPAND unless the sheet is full screen.
     */
    fun clampDragUpTarget(target: BGDraggableSheetState): BGDraggableSheetState {
        fun rank(state: BGDraggableSheetState) = when (state) {
            BGDraggableSheetState.INACTIVE -> RANK_INACTIVE
            BGDraggableSheetState.COLLAPSE -> RANK_COLLAPSE
            BGDraggableSheetState.EXPAND -> RANK_EXPAND
            BGDraggableSheetState.PANEL -> RANK_PANEL
            BGDraggableSheetState.FULL_SCREEN -> RANK_FULL_SCREEN
        }
        // Any rank outside 1..4, including RANK_INACTIVE, maps back to INACTIVE.
        fun from(rank: Int) = when (rank) {
            RANK_COLLAPSE -> BGDraggableSheetState.COLLAPSE
            RANK_EXPAND -> BGDraggableSheetState.EXPAND
            RANK_PANEL -> BGDraggableSheetState.PANEL
            RANK_FULL_SCREEN -> BGDraggableSheetState.FULL_SCREEN
            else -> BGDraggableSheetState.INACTIVE
        }
        val startRank = rank(componentState)
        val targetRank = rank(target)
        val ceiling = if (isFullScreen) rank(BGDraggableSheetState.FULL_SCREEN) else rank(BGDraggableSheetState.EXPAND)
        // From COLLAPSE (1) toward FULL_SCREEN (4) outside full screen: min(4, min(2, 2)) =
        // EXPAND. A target below the start comes back unchanged. Outside full screen the ceiling
        // of 2 can sit below the start, so from PANEL (3) the result is EXPAND.
        val clampedRank = min(targetRank, min(startRank + 1, ceiling))
        return from(clampedRank)
    }

    /** While dragging in full screen, promotes the state as [height] crosses each threshold. */
    fun syncDragState(height: Dp) {
        // Runs only during a drag in full-screen mode. Everywhere else, state changes wait for the
        // gesture to settle.
        if (!isFullScreen || !isDragging) return

        fun rank(state: BGDraggableSheetState) = when (state) {
            BGDraggableSheetState.INACTIVE -> RANK_INACTIVE
            BGDraggableSheetState.COLLAPSE -> RANK_COLLAPSE
            BGDraggableSheetState.EXPAND -> RANK_EXPAND
            BGDraggableSheetState.PANEL -> RANK_PANEL
            BGDraggableSheetState.FULL_SCREEN -> RANK_FULL_SCREEN
        }
        // Thresholds are tested from highest to lowest. With expanded 300dp, docked 500dp and
        // expandedDocked 800dp, a height of 600dp maps to PANEL.
        val synced = when {
            height >= expandedDockedHeight -> BGDraggableSheetState.FULL_SCREEN
            height >= dockedHeight -> BGDraggableSheetState.PANEL
            height >= expandedHeight -> BGDraggableSheetState.EXPAND
            else -> BGDraggableSheetState.COLLAPSE
        }
        // Only promotes, never demotes, so sliding back down mid-drag keeps the highest state
        // reached until a settle call. It writes the fields directly and skips the downgrade,
        // targetHeight and hasUserResized.
        if (synced != componentState && rank(synced) > rank(componentState)) {
            componentState = synced
            currentVariant = synced.toVariant()
            isDockedToBottom = synced == BGDraggableSheetState.PANEL || synced == BGDraggableSheetState.FULL_SCREEN
        }
    }

    fun shouldOpenFullScreenForHeight(height: Dp): Boolean {
        if (!enforceMaxHeightRule) return false
        if (parentHeight <= 0.dp) return false
        // Returns false when the rule is off or the parent height is not measured yet.
        return height > parentHeight * MAX_LINKOUT_PARENT_HEIGHT_FRACTION
    }

    /**
     * True when [variant] plus the video detail view and an 8dp margin fits within 50% of the parent height.
     *
     * Does not apply the downgrade rule — callers may ask whether PANEL or FULL_SCREEN fits.
     */
    fun fitsWithinParentHeight(variant: LinkoutVariant): Boolean {
        // An unmeasured parent counts as fitting, so nothing is blocked before layout.
        if (parentHeight <= 0.dp) return true
        // Stricter than resolveDowngradedVariant, which compares variantTotalHeight alone without
        // the video detail view and the 8dp margin.
        val totalHeight = variantTotalHeight(variant) + videoDetailViewHeight + 8.dp
        return totalHeight <= parentHeight * MAX_LINKOUT_PARENT_HEIGHT_FRACTION
    }

    /**
     * Applies a new source variant (downgraded to fit if needed) unless the user has resized the
     * sheet or is dragging it.
     */
    fun syncInitialVariant(variant: LinkoutVariant) {
        // Once the user has resized the sheet, or while a drag is running, source changes are
        // ignored until restoreInitialState or reset clears hasUserResized.
        if (hasUserResized || isDragging) return
        if (sourceVariant == variant) return
        sourceVariant = variant
        val resolvedVariant = resolveDowngradedVariant(variant)
        // Stores the already downgraded result, so restoreInitialState returns to what actually
        // fit.
        initialState = resolvedVariant.toState()
        // Not marked as a user resize, so later source changes can still replace it.
        applyVariant(resolvedVariant, markUserResized = false)
    }

    /**
     * After the delay, the change applies only if the variant is still from (null matches null),
     * no drag is running, and the target fits once the video detail view and margin are included.
     * It is not a user resize.
     */
    suspend fun transitionAfter(from: LinkoutVariant?, to: LinkoutVariant, delayMillis: Long) {
        delay(delayMillis)
        if (currentVariant == from) {
            if (isDragging) return
            if (!fitsWithinParentHeight(to)) return
            applyVariant(to, markUserResized = false)
        }
    }

    /**
     * Checks neither the current variant nor fitsWithinParentHeight. Only the downgrade inside
     * applyVariant limits it, and it counts as a user resize.
     */
    suspend fun transitionAfter(to: LinkoutVariant, delayMillis: Long) {
        delay(delayMillis)
        if (isDragging) return
        applyVariant(to, markUserResized = true)
    }

    fun settleDragDown() {
        // An INACTIVE sheet is left as is. This also makes a tap on an inactive sheet do nothing.
        if (componentState == BGDraggableSheetState.INACTIVE) return

        if (isFullScreen) {
            // In full screen a collapsed sheet drops to SML; any other state snaps to the nearest height.
            if (currentVariant == LinkoutVariant.DEFAULT_ACTIVE) {
                // applyState sets DEFAULT and the next line replaces it with SML. Both are
                // inactive variants, so targetHeight ends at inactiveHeight.
                applyState(BGDraggableSheetState.INACTIVE, markUserResized = false)
                applyVariant(LinkoutVariant.SML, markUserResized = false)
            } else {
                settleToNearestHeightState()
            }
            return
        }

        applyState(
            BGDraggableSheetState.INACTIVE,
            markUserResized = false
        )
        // The final variant follows sourceVariant. If the source was EXPANDED, the sheet ends in
        // EXPAND rather than INACTIVE. SML is used only when no source was synced.
        applyVariant(sourceVariant ?: LinkoutVariant.SML, markUserResized = false)
    }

    private fun settleToNearestHeightState() {
        // Each snap point is a midpoint. With collapsed 200dp, expanded 400dp, docked 600dp and
        // expandedDocked 800dp, the thresholds are 300dp, 500dp and 700dp.
        val collapseThreshold = collapsedHeight + (expandedHeight - collapsedHeight) * 0.5f
        val expandSnapThreshold = expandedHeight + (dockedHeight - expandedHeight) * 0.5f
        val panelRange = expandedDockedHeight - dockedHeight
        // When expandedDockedHeight is not above dockedHeight, full screen needs the whole
        // expandedDockedHeight.
        val fullScreenThreshold =
            if (panelRange > 0.dp) dockedHeight + panelRange * 0.5f
            else expandedDockedHeight
        when {
            // FULL_SCREEN can only be reached from a docked sheet. Every branch goes through the
            // public methods, so the result is marked as a user resize.
            isDockedToBottom && targetHeight >= fullScreenThreshold -> fullScreen()
            targetHeight >= expandSnapThreshold -> panel()
            targetHeight >= collapseThreshold -> expand()
            else -> collapse()
        }
    }

    /**
     * Clears every gesture and request flag, then applies initialState, or COLLAPSE if none was
     * synced. An INACTIVE initialState maps to DEFAULT, so an SML source comes back as DEFAULT.
     * sourceVariant is kept, so a repeat sync of the same variant is still skipped.
     */
    fun restoreInitialState() {
        hasUserResized = false
        isDragging = false
        isDragDown = false
        shouldOpenFullScreen = false
        isFullScreenRequestedThisGesture = false
        pendingFullScreenAfterExpand = false
        applyState(initialState ?: BGDraggableSheetState.COLLAPSE, markUserResized = false)
    }

    private fun applyVariant(variant: LinkoutVariant, markUserResized: Boolean) {
        // Every state change except reset and syncDragState goes through this downgrade, so the
        // stored variant is always the one that fits.
        val renderVariant = resolveDowngradedVariant(variant)
        currentVariant = renderVariant
        if (markUserResized) {
            hasUserResized = true
        }
        // targetHeight takes the height fields as they are at call time. Heights measured later
        // are pushed to it by updateMeasuredContentHeights.
        when (renderVariant) {
            LinkoutVariant.HIDDEN,
            LinkoutVariant.XS,
            LinkoutVariant.SML,
            LinkoutVariant.DEFAULT -> {
                componentState = BGDraggableSheetState.INACTIVE
                actionBarTargetHeight = 0.dp
                targetHeight = inactiveHeight
                isDockedToBottom = false
            }
            LinkoutVariant.DEFAULT_ACTIVE -> {
                componentState = BGDraggableSheetState.COLLAPSE
                actionBarTargetHeight = SheetChromeHeight
                targetHeight = collapsedHeight
                isDockedToBottom = false
            }
            LinkoutVariant.EXPANDED -> {
                componentState = BGDraggableSheetState.EXPAND
                actionBarTargetHeight = SheetChromeHeight
                targetHeight = expandedHeight
                isDockedToBottom = false
            }
            LinkoutVariant.PANEL -> {
                componentState = BGDraggableSheetState.PANEL
                actionBarTargetHeight = SheetChromeHeight
                targetHeight = dockedHeight
                isDockedToBottom = true
            }
            LinkoutVariant.FULL_SCREEN -> {
                componentState = BGDraggableSheetState.FULL_SCREEN
                actionBarTargetHeight = SheetChromeHeight
                targetHeight = expandedDockedHeight
                isDockedToBottom = true
            }
        }
    }

    /**
     * With the rule active and the parent measured, PANEL and FULL_SCREEN always start at
     * EXPANDED. The loop then steps down until the total fits within the parent fraction.
     */
    private fun resolveDowngradedVariant(variant: LinkoutVariant): LinkoutVariant {
        if (!enforceMaxHeightRule) return variant
        if (parentHeight <= 0.dp) return variant
        var candidate = when (variant) {
            LinkoutVariant.FULL_SCREEN -> LinkoutVariant.EXPANDED
            LinkoutVariant.PANEL -> LinkoutVariant.EXPANDED
            else -> variant
        }
        while (true) {
            // DEFAULT_ACTIVE and HIDDEN are returned without a size check. So any start at
            // EXPANDED or above stops at DEFAULT_ACTIVE at worst, and DEFAULT, SML and XS can fall
            // through to HIDDEN. This also ends the loop.
            if (candidate == LinkoutVariant.HIDDEN || candidate == LinkoutVariant.DEFAULT_ACTIVE) return candidate
            val totalHeight = variantTotalHeight(candidate)
            if (totalHeight <= parentHeight * MAX_LINKOUT_PARENT_HEIGHT_FRACTION) return candidate
            candidate = candidate.downgraded()
        }
    }

    private fun variantTotalHeight(variant: LinkoutVariant): Dp {
        val baseHeight = when (variant) {
            LinkoutVariant.HIDDEN -> 0.dp
            LinkoutVariant.XS, LinkoutVariant.SML -> LINKOUT_CTA_HEIGHT
            // DEFAULT is the collapsed height without the chrome, floored at zero.
            LinkoutVariant.DEFAULT -> (collapsedHeight - SheetChromeHeight).coerceAtLeast(0.dp)
            LinkoutVariant.DEFAULT_ACTIVE -> collapsedHeight
            LinkoutVariant.EXPANDED -> expandedHeight
            LinkoutVariant.PANEL -> dockedHeight
            LinkoutVariant.FULL_SCREEN -> expandedDockedHeight
        }
        // The pager indicator is added to every variant, including HIDDEN.
        return baseHeight + PagerIndicatorHeight
    }

    private fun LinkoutVariant.downgraded(): LinkoutVariant = when (this) {
        LinkoutVariant.FULL_SCREEN -> LinkoutVariant.PANEL
        LinkoutVariant.PANEL -> LinkoutVariant.EXPANDED
        LinkoutVariant.EXPANDED -> LinkoutVariant.DEFAULT_ACTIVE
        LinkoutVariant.DEFAULT_ACTIVE -> LinkoutVariant.DEFAULT
        LinkoutVariant.DEFAULT -> LinkoutVariant.SML
        LinkoutVariant.SML -> LinkoutVariant.XS
        LinkoutVariant.XS -> LinkoutVariant.HIDDEN
        // HIDDEN maps to itself, but the resolver returns before calling this on HIDDEN.
        LinkoutVariant.HIDDEN -> LinkoutVariant.HIDDEN
    }

    private fun applyState(state: BGDraggableSheetState, markUserResized: Boolean) {
        applyVariant(state.toVariant(), markUserResized)
    }

    /**
     * Not the inverse of toState: INACTIVE always becomes DEFAULT, while HIDDEN, XS and SML all
     * map to INACTIVE.
     */
    private fun BGDraggableSheetState.toVariant(): LinkoutVariant = when (this) {
        BGDraggableSheetState.INACTIVE -> LinkoutVariant.DEFAULT
        BGDraggableSheetState.COLLAPSE -> LinkoutVariant.DEFAULT_ACTIVE
        BGDraggableSheetState.EXPAND -> LinkoutVariant.EXPANDED
        BGDraggableSheetState.PANEL -> LinkoutVariant.PANEL
        BGDraggableSheetState.FULL_SCREEN -> LinkoutVariant.FULL_SCREEN
    }

    private fun LinkoutVariant.toState(): BGDraggableSheetState = when (this) {
        LinkoutVariant.HIDDEN,
        LinkoutVariant.XS,
        LinkoutVariant.SML,
        LinkoutVariant.DEFAULT -> BGDraggableSheetState.INACTIVE
        LinkoutVariant.DEFAULT_ACTIVE -> BGDraggableSheetState.COLLAPSE
        LinkoutVariant.EXPANDED -> BGDraggableSheetState.EXPAND
        LinkoutVariant.PANEL -> BGDraggableSheetState.PANEL
        LinkoutVariant.FULL_SCREEN -> BGDraggableSheetState.FULL_SCREEN
    }

    /** Updates [dockedHeight], keeping a sheet docked at the old height on the new one. */
    fun updateDockedHeight(height: Dp) {
        val previousDockedHeight = dockedHeight
        // The sheet follows the new height only when it is docked and sits exactly at the old
        // value. A target moved by a drag stays where it is.
        val isAtDockedHeight = targetHeight == previousDockedHeight
        dockedHeight = height
        if (isDockedToBottom && isAtDockedHeight) {
            targetHeight = dockedHeight
        }
    }

    /** Updates [expandedDockedHeight] — the full-screen docked target. */
    fun updateExpandedDockedHeight(height: Dp) {
        val previousExpandedDockedHeight = expandedDockedHeight
        // Same rule as updateDockedHeight, applied to the full-screen target.
        val isAtExpandedDockedHeight = targetHeight == previousExpandedDockedHeight
        expandedDockedHeight = height
        if (isDockedToBottom && isAtExpandedDockedHeight) {
            targetHeight = expandedDockedHeight
        }
    }

    /**
     * Stores the measured content heights, derives the inactive, collapsed, expanded, panel and
     * full-screen sheet heights from them, and retargets the sheet when those heights change.
     */
    fun updateMeasuredContentHeights(
        variant: LinkoutVariant,
        collapsedContentHeight: Dp,
        expandedContentHeight: Dp,
        panelContentHeight: Dp,
        fullScreenContentHeight: Dp,
        pagerIndicatorHeight: Dp = PagerIndicatorHeight
    ) {
        // With padding p and chrome c, 100dp of collapsed content gives an inactive height of
        // 100+2p (or LINKOUT_CTA_HEIGHT for XS/SML) and a collapsed height of 100+2p+c. Panel and
        // full screen add chrome and the pager indicator but no padding.
        val contentPadding = SheetContentPadding * 2
        val isMinimal = variant == LinkoutVariant.XS || variant == LinkoutVariant.SML
        val newInactive = if (isMinimal) LINKOUT_CTA_HEIGHT else collapsedContentHeight + contentPadding
        val newCollapsed = collapsedContentHeight + contentPadding + SheetChromeHeight
        val newExpanded = expandedContentHeight + contentPadding + SheetChromeHeight
        val newPanel = panelContentHeight + SheetChromeHeight + pagerIndicatorHeight
        val newFullScreen = fullScreenContentHeight + SheetChromeHeight + pagerIndicatorHeight

        // The content heights are stored before the change check, so they update even when the
        // derived heights stay the same.
        this.collapsedContentHeight = collapsedContentHeight
        this.expandedContentHeight = expandedContentHeight
        this.panelContentHeight = panelContentHeight
        this.fullScreenContentHeight = fullScreenContentHeight

        val newValues = listOf(newInactive, newCollapsed, newExpanded, newPanel, newFullScreen)
        val currentValues = listOf(inactiveHeight, collapsedHeight, expandedHeight, panelHeight, fullScreenHeight)
        // Skipping unchanged values avoids rewriting targetHeight and the needless recompositions
        // that would follow.
        if (newValues == currentValues) return

        inactiveHeight = newInactive
        collapsedHeight = newCollapsed
        expandedHeight = newExpanded
        panelHeight = newPanel
        fullScreenHeight = newFullScreen

        // During a drag the gesture owns targetHeight. PANEL and FULL_SCREEN retarget to the
        // docked heights, which this method does not derive.
        if (!isDragging) {
            targetHeight = when (componentState) {
                BGDraggableSheetState.INACTIVE -> inactiveHeight
                BGDraggableSheetState.COLLAPSE -> collapsedHeight
                BGDraggableSheetState.EXPAND -> expandedHeight
                BGDraggableSheetState.PANEL -> dockedHeight
                BGDraggableSheetState.FULL_SCREEN -> expandedDockedHeight
            }
        }
    }

    /**
     * When a drag begins from an inactive sheet, reveals the next variant if it fits:
     * XS/SML → DEFAULT, DEFAULT → DEFAULT_ACTIVE.
     */
    fun advanceFromInactiveDrag() {
        // Moves at most one step per call and only from INACTIVE. It uses the stricter
        // fitsWithinParentHeight check, and HIDDEN or a null variant leave it unchanged.
        if (componentState != BGDraggableSheetState.INACTIVE) return
        when (currentVariant) {
            LinkoutVariant.XS, LinkoutVariant.SML ->
                if (fitsWithinParentHeight(LinkoutVariant.DEFAULT)) {
                    applyVariant(LinkoutVariant.DEFAULT, markUserResized = true)
                }
            LinkoutVariant.DEFAULT ->
                if (fitsWithinParentHeight(LinkoutVariant.DEFAULT_ACTIVE)) {
                    applyVariant(LinkoutVariant.DEFAULT_ACTIVE, markUserResized = true)
                }
            else -> {}
        }
    }

    /**
     * syncDragState and clampDragUpTarget compare states by these ranks, so their order must match
     * the visual height order.
     */
    companion object {
        const val RANK_INACTIVE = 0
        const val RANK_COLLAPSE = 1
        const val RANK_EXPAND = 2
        const val RANK_PANEL = 3
        const val RANK_FULL_SCREEN = 4
    }

    /** Single tap: COLLAPSE → EXPAND, EXPAND → PANEL, PANEL → FULL_SCREEN; otherwise settles downward. */
    fun handleTap() {
        // FULL_SCREEN outside full-screen mode settles to sourceVariant through settleDragDown.
        // INACTIVE returns there without any change.
        when (componentState) {
            BGDraggableSheetState.COLLAPSE -> expand()
            BGDraggableSheetState.EXPAND -> panel()
            BGDraggableSheetState.PANEL -> fullScreen()
            BGDraggableSheetState.INACTIVE,
            BGDraggableSheetState.FULL_SCREEN -> settleDragDown()
        }
    }
}
