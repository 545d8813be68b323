package com.lanmedor.core.components.bgDraggableSheet

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp

import com.lanmedor.core.theme.sheetDividerDockedColor
import com.lanmedor.core.theme.sheetDividerUndockedColor
import com.lanmedor.core.widgets.bgLinkout.LinkoutVariant

/**
 * Drag gestures for [BGDraggableSheet], kept out of the main composable.
 * Snaps while the sheet is being dragged, otherwise tweens over 300 ms.
 */
internal fun <T> dragAwareAnimationSpec(isDragging: Boolean): AnimationSpec<T> =
    if (isDragging) snap() else tween(durationMillis = SHEET_ANIMATION_DURATION_MILLIS, delayMillis = 0)

/**
 * Drag detection is off for the XS, SML and DEFAULT linkout variants and when the action bar has no height.
 */
internal fun isDragDetectionEnabled(
    variant: LinkoutVariant?,
    actionBarTargetHeight: Dp,
): Boolean =
    when (variant) {
        LinkoutVariant.XS, LinkoutVariant.SML, LinkoutVariant.DEFAULT -> false
        else -> actionBarTargetHeight > 0.dp
    }

/**
 * `true` while the sheet is docked at [BGDraggableSheetState.PANEL] or
 * [BGDraggableSheetState.FULL_SCREEN]. The discrete state is the source of truth, not the pixel height.
 *
 * For the duration of a drag (`isDragging == true`) the last resolved value is pinned, so a mid-drag
 * state flip doesn't change the result. It re-syncs to the live state once the drag ends.
 */
@Composable
internal fun rememberIsSheetDockedAndScrollable(
    componentState: BGDraggableSheetState,
    isDragging: Boolean,
): Boolean {
    val liveIsSheetDockedAndScrollable =
        componentState == BGDraggableSheetState.PANEL || componentState == BGDraggableSheetState.FULL_SCREEN
    // Seeded once from the live value; afterwards changed only by the effect below, which skips
    // updates during a drag.
    val isSheetDockedAndScrollable = remember { mutableStateOf(liveIsSheetDockedAndScrollable) }
    // Keyed on both inputs so the drag ending re-syncs even when the live value did not change at
    // that moment.
    LaunchedEffect(isDragging, liveIsSheetDockedAndScrollable) {
        if (!isDragging) {
            isSheetDockedAndScrollable.value = liveIsSheetDockedAndScrollable
        }
    }
    return isSheetDockedAndScrollable.value
}

@Composable
internal fun rememberSheetDragCallbacks(
    state: BGDraggableSheetStateManager,
    density: Density,
    dragSession: BGDragSession,
    animatedHeight: State<Dp>,
    nestedGestureActive: BooleanArray,
): SheetDragCallbacks {
    val onDragStart by
        rememberUpdatedState(
            remember(state, density, animatedHeight, dragSession) {
                {
                    // Reads the animated height when the drag starts, so a drag that interrupts a
                    // running animation begins at the shown height.
                    handleDragStarted(state, density, animatedHeight.value, dragSession)
                }
            },
        )
    val onDragDelta by
        rememberUpdatedState(
            remember(state, density, dragSession) {
                { dragAmount: Float ->
                    handleDragDelta(state, density, dragAmount, dragSession)
                }
            },
        )
    val onDragEnd by
        rememberUpdatedState(
            remember(nestedGestureActive, state, density) {
                {
                    // The flag is cleared before settling so a later onPreFling in the same
                    // gesture does not stop the drag a second time.
                    nestedGestureActive[0] = false
                    handleDragStopped(state, density)
                }
            },
        )
    // One stable instance that always forwards to the latest callbacks.
    val callbacks =
        remember {
            // The lambdas read the delegated properties on each call, so holders of this instance
            // never capture stale state, density or session.
            SheetDragCallbacks(
                { onDragStart() },
                { dragAmount: Float -> onDragDelta(dragAmount) },
                { onDragEnd() },
            )
        }
    return callbacks
}

@Composable
internal fun rememberSheetNestedScrollConnection(
    state: BGDraggableSheetStateManager,
    nestedGestureActive: BooleanArray,
    callbacks: SheetDragCallbacks,
): NestedScrollConnection = remember {
    object : NestedScrollConnection {
        override fun onPreScroll(
            available: Offset,
            source: NestedScrollSource,
        ): Offset {
            // Fling and other programmatic scrolls pass through untouched; only finger movement
            // can resize the sheet.
            if (source != NestedScrollSource.UserInput) return Offset.Zero
            if (!nestedGestureActive[0]) return Offset.Zero

            val dy = available.y
            // Only upward scroll grows the sheet here, up to its docked height.
            if (dy >= 0f) return Offset.Zero

            // Only the target height is compared, so a sheet still animating toward its dock
            // height counts as already there.
            val sheetHeight = state.targetHeight.value
            val maxSheetHeight = if (state.isFullScreen) state.expandedDockedHeight else state.dockedHeight
            // The slop keeps the sheet from growing by a fraction of a dp against a float-rounded
            // dock height; once within it, the child scrolls instead.
            if (sheetHeight >= maxSheetHeight.value - MAX_HEIGHT_THRESHOLD) return Offset.Zero

            callbacks.onDragDelta(dy)
            // Returning the full upward delta as consumed leaves none for the child, so the sheet
            // grows first and the list scrolls only after the cap is reached.
            return Offset(0f, dy)
        }

        override fun onPostScroll(
            consumed: Offset,
            available: Offset,
            source: NestedScrollSource,
        ): Offset {
            if (source != NestedScrollSource.UserInput) return Offset.Zero
            val isSheetDockedAndScrollable =
                state.componentState == BGDraggableSheetState.PANEL ||
                    state.componentState == BGDraggableSheetState.FULL_SCREEN
            // A drag that began while docked stays in effect after the state changes mid-gesture,
            // so the sheet keeps tracking the finger.
            if (!isSheetDockedAndScrollable && !nestedGestureActive[0]) return Offset.Zero

            val dy = available.y
            if (dy == 0f) return Offset.Zero

            // The first leftover delta opens the drag session; later deltas only move the sheet,
            // so start fires once per nested gesture.
            if (!nestedGestureActive[0]) {
                nestedGestureActive[0] = true
                // Resetting the session happens in handleDragStarted, so starting it before the
                // first delta makes the delta apply from the current height.
                callbacks.onDragStarted()
            }
            callbacks.onDragDelta(dy)
            return Offset(0f, dy)
        }

        /**
         * Consuming no velocity lets the child fling normally; the sheet settles through
         * onDragStopped instead of receiving fling velocity.
         */
        override suspend fun onPreFling(available: Velocity): Velocity {
            if (nestedGestureActive[0]) {
                nestedGestureActive[0] = false
                callbacks.onDragStopped()
            }
            return Velocity.Zero
        }
    }
}

