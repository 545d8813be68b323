/*
 * Callbacks an end-of-feed suggestion pager uses to report scrolling, API completion and taps on
 * its community, subscribe, interest, feed and replay actions.
 */
package com.lanmedor.core.core.interfaces;

import com.lanmedor.core.data.model.CommunityModel;

public interface EndOfFeedSuggestionPagerEventListener {
    void onItemScroll();
    void onApiComplete(boolean isDataPresent);
    void  onLoopSubscribeClick(boolean onLastCardScroll);
    void onCommunityJoinClick(CommunityModel communityModel, boolean isJoin);
    void onCreateCommunityClicked();
    void onCustomiseInterestsClicked();
    void onGoToFeedClicked();
    void onWatchAgainClicked();
}
