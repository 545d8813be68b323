/*
 * Maps one member record between JSON and Kotlin through kotlinx.serialization, renaming the
 * payload's snake_case keys such as member_id and is_added to the property names used in code.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a JSON object missing any key still decodes, giving null, false
 * or an empty text. Nested brand data decodes through BrandModel's own serializer.
 */
@Serializable
data class MembersModel(
    @SerialName("member_id")
    var userId: String? = null,
    @SerialName("name")
    var name: String? = null,
    @SerialName("nickname")
    var nickname: String? = null,
    @SerialName("username")
    var userName: String? = null,
    @SerialName("is_avatar")
    var isAvatar: Boolean = false,
    @SerialName("profile_image")
    var profileImage: String? = null,
    @SerialName("profile_image_l")
    var profileImageL: String? = null,
    @SerialName("profile_image_m")
    var profileImageM: String? = null,
    @SerialName("profile_image_s")
    var profileImageS: String? = null,
    @SerialName("status")
    var memberStatus: String? = null,
    @SerialName("role")
    var memberRole: String? = null,
    @SerialName("phone")
    var phone: String? = null,
    @SerialName("bio")
    var bio: String? = null,
    @SerialName("text")
    var text: String = "",
    @SerialName("is_added")
    var isAlreadyAdded: Boolean = false,
    @SerialName("brand")
    var brand: BrandModel? = null,
)
