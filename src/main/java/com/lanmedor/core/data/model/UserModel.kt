/*
 * Profile record of a user, read and written through Gson: identity and contact strings, profile
 * image URLs, filter settings, status flags, social account ids and URLs, and a nested BrandModel.
 * Nullable fields stay null when their key is missing, while the non-null flags keep false and
 * cbRequestStatus keeps its enum-derived default.
 */
package com.lanmedor.core.data.model

import com.lanmedor.core.core.enums.CBRequestStatus
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserModel {
    @SerializedName("user_id")
    @Expose
    var userId: String? = null

    @SerializedName("filter_distance")
    @Expose
    var filterDistance: Int? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("nickname")
    @Expose
    var nickname: String? = null

    @SerializedName("phone")
    @Expose
    var phone: String? = null

    @SerializedName("bio")
    @Expose
    var bio: String? = null

    @SerializedName("is_new_message")
    @Expose
    var isNewMessage: Boolean? = null

    @SerializedName("is_avatar")
    @Expose
    var isAvatar: Boolean? = null

    @SerializedName("profile_image")
    @Expose
    var profileImage: String? = null

    @SerializedName("profile_image_s")
    @Expose
    var profileImageS: String? = null

    @SerializedName("profile_image_m")
    @Expose
    var profileImageM: String? = null

    @SerializedName("profile_image_l")
    @Expose
    var profileImageL: String? = null

    @SerializedName("birthday")
    @Expose
    var birthday: String? = null

    @SerializedName("age")
    @Expose
    var age: Int? = null

    @SerializedName("is_adult")
    @Expose
    var isAdult: Boolean? = null

    @SerializedName("filter_gender_range")
    @Expose
    var filterGenderRange: String? = null

    @SerializedName("gender")
    @Expose
    var gender: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    /**
     * Mapped from marketing_subscription; the property name differs from the JSON key, as it also
     * does for brand_guidelines below.
     */
    @SerializedName("marketing_subscription")
    @Expose
    var isMarketingSubscription = false

    @SerializedName("is_email_verified")
    @Expose
    var isEmailVerified = false

    @SerializedName("is_username_generated")
    @Expose
    var isUsernameGenerated = false

    /**
     * Starts as the value of CBRequestStatus.NO_REQUEST_OR_REQUEST_REJECTED, so a response without
     * ks_cb_request_status reads as that state.
     */
    @SerializedName("ks_cb_request_status")
    @Expose
    var cbRequestStatus = CBRequestStatus.NO_REQUEST_OR_REQUEST_REJECTED.value

    @SerializedName("brand_guidelines")
    @Expose
    var isBrandGuidelinesAccept = false

    /**
     * Stored as a Boolean that defaults to false.
     */
    @SerializedName("onboarding_topics")
    @Expose
    var onboardingTopics = false

    @SerializedName("twitter_id")
    @Expose
    var twitterId: String? = null

    @SerializedName("twitter_url")
    @Expose
    var twitterUrl: String? = null

    @SerializedName("linkedin_id")
    @Expose
    var linkedinId: String? = null

    @SerializedName("linkedin_url")
    @Expose
    var linkedinUrl: String? = null

    @SerializedName("insta_id")
    @Expose
    var instaId: String? = null

    @SerializedName("insta_url")
    @Expose
    var instaUrl: String? = null

    @SerializedName("tiktok_id")
    @Expose
    var tiktokId: String? = null

    @SerializedName("tiktok_url")
    @Expose
    var tiktokUrl: String? = null

    @SerializedName("youtube_id")
    @Expose
    var youtubeId: String? = null

    @SerializedName("youtube_url")
    @Expose
    var youtubeUrl: String? = null

    @SerializedName("device_uuid")
    @Expose
    var deviceUuid: String? = null

    /**
     * Nested JSON object under "brand", parsed into BrandModel; null when the key is absent.
     */
    @SerializedName("brand")
    @Expose
    var brand: BrandModel? = null

    @SerializedName("is_brand_system_user")
    @Expose
    var isBrandSystemUser = false

    var shareURL: String? = null
    var share_qr_code_url: String? = null
}
