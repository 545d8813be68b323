/*
 * Wraps a RecyclerView around the paging layout manager and is what callers use. It owns the
 * manager, filters flings by speed and scroll config, and relays the manager's notices to two
 * listener lists. The manager calls notifyScroll while items move, notifyScrollStartOrEnd around a
 * gesture, and notifyCurrentItemChanged when the current item changes; each looks up view holders
 * among the laid-out children.
 */
package com.lanmedor.core.customscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical pager on a RecyclerView: one item fills the view, and a drag or fling settles on
 * one item at a time. Listeners hear the scroll and the change of the current item.
 */
public class DiscreteScrollView extends RecyclerView {

    private final DiscreteScrollLayoutManager layoutManager;
    private final List<ScrollStateChangeListener> scrollStateChangeListeners = new ArrayList<>();
    private final List<OnItemChangedListener> onItemChangedListeners = new ArrayList<>();
    /**
     * The platform's smallest fling speed in pixels per second, scaled for the screen.
     */
    private final int minFlingVelocity;
    private DSVScrollConfig scrollConfig = DSVScrollConfig.ENABLED;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutManager = new DiscreteScrollLayoutManager(context, this);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        setLayoutManager(layoutManager);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Slow or disabled flings return false, and RecyclerView then goes idle, so the manager
        // snaps to the nearest item. super.fling is never called, so the platform's free fling
        // never runs.
        if (Math.abs(velocityY) < minFlingVelocity || scrollConfig == DSVScrollConfig.DISABLED) return false;
        return layoutManager.onFling(velocityY);
    }

    public int getCurrentItem() {
        return layoutManager.currentPosition;
    }

    @Nullable
    public ViewHolder getViewHolder(int position) {
        // Only laid-out children are found; with no offscreen items that is the current item and
        // one neighbour each side, so farther positions give null.
        View view = layoutManager.findViewByPosition(position);
        return view != null ? getChildViewHolder(view) : null;
    }

    public DSVScrollConfig getScrollConfig() {
        return scrollConfig;
    }

    public void setScrollConfig(DSVScrollConfig config) {
        scrollConfig = config;
    }

    public void setOffscreenItems(int items) {
        layoutManager.setOffscreenItems(items);
    }

    public void setItemTransitionTimeMillis(int millis) {
        layoutManager.timeForItemSettle = millis;
    }

    public void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> listener) {
        // A plain list: a listener added twice hears every notice twice, and a remove takes out
        // one copy.
        scrollStateChangeListeners.add(listener);
    }

    public void removeScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> listener) {
        scrollStateChangeListeners.remove(listener);
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        onItemChangedListeners.add(listener);
    }

    public void removeItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        onItemChangedListeners.remove(listener);
    }

    @SuppressWarnings("unchecked")
    void notifyScrollStartOrEnd(boolean start) {
        int current = getCurrentItem();
        ViewHolder holder = getViewHolder(current);
        // Without a laid-out current view nothing is sent, which keeps the NonNull holder promise
        // of onScrollStart and onScrollEnd.
        if (holder == null) return;
        // Listeners are copied first, so one may add or remove listeners while being called.
        for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateChangeListeners)) {
            if (start) listener.onScrollStart(holder, current);
            else listener.onScrollEnd(holder, current);
        }
    }

    @SuppressWarnings("unchecked")
    void notifyScroll(float position, int current, int next) {
        ViewHolder currentHolder = getViewHolder(current);
        ViewHolder nextHolder = getViewHolder(next);
        for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateChangeListeners)) {
            listener.onScroll(position, current, next, currentHolder, nextHolder);
        }
    }

    @SuppressWarnings("unchecked")
    void notifyCurrentItemChanged() {
        int current = getCurrentItem();
        // Unlike the start and end notices, this goes out even with no holder, so these listeners
        // must accept null.
        ViewHolder holder = getViewHolder(current);
        for (OnItemChangedListener listener : new ArrayList<>(onItemChangedListeners)) {
            listener.onCurrentItemChanged(holder, current);
        }
    }

    /**
     * The notify methods call listeners through raw types, so T is never checked; it must match
     * the adapter's holder type, or the listener fails on a cast.
     */
    public interface ScrollStateChangeListener<T extends ViewHolder> {

        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        /**
         * scrollPosition is the fraction of a page moved, from -1 to 1, and is negative when
         * newPosition is the item before currentPosition.
         */
        void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable T currentHolder, @Nullable T newCurrent);
    }

    public interface ScrollListener<T extends ViewHolder> {

        void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable T currentHolder, @Nullable T newCurrent);
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        /**
         * The holder is null and the position NO_POSITION when the list is empty.
         */
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }
}
