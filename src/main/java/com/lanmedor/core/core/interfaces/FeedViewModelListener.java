/*
 * Carries a feed load's outcome to the screen: new rows with two paging flags, cached rows, an
 * empty result, or a failure code flagged as search or not.
 */
package com.lanmedor.core.core.interfaces;

import com.lanmedor.core.data.model.ExploreViewModel;

import java.util.ArrayList;

/**
 * Results of a feed load, handed to the screen that shows the feed.
 */
public interface FeedViewModelListener {
    void onFeedDataLoaded(ArrayList<ExploreViewModel> discoverVOArrayList, boolean isNewDiscover, boolean isEndOfCommunityFeed);

    void onFeedCacheDataLoaded(ArrayList<ExploreViewModel> discoverVOArrayList);

    void onEmptyFeedData(boolean isNewDiscover, Boolean isLoopCreationAllowed);

    void onFeedDataFailure(String code, boolean isSearch);
}
