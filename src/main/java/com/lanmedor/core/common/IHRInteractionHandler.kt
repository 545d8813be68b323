/*
 * Builds string-keyed parameter maps for follow, library, link-CTA and offline taps and passes
 * them to the interaction callback held in SDKSettings. Status queries and follow/library taps
 * pass the caller's lambda wrapped in a handler object, so results come back through that object.
 * Link-CTA taps pass the Activity instead and return true only on the path that dispatches. Taps
 * that need the network check it first and, when offline, send an "offline_cta" interaction
 * instead. If no callback is registered, the safe calls skip dispatch.
 */
package com.lanmedor.core.common

import android.app.Activity
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.core.enums.CustomInteractionType
import com.lanmedor.core.data.model.AttributesModel
import com.lanmedor.core.data.model.EPIdentityModel

object IHRInteractionHandler {

    /**
     * A null podcastId is sent as an empty string because the map only holds non-null values.
     */
    fun getFollowCTAStatus(podcastId: String?, callback: (Boolean) -> Unit) {
        val params = hashMapOf<String, Any>(
            "view" to "follow",
            "action" to "get_status",
            "podcast_id" to (podcastId ?: "")
        )
        // If customInteractionCallback is null the whole call is skipped, so callback is never
        // invoked.
        SDKSettings.customInteractionCallback?.onInteraction(params, null, FollowStatusHandler(callback))
    }

    fun getLibraryCTAStatus(stationId: String?, callback: (Boolean) -> Unit) {
        val params = hashMapOf<String, Any>(
            "view" to "library",
            "action" to "get_status",
            "station_id" to (stationId ?: "")
        )
        SDKSettings.customInteractionCallback?.onInteraction(params, null, LibraryStatusHandler(callback))
    }

    fun manageFollowClick(podcastId: String?, followStatus: Boolean, eventLocation: String, context: Activity?, callback: (Boolean) -> Unit) {
        // Offline taps always report the offline interaction as fullscreen (true) and give
        // callback the current status, not the flipped one.
        if(!Utility.isNetworkAvailable(context)) {
            manageOfflineInteraction(context, true)
            callback(followStatus)
            return
        }
        // The desired status is the inverse of the current one: tapping while followStatus is true
        // asks for false.
        val params = hashMapOf<String, Any>(
            "view" to  "follow",
            "action" to  "tap",
            "podcast_id" to (podcastId ?: ""),
            "desired_follow_status" to !followStatus,
            "event_location" to  eventLocation
        )
        SDKSettings.customInteractionCallback?.onInteraction(params, null, FollowStatusHandler(callback))
    }

    fun manageLibraryClick(stationId: String?, libraryStatus: Boolean, eventLocation: String, context: Activity?,  callback: (Boolean) -> Unit) {
        if(!Utility.isNetworkAvailable(context)) {
            manageOfflineInteraction(context, true)
            callback(libraryStatus)
            return
        }
        // Mirrors manageFollowClick, but with station_id and desired_library_status, and the
        // result goes through LibraryStatusListener.
        val params = hashMapOf<String, Any>(
            "view" to  "library",
            "action" to  "tap",
            "station_id" to (stationId ?: ""),
            "desired_library_status" to !libraryStatus,
            "event_location" to  eventLocation
        )
        SDKSettings.customInteractionCallback?.onInteraction(params, null, LibraryStatusListener(callback))
    }

    /**
     * Maps the attribute's interaction type to a view: VOD to full episode, LINK to go-to-episode,
     * STATION_PLAY to listen-live. Any other type, including null, returns false without sending
     * anything.
     */
    fun manageLinkCtaClick(context: Activity?, attrs: AttributesModel?, playbackState: Boolean, isFromFullScreen: Boolean, ctaLink: String, eventLocation: String): Boolean {
        val params = HashMap<String, Any>()
        val type = when (Utility.getIHInteractionType(attrs)) {
            CustomInteractionType.VOD -> CustomInteractionType.CUSTOM_INTERACTION_VIEW_FULL_EPISODE
            CustomInteractionType.LINK -> CustomInteractionType.CUSTOM_INTERACTION_VIEW_GO_TO_EPISODE
            CustomInteractionType.STATION_PLAY -> CustomInteractionType.CUSTOM_INTERACTION_VIEW_LISTEN_LIVE
            else -> null
        }
        params["view"] = type?.value?:""
        params["action"] = "tap"
        params["is_from_fullscreen"] = isFromFullScreen
        params["deep_link"] = ctaLink
        // Only the two playback views check the network, so go-to-episode dispatches even when
        // offline.
        when(type) {
            CustomInteractionType.CUSTOM_INTERACTION_VIEW_GO_TO_EPISODE -> {
                params["podcast_id"] = attrs?.podcastId?:""
            }
            CustomInteractionType.CUSTOM_INTERACTION_VIEW_FULL_EPISODE -> {
                params["podcast_id"] = attrs?.podcastId?:""
                params["episode_id"] = attrs?.episodeId?:""
                params["desired_playback_state"] = !playbackState
                // The offline check runs after the ids are filled in, but the built map is dropped
                // and only the offline interaction is sent.
                if(!Utility.isNetworkAvailable(context)) {
                    manageOfflineInteraction(context, isFromFullScreen)
                    return false
                }
            }
            CustomInteractionType.CUSTOM_INTERACTION_VIEW_LISTEN_LIVE -> {
                params["station_id"] = attrs?.stationId?:""
                params["desired_playback_state"] = !playbackState
                if(!Utility.isNetworkAvailable(context)) {
                    manageOfflineInteraction(context, isFromFullScreen)
                    return false
                }
            }
            else -> {
                return false
            }
        }
        // event_location is added only on the dispatch path, just before the hand-off.
        params["event_location"] = eventLocation

        SDKSettings.customInteractionCallback?.onInteraction(params, context)
        // True means the map reached the safe call, even if no callback was registered.
        return true
    }

