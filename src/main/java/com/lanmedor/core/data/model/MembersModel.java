/*
 * Gson maps the member JSON onto public fields. Only name and text have getters, and text starts
 * non-null, so getText has a value when its key is absent.
 */
package com.lanmedor.core.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user as shown on content: owner of a video, a mention, a repost source.
 */
public class MembersModel implements Serializable {
    /**
     * The member_id key fills userId, so code reading userId gets the member id.
     */
    @SerializedName("member_id")
    @Expose
    public String userId;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("nickname")
    @Expose
    public String nickname;

    @SerializedName("username")
    @Expose
    public String userName;

    @SerializedName("text")
    @Expose
    public String text = "";

    @SerializedName("brand")
    @Expose
    public BrandModel brand;

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }
}
