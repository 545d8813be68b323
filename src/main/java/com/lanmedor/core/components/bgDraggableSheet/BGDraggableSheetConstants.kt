package com.lanmedor.core.components.bgDraggableSheet

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Collapsed sheet height (dp). */
val CollapsedHeight: Dp = 144.dp
/** Target draggable panel height when fully expanded (dp). */
val ExpandedHeight: Dp = 264.dp
/** Touch target height for the drag handle in collapsed state (dp). */
val DragHandleTouchHeight: Dp = 12.dp
/** Width of the visible drag handle pill (dp). */
val DragHandleWidth: Dp = 32.dp
/** Height of the visible drag handle pill (dp). */
val DragHandleHeight: Dp = 4.dp

// ----- Snap / projection thresholds (fraction of range from collapsed to max) -----

/** Flick toward expanded: apply when drag distance >= this fraction of range. */
const val EXPAND_SETTLE_THRESHOLD_FRACTION: Float = 0.5f
/** Open panel -> full screen: position fraction at or above which drag snaps to full screen. */
const val PANEL_TO_FULL_SETTLE_THRESHOLD_FRACTION: Float = 0.5f
/** Open panel -> expanded: position fraction at or above which drag snaps to expanded from open panel. */
const val PANEL_TO_EXPAND_SETTLE_THRESHOLD_FRACTION: Float = 0.5f
/** Max linkout parent height fraction: linkout sheet cannot exceed this in default + drag expand. */
const val MAX_LINKOUT_PARENT_HEIGHT_FRACTION: Float = 0.5f
/** Factor for logarithmic visual progress; higher = linkout icon gradient completes faster. */
const val DOCK_VISUAL_PROGRESS_FACTOR: Float = 50f
/** Duration (ms) for sheet height animations (expand, collapse, dock, default settle). */
const val SHEET_ANIMATION_DURATION_MILLIS: Int = 300
/** Dock cover background: progress below this is 0 (no cover). */
const val DOCK_COLOR_START_PROGRESS: Float = 0.03f
/** Dock cover/icon: progress at this => color progress 1; linear ramp from DOCK_COLOR_START_PROGRESS. */
const val DOCK_COLOR_FULL_PROGRESS: Float = 0.22f
/** Dock cover fade curve: higher = fade stays visible longer, then drops sooner. */
const val DOCK_COLOR_EASE_POWER: Float = 3f
/** Duration (ms) for the linkout auto-expand. */
const val LINKOUT_AUTO_EXPAND_DURATION: Int = 1_000

// ----- Shared shell sizes -----

/** Pager indicator dot size (dp). */
val PAGER_DOT_SIZE: Dp = 6.dp
/** Optional header (search row) height (dp). */
val SheetHeaderHeight: Dp = 32.dp
/**
 * Divider between the header and the sheet body (dp). It is part of SheetChromeHeight, so changing
 * it shifts the space left for content.
 */
val SheetDividerHeight = 1.dp
/** Content padding for sheet body. */
val SheetContentPadding: Dp = 8.dp
/** Total chrome height in non-expanded state: handle + header + divider (dp). */
val SheetChromeHeight: Dp = DragHandleTouchHeight + SheetHeaderHeight + SheetDividerHeight
/** Pager indicator row height (dp). */
val PagerIndicatorHeight: Dp = 14.dp

/** Active default linkout CTA / nav action row height (dp). */
val LINKOUT_CTA_HEIGHT: Dp = 40.dp

// ----- Drag advance / image -----
/** Drag distance needed to advance to the next section from the inactive state (dp). */
val InactiveDragAdvanceThreshold: Dp = 16.dp

/** Image size range in the expanded linkout (dp). */
val LinkoutExpandedImageMinSize: Dp = 56.dp
/**
 * Upper bound of the expanded image size range. It must stay at or above
 * LinkoutExpandedImageMinSize, or the range is inverted.
 */
val LinkoutExpandedImageMaxSize: Dp = 102.dp

/** Default linkout image size (dp). */
val LinkoutDefaultImageSize: Dp = 64.dp
/** Active default linkout: minimum image size (dp). */
val LinkoutDefaultActiveMinImageSize: Dp = 56.dp
/** Active default linkout: maximum image size (dp). */
val LinkoutDefaultActiveMaxImageSize: Dp = 84.dp
