/*
 * A function object that captures tokens, configuration strings and gesture flags. When invoked,
 * it writes each one to shared preferences through SharedPrefUtils. It also sets is_old_install
 * and is_user_id_updated to true regardless of its inputs. onComplete runs only after every write
 * call has returned, so a caller can chain the next step there.
 */
package com.lanmedor.core.common

import android.content.Context

internal class PreferenceSaveAction(
    val context: Context,
    private val firebaseToken: String,
    private val advertiseId: String,
    private val deviceToken: String,
    private val brandConfigs: String,
    private val feedMenu: String,
    private val swipeGesture: Boolean,
    private val doubleTapGesture: Boolean,
    private val homeMenuGesture: Boolean,
    private val communityCreateGesture: Boolean,
    private val playPauseGesture: Boolean,
    private val muteUnmuteGesture: Boolean,
    private val notificationPermissionAsked: Boolean,
    val onComplete: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        SharedPrefUtils.setStringPreference(context, "firebase_token", firebaseToken)
        SharedPrefUtils.setStringPreference(context, "advertise_id", advertiseId)
        SharedPrefUtils.setStringPreference(context, "device_token", deviceToken)
        SharedPrefUtils.setStringPreference(context, "brand_configs", brandConfigs)
        // Always true, marking that this save has run at least once.
        SharedPrefUtils.setBoolPreference(context, "is_old_install", true)
        // Save gestures and feed menu
        SharedPrefUtils.setStringPreference(context, "feed_menu", feedMenu)
        SharedPrefUtils.setBoolPreference(context, "swipe_gesture", swipeGesture)
        SharedPrefUtils.setBoolPreference(context, "double_tap_gesture", doubleTapGesture)
        SharedPrefUtils.setBoolPreference(context, "home_menu_gesture", homeMenuGesture)
        SharedPrefUtils.setBoolPreference(context, "community_create_gesture", communityCreateGesture)
        SharedPrefUtils.setBoolPreference(context, "play_pause_gesture", playPauseGesture)
        SharedPrefUtils.setBoolPreference(context, "mute_un_mute_gesture", muteUnmuteGesture)
        SharedPrefUtils.setBoolPreference(context, "community_create_gesture", communityCreateGesture)
        // Stores whether the notification permission was already asked, as passed in.
        SharedPrefUtils.setBoolPreference(context, "is_noti_per_asked", notificationPermissionAsked)
        SharedPrefUtils.setBoolPreference(context, "is_user_id_updated", true)
        onComplete.invoke()
    }
}
