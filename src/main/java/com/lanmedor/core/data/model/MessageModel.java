/*
 * Parses a video message from JSON through Gson and keeps, in the same object, the playback and
 * reporting state its cell needs, which Gson never fills. viewVideo and readVideo post to the
 * server through BaseAPIService, each first raising isViewCountUpdated or isRead so callers can
 * test the flag before asking again. The spark flag has two pairs of accessors over one field.
 */
package com.lanmedor.core.data.model;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanmedor.core.core.enums.VideoConvType;
import com.lanmedor.core.data.remote.webservices.BaseAPIService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * One video message of a feed item: its media, texts, owner, counters and link-outs, plus the
 * client-side playback state of the cell that shows it. Fields are public, so Kotlin reads them as
 * properties, while the accessors serve the callers that use accessor calls.
 */
public class MessageModel implements Serializable {
    @SerializedName("message_id")
    @Expose
    public String messageId;

    @SerializedName("description")
    @Expose
    public String descriptionText;

    @SerializedName("description_data")
    @Expose
    public String descriptionData;

    @SerializedName("media_url")
    @Expose
    public String mediaUrl;

    @SerializedName("media_url_m3u8")
    @Expose
    public String mediaUrlM3U8;

    @SerializedName("thumbnail_url")
    @Expose
    public String thumbnailUrl;

    @SerializedName("video_thumbnail_l")
    @Expose
    public String videoThumbnailLarge;

    @SerializedName("sprite_image")
    @Expose
    public String spriteImagePath;

    @SerializedName("share_url")
    @Expose
    public String shareURL;

    @SerializedName("link")
    @Expose
    public String link;

    @SerializedName("slug")
    @Expose
    public String slug;

    @SerializedName("message_at")
    @Expose
    public String messageAt;

    /**
     * Counters arrive as strings, so they show as sent and need parsing before any arithmetic.
     */
    @SerializedName("no_of_views")
    @Expose
    public String noOfViews;

    @SerializedName("no_of_comments")
    @Expose
    public String noOfComments;

    @SerializedName("no_of_sparks")
    @Expose
    public String sparkCount;

    /**
     * isSparked, getSparkStatus and both setters all read or write this one field.
     */
    @SerializedName("is_sparked")
    @Expose
    public boolean sparked;

    /**
     * The owner's member_id lands in MembersModel.userId.
     */
    @SerializedName("owner")
    @Expose
    public MembersModel owner;

    @SerializedName("attributes")
    @Expose
    public AttributesModel attributes;

    @SerializedName("meta_data")
    @Expose
    public MetaDataModel metaData;

    @SerializedName("repost")
    @Expose
    public RepostModel repostModel;

    /**
     * Its presence alone makes isSponsored true.
     */
    @SerializedName("sponsored")
    @Expose
    public SponsoredModel sponsoredModel;

    @SerializedName("ad_config")
    @Expose
    public AdConfigModel adConfigModel;

    @SerializedName("section")
    @Expose
    public PlacementSectionModel section;

    /**
     * Boxed, so a missing key stays null instead of reading 0.
     */
    @SerializedName("linkouts_id")
    @Expose
    public Integer linkOutsId;

    /**
     * May be null or empty; containsLinkOuts treats both as no link-outs.
     */
    @SerializedName("linkouts")
    @Expose
    public ArrayList<LinkOutModel> linkOuts;

    @SerializedName("is_linkouts_in_app_browser")
    @Expose
    public boolean linkOutsInAppBrowser;

    @SerializedName("is_house_ad")
    @Expose
    public boolean houseAd;

    /** The label a sponsored post shows, such as "Sponsored". */
    @SerializedName("tag")
    @Expose
    public String tag;

    @SerializedName("is_group")
    @Expose
    public boolean isGroup;

    /**
     * The layout ids are boxed as well, so null tells an absent id apart from 0.
     */
    @SerializedName("card_layout_id")
    @Expose
    public Integer cardLayoutId;

    @SerializedName("video_layout_id")
    @Expose
    public Integer videoLayoutId;

    @SerializedName("placement_card_layout_id")
    @Expose
    public Integer placementCardLayoutId;

    @SerializedName("placement_card_section_layout_id")
    @Expose
    public Integer placementCardSectionLayoutId;

