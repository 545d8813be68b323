/*
 * DiscreteScrollLayoutManager reads this in canScrollVertically, and DiscreteScrollView reads it
 * in fling.
 */
package com.lanmedor.core.customscrollview;

/**
 * Whether the user may drag the pager; scrolls started from code run either way.
 */
public enum DSVScrollConfig {
    ENABLED,
    DISABLED
}
