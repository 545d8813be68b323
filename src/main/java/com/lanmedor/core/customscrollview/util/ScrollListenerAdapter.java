/*
 * Turns a scroll-only listener into a full scroll-state listener. Start and end events are
 * dropped, and each onScroll call is passed through unchanged to the wrapped listener.
 */
package com.lanmedor.core.customscrollview.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmedor.core.customscrollview.DiscreteScrollView;

public class ScrollListenerAdapter<T extends RecyclerView.ViewHolder> implements DiscreteScrollView.ScrollStateChangeListener<T> {

    /**
     * The wrapped listener, which is also the value equals compares.
     */
    public final DiscreteScrollView.ScrollListener listener;

    public ScrollListenerAdapter(@NonNull DiscreteScrollView.ScrollListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStart(@NonNull T currentItemHolder, int adapterPosition) {
        //No-op
    }

    @Override
    public void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition) {
        //No-op
    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable T currentHolder, @Nullable T newCurrentHolder) {
        listener.onScroll(scrollPosition, currentPosition, newPosition, currentHolder, newCurrentHolder);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ScrollListenerAdapter) {
            ScrollListenerAdapter other = (ScrollListenerAdapter) o;
            return listener.equals(other.listener);
        }
        return super.equals(o);
    }
}
