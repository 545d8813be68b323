/*
 * Smooth scroller whose distance and direction come from the layout manager's pendingScroll rather
 * than from the target view, and whose duration scales with distance up to one item's settle time.
 */
package com.lanmedor.core.customscrollview;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class DiscreteScrollSmoothScroller extends LinearSmoothScroller {

    public final DiscreteScrollLayoutManager layoutManager;

    public DiscreteScrollSmoothScroller(DiscreteScrollLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public final int calculateTimeForScrolling(int dx) {
        // Fraction of one item's scroll distance, capped at 1 and floored at 0.01; e.g. dx 200
        // with scrollToChangeCurrent 400 gives 0.5, so half of timeForItemSettle.
        float proportion = Math.max(0.01f, Math.min(Math.abs(dx), layoutManager.scrollToChangeCurrent) / (float) layoutManager.scrollToChangeCurrent);
        return (int) (proportion * layoutManager.timeForItemSettle);
    }

    @Override
    public final int calculateDxToMakeVisible(View view, int snapPreference) {
        // The view and snap preference are ignored.
        return layoutManager.orientationHelper.getPendingDx(-layoutManager.pendingScroll);
    }

    @Override
    public final int calculateDyToMakeVisible(View view, int snapPreference) {
        return layoutManager.orientationHelper.getPendingDy(-layoutManager.pendingScroll);
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        return new PointF(layoutManager.orientationHelper.getPendingDx(layoutManager.pendingScroll), layoutManager.orientationHelper.getPendingDy(layoutManager.pendingScroll));
    }
}
