/*
 * Holds a user record decoded from JSON with kotlinx.serialization, mapping snake_case keys to
 * properties through SerialName. Every property is a read-only val with a default, so decoding
 * sets each key present in the input and leaves absent keys at their default.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray

@Serializable
class UserModel {
    val uuid: String? = null
    val name: String? = null
    val username: String? = null
    val bio: String? = null
    /**
     * Unlike the nullable flags further down, these two default to false, so a missing key cannot
     * be told apart from an explicit false.
     */
    @SerialName("is_avatar") val isAvatar: Boolean = false
    @SerialName("is_brand_system_user") val isBrandSystemUser: Boolean = false
    @SerialName("profile_image") val profileImage: String? = null
    @SerialName("profile_image_s") val profileImageS: String? = null
    @SerialName("profile_image_m") val profileImageM: String? = null
    @SerialName("profile_image_l") val profileImageL: String? = null
    /**
     * Decoded as a nested object by the serializer of BrandRefModel.
     */
    val brand: BrandRefModel? = null
    @SerialName("share_url") val shareUrl: String? = null
    @SerialName("brand_id") val brandId: Int? = null
    @SerialName("user_id") val userId: String? = null
    val nickname: String? = null
    /**
     * These nullable flags stay null when the key is absent or sent as null, so callers can tell
     * that apart from false.
     */
    @SerialName("is_new_message") val isNewMessage: Boolean? = null
    val phone: String? = null
    @SerialName("is_username_generated") val isUsernameGenerated: Boolean? = null
    val email: String? = null
    @SerialName("is_email_verified") val isEmailVerified: Boolean? = null
    @SerialName("platform_guidelines") val platformGuidelines: Boolean? = null
    @SerialName("community_walkthrough") val communityWalkthrough: Boolean? = null
    @SerialName("onboarding_communities") val onboardingCommunities: Boolean? = null
    @SerialName("onboarding_subscription") val onboardingSubscription: Boolean? = null
    @SerialName("login_source") val loginSource: Int? = null
    @SerialName("device_type") val deviceType: String? = null
    @SerialName("action_meta_data") val actionMetaData: String? = null
    @SerialName("is_user_signedup") val isUserSignedup: Boolean? = null
    @SerialName("ks_cb_request_status") val ksCbRequestStatus: Int? = null
    @SerialName("brand_guidelines") val brandGuidelines: Boolean? = null
    @SerialName("onboarding_topics") val onboardingTopics: Boolean? = null
    @SerialName("device_uuid") val deviceUuid: String? = null
    val birthday: String? = null
    /**
     * Kept as raw JSON, so its elements are not checked against any model and callers must read
     * them as JsonElement values.
     */
    @SerialName("user_profiles") val userProfiles: JsonArray? = null
}
