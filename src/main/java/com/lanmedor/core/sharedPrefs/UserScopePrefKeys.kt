/*
 * Declares the typed preference keys for the USER scope. Each key joins a fixed storage string
 * with the value type that T records for it.
 */
package com.lanmedor.core.sharedPrefs

object UserScopePrefKeys : BGPrefScope(BGStorageScope.USER) {
    /**
     * Keys are equal by string and scope, so changing a string refers to a different stored entry.
     */
    val accessToken = key<String>("gn-access-token")
    val refreshToken = key<String>("gn-refresh-token")
    val DeviceToken = key<String>("device_token")
    val DeviceIDWithoutKey = key<String>("device_id_without_key")
    val userId = key<String>("genu_user")
    val nickname = key<String>("nick_name")
    val PHONE_UNFORMATTED = key<String>("unformatted_phone")
    val USER_OBJECT = key<String>("user_object")
    val DeviceUuid = key<String>("device_uuid")
    /**
     * Not all keys are Strings: this one is Boolean, LOGIN_HINT and REFRESH_TOKEN_TIME are Long,
     * and OTPTimerValue is Int.
     */
    val LOGIN = key<Boolean>("login")
    val PHONE = key<String>("phone")
    val OLD_PAGE_SESSION = key<String>("old_page_session")
    val UserProfiles = key<String>("user_profiles")
    val Birthday = key<String>("b_date")
    val LOGIN_HINT = key<Long>("login_hint")
    val OTPTimerValue = key<Int>("OTPTimerValue")
    val REFRESH_TOKEN_TIME = key<Long>("refresh_token_time")
}
