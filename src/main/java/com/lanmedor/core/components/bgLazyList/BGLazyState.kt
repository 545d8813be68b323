/*
 * Wraps a scroll state that is either a LazyListState or a LazyGridState and offers one set of
 * layout queries and scroll calls over it. Every getter and scroll method checks the grid state
 * first, then the list state. If the state is neither type, the queries return 0, false or an
 * empty list, and the scroll calls do nothing.
 */
package com.lanmedor.core.components.bgLazyList

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState

class BGLazyState(
    scrollableState: ScrollableState,
    val direction: BGLazyListDirection
) {
    /**
     * The safe cast yields null when the state is not a LazyListState. listState takes this value
     * once, at construction.
     */
    private var _listState: LazyListState? = scrollableState as? LazyListState
        val listState = _listState
    private var _gridState: LazyGridState? = scrollableState as? LazyGridState
        /**
         * gridState is public and mutable, so reassigning it changes which state every getter and
         * scroll call reads.
         */
        var gridState = _gridState


    /**
     * With no grid state and a list holding 20 items, this returns 20.
     */
    val totalItemsCount
        get() = gridState?.layoutInfo?.totalItemsCount ?: listState?.layoutInfo?.totalItemsCount
        ?: 0

    val viewportStartOffset
        get() = gridState?.layoutInfo?.viewportStartOffset
            ?: listState?.layoutInfo?.viewportStartOffset ?: 0

    val viewportEndOffset
        get() = gridState?.layoutInfo?.viewportEndOffset ?: listState?.layoutInfo?.viewportEndOffset
        ?: 0

    val firstVisibleItemIndex
        get() = gridState?.firstVisibleItemIndex ?: listState?.firstVisibleItemIndex ?: 0

    val isScrollInProgress
        get() = gridState?.isScrollInProgress ?: listState?.isScrollInProgress ?: false

    val visibleItemsInfo: List<BGLazyItemInfo>
        get() = if (gridState != null) {
            gridState?.layoutInfo?.visibleItemsInfo?.map { BGLazyGridItemInfo(it, direction) }
                ?: listOf()
        } else if (listState != null) {
            // Only list items receive the viewport width and height; grid items are wrapped with
            // just the direction.
            val viewportWidth = listState.layoutInfo.viewportSize.width
            val viewportHeight = listState.layoutInfo.viewportSize.height
            listState?.layoutInfo?.visibleItemsInfo?.map {
                BGLazyListItemInfo(it, direction, viewportWidth, viewportHeight)
            } ?: listOf()
        } else {
            listOf()
        }

    suspend fun animateScrollToItem(index: Int, scrollOffset: Int) {
        if (gridState != null) {
            gridState?.animateScrollToItem(index, scrollOffset)
        } else if (listState != null) {
            listState?.animateScrollToItem(index, scrollOffset)
        }
    }

    suspend fun scrollToItem(index: Int, scrollOffset: Int) {
        if (gridState != null) {
            gridState?.scrollToItem(index, scrollOffset)
        } else if (listState != null) {
            listState?.scrollToItem(index, scrollOffset)
        }
    }

    suspend fun scrollChipIntoView(index: Int) {
        // This tests index bounds, not on-screen visibility. With totalItemsCount 10, index 10
        // returns without scrolling.
        val isVisible = index in 0 until totalItemsCount
        if (!isVisible) return
        animateScrollToItem(index, 0)
    }
}
