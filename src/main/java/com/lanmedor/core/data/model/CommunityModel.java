/*
 * Maps the server's community JSON through Gson by the SerializedName keys and adds one client
 * flag, joining. Numbers read 0 and strings read null when a key is missing, except text, which
 * starts non-null. Setters exist only for the welcome loop, the guidelines and the two join flags.
 */
package com.lanmedor.core.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A community as the server sends it, with the signed-in user's role in it. Fields without a
 * SerializedName are client-side state. Fields are public, so Kotlin reads them as properties
 * while the accessors below serve the callers that use accessor calls.
 */
public class CommunityModel implements Serializable {
    @SerializedName("community_id")
    @Expose
    public String communityId;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("handle")
    @Expose
    public String handle;

    @SerializedName("slug")
    @Expose
    public String slug;

    /**
     * Initialized so getText has a value even when the key is absent; a JSON null still overwrites
     * it.
     */
    @SerializedName("text")
    @Expose
    public String text = "";

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("dp")
    @Expose
    public String dp;

    @SerializedName("dp_s")
    @Expose
    public String dpS;

    @SerializedName("type")
    @Expose
    public int type;

    @SerializedName("role")
    @Expose
    public int role;

    /**
     * The signed-in user's role has its own key, separate from role; both read 0 when absent.
     */
    @SerializedName("logged_in_user_role")
    @Expose
    public int loggedInUserRole;

    @SerializedName("color_code")
    @Expose
    public String colorCode;

    @SerializedName("text_color_code")
    @Expose
    public String textColorCode;

    /**
     * A long, so member counts beyond the int range still parse.
     */
    @SerializedName("no_of_members")
    @Expose
    public long noOfMembers;

    @SerializedName("welcome_loop_id")
    @Expose
    public String welcomeLoopId;

    /**
     * Null when the key is absent, not an empty list.
     */
    @SerializedName("guidelines")
    @Expose
    public ArrayList<GuideLineModel> guideLines;

    @SerializedName("brand")
    @Expose
    public BrandModel brand;

    /**
     * The server's flag; isCommunityJoinRequested and its setter read and write it.
     */
    @SerializedName("is_join_requested")
    @Expose
    public boolean communityJoinRequested;

    /**
     * The only field with neither annotation; it is client state, changed through setJoining.
     */
    public boolean joining;

    public String getCommunityId() {
        return communityId;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getWelcomeLoopId() {
        return welcomeLoopId;
    }

    public void setWelcomeLoopId(String welcomeLoopId) {
        this.welcomeLoopId = welcomeLoopId;
    }

    public ArrayList<GuideLineModel> getGuideLines() {
        return guideLines;
    }

    public void setGuideLines(ArrayList<GuideLineModel> guideLines) {
        this.guideLines = guideLines;
    }

    public boolean isCommunityJoinRequested() {
        return communityJoinRequested;
    }

    public void setCommunityJoinRequested(boolean communityJoinRequested) {
        this.communityJoinRequested = communityJoinRequested;
    }

    public boolean isJoining() {
        return joining;
    }

    public void setJoining(boolean joining) {
        this.joining = joining;
    }
}
