/*
 * Drives the paging of DiscreteScrollView. RecyclerView hands drags to scrollVerticallyBy, which
 * moves the items and reports progress. When a gesture ends, onScrollStateChanged or onFling picks
 * a target and starts a smooth scroll, and settle then folds the distance moved into
 * currentPosition and tells the view. The state is currentPosition plus scrolled, so the offset
 * from item 0 is currentPosition times the item height plus scrolled.
 */
package com.lanmedor.core.customscrollview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out one below the other, each the size of the view, with the current item
 * filling it. A scroll moves the items by pixels; when the scroll stops, the nearest item is
 * brought to rest as the current one.
 */
public class DiscreteScrollLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Turns a scroll amount along the list into the dx and dy of the vertical pager.
     */
    static final class OrientationHelper {
        int getPendingDx(int pendingScroll) {
            return 0;
        }

        int getPendingDy(int pendingScroll) {
            return pendingScroll;
        }
    }

    final OrientationHelper orientationHelper = new OrientationHelper();
    private final Context context;
    private final DiscreteScrollView view;

    /** Height of one item: the scroll that makes the next item current. */
    int scrollToChangeCurrent;
    int timeForItemSettle = 300;
    /** What is left of a scroll that brings an item to rest. */
    int pendingScroll;
    /** Distance the items have moved from the rest place of the current item. */
    private int scrolled;
    int currentPosition = RecyclerView.NO_POSITION;
    /**
     * Extra items laid out past each side of the window; at 0, fill still keeps one neighbour
     * above and one below.
     */
    private int offscreenItems;
    private boolean dragged;

    DiscreteScrollLayoutManager(Context context, DiscreteScrollView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            boolean changed = currentPosition != RecyclerView.NO_POSITION;
            currentPosition = RecyclerView.NO_POSITION;
            scrolled = pendingScroll = 0;
            if (changed) view.notifyCurrentItemChanged();
            return;
        }
        // NO_POSITION, which is -1, clamps to 0, and current 7 in a list shrunk to 5 items clamps
        // to 4.
        boolean changed = currentPosition == RecyclerView.NO_POSITION || currentPosition >= state.getItemCount();
        if (changed) {
            currentPosition = Math.min(Math.max(currentPosition, 0), state.getItemCount() - 1);
            scrolled = pendingScroll = 0;
        }
        scrollToChangeCurrent = getHeight();
        fill(recycler, state);
        if (changed) view.post(view::notifyCurrentItemChanged);
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int size = Math.max(scrollToChangeCurrent, 1);
        // floorDiv rounds down, so a partial scroll up counts as the page above. Example: height
        // 1000, current 5, scrolled -300, no offscreen items: floorDiv gives -1, so positions 3 to
        // 5 are laid out.
        int first = Math.max(0, currentPosition + Math.floorDiv(scrolled, size) - offscreenItems - 1);
        int last = Math.min(state.getItemCount() - 1, currentPosition + Math.floorDiv(scrolled, size) + offscreenItems + 1);
        for (int position = first; position <= last; position++) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            // With height 1000 and scrolled -300, item 5 sits at 300 and item 4 at -700.
            int top = (position - currentPosition) * size - scrolled;
            layoutDecoratedWithMargins(child, 0, top, getWidth(), top + size);
        }
        // Views left outside the window are still scrap; they are recycled over a copy of the
        // list, since recycling takes a view off that list.
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return view.getScrollConfig() == DSVScrollConfig.ENABLED;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || scrollToChangeCurrent == 0) return 0;
        // delta is dy clipped so the offset from item 0 stays between 0 and the last item's rest
        // place. Example: height 1000, 3 items, current 2, scrolled 0, dy 400: offset and max are
        // both 2000, so delta is 0.
        int offset = currentPosition * scrollToChangeCurrent + scrolled;
        int max = (state.getItemCount() - 1) * scrollToChangeCurrent;
        int delta = Math.max(-offset, Math.min(dy, max - offset));
        scrolled += delta;
        // Only a settle scroll has a pending distance; shrinking it lets onScrollStateChanged tell
        // whether that scroll finished.
        if (pendingScroll != 0) pendingScroll -= delta;
        fill(recycler, state);
        int direction = Integer.signum(scrolled);
        if (direction != 0) {
            // A fraction of a page, clipped to -1 through 1: scrolled 250 at height 1000 gives
            // 0.25.
            float position = Math.max(-1f, Math.min(1f, scrolled / (float) scrollToChangeCurrent));
            view.notifyScroll(position, currentPosition, currentPosition + direction);
        }
        return delta;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_DRAGGING && !dragged) {
            dragged = true;
            view.notifyScrollStartOrEnd(true);
        } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Resting between items, or with a settle scroll unfinished, the pager moves to the
            // nearest item: at height 1000, scrolled 600 rounds to the next item and 400 rounds
            // back to the current one.
            if (scrolled % Math.max(scrollToChangeCurrent, 1) != 0 || pendingScroll != 0) {
                int target = currentPosition + Math.round(scrolled / (float) scrollToChangeCurrent);
                startSmoothScroll(target);
            } else {
                settle();
            }
        }
    }

    /** Brings the item one step in the fling's direction to rest. */
    boolean onFling(int velocityY) {
        if (getChildCount() == 0 || scrollToChangeCurrent == 0) return false;
        // base is the item whose top is at or above the view's top. A positive velocity aims one
        // past it. Otherwise a pager between items settles on base, and one at rest goes one back.
        // Example: height 1000, current 4, scrolled -300 gives base 3, so a positive fling lands
        // on 4 and a negative one on 3.
        int base = currentPosition + Math.floorDiv(scrolled, scrollToChangeCurrent);
        int target = velocityY > 0 ? base + 1 : (scrolled % scrollToChangeCurrent != 0 ? base : base - 1);
        startSmoothScroll(Math.max(0, Math.min(getItemCount() - 1, target)));
        return true;
    }

    private void settle() {
        // The division is exact, because settle only runs with scrolled on a page boundary:
        // scrolled 2000 at height 1000 moves the current item on by 2.
        int steps = scrollToChangeCurrent == 0 ? 0 : scrolled / scrollToChangeCurrent;
        scrolled = 0;
        pendingScroll = 0;
        boolean wasDragged = dragged;
        dragged = false;
        if (steps != 0) {
            currentPosition += steps;
            view.notifyCurrentItemChanged();
        }
        if (wasDragged || steps != 0) view.notifyScrollStartOrEnd(false);
    }

    private void startSmoothScroll(int target) {
        // Target 6 from current 5, with scrolled 300 and height 1000, leaves 700 to go.
        pendingScroll = (target - currentPosition) * scrollToChangeCurrent - scrolled;
        if (pendingScroll == 0) {
            settle();
            return;
        }
        DiscreteScrollSmoothScroller scroller = new DiscreteScrollSmoothScroller(this, context);
        scroller.setTargetPosition(target);
        startSmoothScroll(scroller);
    }

    @Override
    public void scrollToPosition(int position) {
        if (position == currentPosition || position < 0 || position >= getItemCount()) return;
        currentPosition = position;
        scrolled = pendingScroll = 0;
        requestLayout();
        view.post(view::notifyCurrentItemChanged);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (position < 0 || position >= state.getItemCount()) return;
        startSmoothScroll(position);
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        // Items inserted at or before the current one push it down, so it stays on screen.
        if (currentPosition != RecyclerView.NO_POSITION && positionStart <= currentPosition) {
            // Example: current 3 with two items inserted at 1 becomes 5; an insert at exactly 3
            // also pushes it, so the new item does not take over.
            currentPosition += itemCount;
        }
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        if (currentPosition == RecyclerView.NO_POSITION || currentPosition < positionStart) return;
        if (currentPosition >= positionStart + itemCount) {
            // Current 8 with three items removed from position 2 becomes 5.
            currentPosition -= itemCount;
        } else {
            // The current item itself went: the item that moves into its place becomes current.
            currentPosition = Math.max(0, Math.min(positionStart, getItemCount() - 1));
            view.post(view::notifyCurrentItemChanged);
        }
    }

    /** A child taking focus does not scroll the pager: only drags, flings and calls move it. */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, android.graphics.Rect rect, boolean immediate, boolean focusedChildVisible) {
        return false;
    }

    void setOffscreenItems(int offscreenItems) {
        this.offscreenItems = offscreenItems;
        requestLayout();
    }
}