@Composable
internal fun rememberDragDetectorModifier(
    isDragDetectionEnabled: Boolean,
    callbacks: SheetDragCallbacks,
): Modifier =
    if (isDragDetectionEnabled) {
        val dragDetectorHandler =
            remember(callbacks) {
                PointerInputEventHandler {
                    detectVerticalDragGestures(
                        onDragStart = { callbacks.onDragStarted() },
                        onDragEnd = { callbacks.onDragStopped() },
                        onDragCancel = { callbacks.onDragStopped() },
                        onVerticalDrag = { change, dragAmount ->
                            change.consume()
                            callbacks.onDragDelta(dragAmount)
                        },
                    )
                }
            }
        // Keying on the enabled flag restarts gesture detection when it toggles; a new handler
        // instance from changed callbacks also restarts it.
        Modifier.pointerInput(isDragDetectionEnabled, dragDetectorHandler)
    } else {
        Modifier
    }

/**
 * While the sheet is INACTIVE, advances it one step once the upward travel of a drag reaches
 * [InactiveDragAdvanceThreshold]; at most once per drag.
 */
@Composable
internal fun rememberInactiveDragAdvanceModifier(
    state: BGDraggableSheetStateManager,
    density: Density,
): Modifier {
    val isInactive = state.componentState == BGDraggableSheetState.INACTIVE
    // Returning early on a conditional path is allowed here because no remember call precedes it.
    if (!isInactive) return Modifier
    val advanceTriggerPx = with(density) { InactiveDragAdvanceThreshold.toPx() }
    val inactiveKey = state.componentState
    val handler =
        remember(advanceTriggerPx, state) {
            PointerInputEventHandler {
                // Per-pointer-scope flags; reset on every drag start so each new drag may advance
                // once.
                var fired = false
                var upTravel = 0f
                detectVerticalDragGestures(
                    onDragStart = {
                        fired = false
                        upTravel = 0f
                    },
                    onDragEnd = { },
                    onDragCancel = { },
                    onVerticalDrag = { change, dragAmount ->
                        change.consume()
                        if (dragAmount < 0f) upTravel -= dragAmount
                        if (!fired && upTravel >= advanceTriggerPx) {
                            fired = true
                            // The firing drag keeps consuming events but cannot advance again; the
                            // state change removes this modifier on recomposition.
                            state.advanceFromInactiveDrag()
                        }
                    },
                )
            }
        }
    // Keyed on the state so leaving INACTIVE cancels the detector rather than keeping a stale one.
    return Modifier.pointerInput(inactiveKey, handler)
}

/**
 * Chooses the outer sheet drag modifier: [inactiveDragAdvanceModifier] when INACTIVE, none when docked and
 * scrollable (nested scroll drives the sheet), otherwise [dragDetectorModifier].
 */
internal fun resolveOuterDragModifier(
    componentState: BGDraggableSheetState,
    isDockedAndScrollable: Boolean,
    inactiveDragAdvanceModifier: Modifier,
    dragDetectorModifier: Modifier,
): Modifier =
    when {
        componentState == BGDraggableSheetState.INACTIVE -> inactiveDragAdvanceModifier
        // No outer detector while docked, so vertical drags reach the scrollable content and
        // arrive via nested scroll.
        isDockedAndScrollable -> Modifier
        else -> dragDetectorModifier
    }

/**
 * Divider color: the undocked color at a low alpha, blended toward the docked color by the animated dock progress.
 */
@Composable
internal fun rememberSheetDividerColor(
    dockColorProgress: Float,
    isDragging: Boolean,
): Color {
    val animatedDockProgress =
        animateFloatAsState(
            targetValue = dockColorProgress,
            animationSpec = dragAwareAnimationSpec(isDragging),
            label = "actionbar_divider",
        ).value
    // At progress 0 the divider is the undocked color at 0.1 alpha; at 1 it is the fully opaque
    // docked color.
    return lerp(
        start = sheetDividerUndockedColor.copy(alpha = COLOR_DIVIDER_UNDOCKED_ALPHA),
        stop = sheetDividerDockedColor,
        fraction = animatedDockProgress,
    )
}

/** Alpha of the divider's undocked color. */
private const val COLOR_DIVIDER_UNDOCKED_ALPHA = 0.1f

/** Slop (in dp) when comparing the sheet's target height to its docked height. */
private const val MAX_HEIGHT_THRESHOLD = 0.5f