    /**
     * Chooses the view from attrs.type: "podcast" goes to the episode with no network check;
     * anything else, including null attrs, is treated as listen-live and needs the network.
     * is_from_fullscreen is always false here.
     */
    fun manageLinkCtaClick(context: Activity?, attrs: AttributesModel?, playbackState: Boolean, ctaLink: String, eventLocation: String): Boolean {
        val params = HashMap<String, Any>()
        var networkRequired = true
        var type:String
        if(attrs?.type == "podcast") {
            // attrs is smart-cast to non-null because the equality with "podcast" failed for null.
            params["podcast_id"] = attrs.podcastId?:""
            type = CustomInteractionType.CUSTOM_INTERACTION_VIEW_GO_TO_EPISODE.value
            networkRequired = false
        } else {
            params["station_id"] = attrs?.stationId?:""
            params["desired_playback_state"] = !playbackState
            type = CustomInteractionType.CUSTOM_INTERACTION_VIEW_LISTEN_LIVE.value
        }

        params["view"] = type
        params["action"] = "tap"
        params["is_from_fullscreen"] = false
        params["deep_link"] = ctaLink
        if(networkRequired) {
            if(!Utility.isNetworkAvailable(context)) {
                manageOfflineInteraction(context, false)
                return false
            }
        }
        params["event_location"] = eventLocation

        SDKSettings.customInteractionCallback?.onInteraction(params, context)
        return true
    }

    /**
     * Same podcast-versus-station split, driven by the clip type and parent id of the identity
     * model. No deep_link is sent, and the event location is derived rather than passed in.
     */
    fun manageLinkCtaClick(epIdentityModel: EPIdentityModel?, playbackState: Boolean,
                           isFromFullScreen: Boolean, context: Activity?): Boolean {
        val params = HashMap<String, Any>()
        var networkRequired = true
        if(epIdentityModel?.getIHClipType() == "podcast") {
            params["view"] = CustomInteractionType.CUSTOM_INTERACTION_VIEW_GO_TO_EPISODE.value
            params["podcast_id"] = epIdentityModel.getIHClipParentID()
            networkRequired = false
        } else {
            params["view"] = CustomInteractionType.CUSTOM_INTERACTION_VIEW_LISTEN_LIVE.value
            params["station_id"] = epIdentityModel?.getIHClipParentID()?:""
            params["desired_playback_state"] = !playbackState
        }

        params["action"] = "tap"
        params["is_from_fullscreen"] = isFromFullScreen
        if(networkRequired) {
            if(!Utility.isNetworkAvailable(context)) {
                manageOfflineInteraction(context, isFromFullScreen)
                return false
            }
        }
        // The location comes from the view model's contextual params and the fullscreen flag; a
        // null model passes null params.
        params["event_location"] = ContextualParamsHelper.getIHEventLocation(epIdentityModel?.viewModel?.contextualParams, isFromFullScreen)

        SDKSettings.customInteractionCallback?.onInteraction(params, context)
        return true
    }

    /**
     * Reused by every tap method as the offline fallback; it carries only the view, action and
     * fullscreen flag.
     */
    fun manageOfflineInteraction(activity: Activity?, isFromFullScreen: Boolean) {
        val params = hashMapOf<String, Any>(
            "view" to  "offline_cta",
            "action" to  "tap",
            "is_from_fullscreen" to isFromFullScreen
        )
        SDKSettings.customInteractionCallback?.onInteraction(params, activity)
    }
}
