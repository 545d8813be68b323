/*
 * Names only, with no stored values. The END_OF_FEED constants separate loops from community rows,
 * and the community rows come in vertical and horizontal forms.
 */
package com.lanmedor.core.core.enums

/**
 * Kind of an item in a feed list: content, ads, and the list's own status and end-of-feed rows.
 */
enum class ExploreVideoType {
    LOOP,
    CLICKABLE_POST,
    VIDEO,
    BASIC_VIDEO,
    ADS,
    IAM,
    REPORT_POST,
    NO_INTERNET,
    LAZY_LOADING,
    ERROR,
    SCREEN_HEADER,
    ALL_CAUGHT_UP,
    END_OF_FEED_LOOPS,
    END_OF_FEED_COMMUNITIES_VERTICAL,
    END_OF_FEED_COMMUNITIES_HORIZONTAL
}
