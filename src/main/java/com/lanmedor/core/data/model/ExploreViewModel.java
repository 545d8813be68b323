/*
 * Puts a feed item behind ExploreViewModelInterface so adapters treat loops and ads alike: type
 * decides how a row is drawn, and each content getter forwards to the wrapped item. feedPosition
 * and userViewModel hold only what callers set and are never derived from the item. The
 * no-argument constructor leaves all fields at their defaults, to be filled through the setters.
 */
package com.lanmedor.core.data.model;

import com.lanmedor.core.core.enums.ExploreVideoType;
import com.lanmedor.core.core.interfaces.ExploreViewModelInterface;

import java.io.Serializable;

/**
 * One row of a feed list: its kind, its position in the feed and, for content rows, the item
 * (a loop or an ad) that the content getters read from. Status rows such as NO_INTERNET or
 * LAZY_LOADING have no item, and their content getters give null.
 */
public class ExploreViewModel implements Serializable {
    private ExploreVideoType type;
    /**
     * Starts at 0 until setFeedPosition is called.
     */
    private int feedPosition;
    private ExploreViewModelInterface<?> viewModel;
    private UserModel userViewModel;

    public ExploreViewModel() {
    }

    /**
     * Sets type and item; feedPosition stays 0 and userViewModel stays null.
     */
    public ExploreViewModel(ExploreVideoType type, ExploreViewModelInterface<?> viewModel) {
        this.type = type;
        this.viewModel = viewModel;
    }

    public ExploreVideoType getType() {
        return type;
    }

    public void setType(ExploreVideoType type) {
        this.type = type;
    }

    public int getFeedPosition() {
        return feedPosition;
    }

    public void setFeedPosition(int feedPosition) {
        this.feedPosition = feedPosition;
    }

    public ExploreViewModelInterface<?> getViewModel() {
        return viewModel;
    }

    /**
     * Replacing the item changes what every getter returns, as none of them caches a value.
     */
    public void setViewModel(ExploreViewModelInterface<?> viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * The user that a profile suggestion row offers.
     */
    public UserModel getUserViewModel() {
        return userViewModel;
    }

    public void setUserViewModel(UserModel userViewModel) {
        this.userViewModel = userViewModel;
    }

    /**
     * The item itself: a LoopsModel or a BGAdsModel.
     */
    public Object getObj() {
        return viewModel;
    }

    public MessageModel getMessageModel() {
        // Every forwarding getter checks for a missing item first, so none throws on a status row.
        return viewModel == null ? null : viewModel.getMessageModel();
    }

    public LoopsModel getLoopsModel() {
        return viewModel == null ? null : viewModel.getLoopsModel();
    }

    public CommunityModel getCommunity() {
        return viewModel == null ? null : viewModel.community();
    }

    public PlacementSectionModel getSection() {
        return viewModel == null ? null : viewModel.section();
    }

    public String getConvId() {
        return viewModel == null ? null : viewModel.getConvId();
    }

    public String getFeedId() {
        return viewModel == null ? null : viewModel.getFeedId();
    }

    public String getFeedThumbnail() {
        return viewModel == null ? null : viewModel.getFeedThumbnail();
    }

    public String getGridThumbnail() {
        return viewModel == null ? null : viewModel.getGridThumbnail();
    }

    /**
     * Reads feedLink, not feedURL.
     */
    public String getLink() {
        return viewModel == null ? null : viewModel.getFeedLink();
    }

    public String getShareURL() {
        return viewModel == null ? null : viewModel.getFeedShareURL();
    }

    public String getSpriteImagePath() {
        return viewModel == null ? null : viewModel.getSpriteImagePath();
    }

    /**
     * Null only on a row with no item; the interface itself declares adURL non-null.
     */
    public String getAdURL() {
        return viewModel == null ? null : viewModel.getAdURL();
    }

    public String getNickName() {
        return viewModel == null ? null : viewModel.getFeedNickName();
    }

    /** The id of the user who posted the item. */
    public String getUserId() {
        return viewModel == null ? null : viewModel.getOwnerId();
    }
}
