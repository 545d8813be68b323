/*
 * Stores a set of values in shared preferences under fixed string keys, using the API service's
 * context: the Firebase token, advertising id, device token, each gesture flag and the
 * notification-permission flag. Each value goes through its own setter call.
 */
package com.lanmedor.core.data.remote.webservices

import com.lanmedor.core.common.SharedPrefUtils

class SavePrefsAction(
    private val apiService: BaseAPIService,
    private val firebaseToken: String,
    private val advertiseId: String,
    private val deviceToken: String,
    private val swipeGesture: Boolean,
    private val doubleTapGesture: Boolean,
    private val homeMenuGesture: Boolean,
    private val playPauseGesture: Boolean,
    private val muteUnMuteGesture: Boolean,
    private val communityCreateGesture: Boolean,
    private val isNotiPerAsked: Boolean,
) : () -> Unit {
    override fun invoke() {
        // Changing a key string writes the value under the new key and leaves any value under the
        // old key in place.
        SharedPrefUtils.setStringPreference(apiService.context, "firebase_token", firebaseToken)
        SharedPrefUtils.setStringPreference(apiService.context, "advertise_id", advertiseId)
        SharedPrefUtils.setStringPreference(apiService.context, "device_token", deviceToken)
        SharedPrefUtils.setBoolPreference(apiService.context, "swipe_gesture", swipeGesture)
        SharedPrefUtils.setBoolPreference(apiService.context, "double_tap_gesture", doubleTapGesture)
        SharedPrefUtils.setBoolPreference(apiService.context, "home_menu_gesture", homeMenuGesture)
        SharedPrefUtils.setBoolPreference(apiService.context, "play_pause_gesture", playPauseGesture)
        SharedPrefUtils.setBoolPreference(apiService.context, "mute_un_mute_gesture", muteUnMuteGesture)
        SharedPrefUtils.setBoolPreference(apiService.context, "community_create_gesture", communityCreateGesture)
        SharedPrefUtils.setBoolPreference(apiService.context, "is_noti_per_asked", isNotiPerAsked)
        // This flag is written as true on every call, whatever arguments were passed.
        SharedPrefUtils.setBoolPreference(apiService.context, "is_user_id_updated", true)
    }
}