    // Client-side playback and reporting state; the server never sends these.
    public VideoConvType videoType = VideoConvType.LOOP;

    public long seekTime;

    public boolean seekContextNeeded;

    public boolean containsOldSeekPosition;

    public boolean shouldShowLatestFrame;

    /**
     * Lives on the model, so the count lasts as long as this object does and starts at 0 for each
     * parsed message.
     */
    public int videoPlayCount;

    public boolean videoWatched;

    public boolean linkoutTimerInitiated;

    public boolean isEventLogged;

    /**
     * Set by viewVideo before the request goes out, so it is true even if that request fails.
     */
    public boolean isViewCountUpdated;

    /**
     * Set by readVideo in the same way, before its request.
     */
    public boolean isRead;

    public String localVideoPath;

    public String adLoadError;

    public String getMessageId() {
        return messageId;
    }

    public boolean isSparked() {
        return sparked;
    }

    public void setSparked(boolean sparked) {
        this.sparked = sparked;
    }

    public Integer getLinkOutsId() {
        return linkOutsId;
    }

    public ArrayList<LinkOutModel> getLinkOuts() {
        return linkOuts;
    }

    public boolean isLinkOutsInAppBrowser() {
        return linkOutsInAppBrowser;
    }

    public void setLinkOutsInAppBrowser(boolean linkOutsInAppBrowser) {
        this.linkOutsInAppBrowser = linkOutsInAppBrowser;
    }

    public boolean isHouseAd() {
        return houseAd;
    }

    public void setHouseAd(boolean houseAd) {
        this.houseAd = houseAd;
    }

    public long getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(long seekTime) {
        this.seekTime = seekTime;
    }

    public int getVideoPlayCount() {
        return videoPlayCount;
    }

    public void setVideoPlayCount(int videoPlayCount) {
        this.videoPlayCount = videoPlayCount;
    }

    public boolean isVideoWatched() {
        return videoWatched;
    }

    public void setVideoWatched(boolean videoWatched) {
        this.videoWatched = videoWatched;
    }

    public boolean isLinkoutTimerInitiated() {
        return linkoutTimerInitiated;
    }

    public void setLinkoutTimerInitiated(boolean linkoutTimerInitiated) {
        this.linkoutTimerInitiated = linkoutTimerInitiated;
    }

    public void setLinkOuts(ArrayList<LinkOutModel> linkOuts) {
        this.linkOuts = linkOuts;
    }

    public void setAdLoadError(String adLoadError) {
        this.adLoadError = adLoadError;
    }

    public boolean getSparkStatus() {
        return sparked;
    }

    public void setSparkStatus(boolean sparked) {
        this.sparked = sparked;
    }

    public boolean isSponsored() {
        // True for any sponsored object, even one with no fields set, since only null is checked.
        return sponsoredModel != null;
    }

    public boolean containsLinkOuts() {
        return linkOuts != null && !linkOuts.isEmpty();
    }

    /**
     * Counts one view of this video on the server, once per message.
     */
    public void viewVideo(Context context, int convType, String source) {
        // This method does not check the flag itself; a caller that reads isViewCountUpdated first
        // is what keeps a view from being counted twice.
        isViewCountUpdated = true;
        JSONObject body = new JSONObject();
        try {
            // A failing put is printed and the rest of the body is skipped, but the request is
            // still sent.
            body.put("content_id", messageId);
            body.put("type", convType);
            body.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The BaseAPIService instance is not kept, so no result comes back to this method.
        new BaseAPIService(context, "users/video_view", jsonBody(body), true, null, "POST", false);
    }

    /**
     * Marks this message of the loop read for the user, once per message.
     */
    public void readVideo(Context context, String userId, String chatId) {
        isRead = true;
        JSONObject body = new JSONObject();
        try {
            body.put("user_id", userId);
            body.put("message_id", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The conversation id goes in the path, while the user and message ids go in the body.
        new BaseAPIService(context, "users/conversation/read/" + chatId, jsonBody(body), true, null, "POST", false);
    }

    /**
     * OkHttp's RequestBody.create sends the JSON text with a JSON media type in UTF-8.
     */
    private static RequestBody jsonBody(JSONObject body) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
    }
}
