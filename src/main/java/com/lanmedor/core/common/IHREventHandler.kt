/*
 * Builds analytics events and hands them to the SDK's event callback, but only when the brand
 * config's video layout id equals the IH layout value. The events are stream start and end, track
 * start and end, play, pause, page view and click. Stream and track events share mutable state.
 * logSessionStart sets sessionId and sessionStartTime, which the later track, play and pause
 * events stamp into their data, and logSessionEnd clears them. logTrackStart opens a stream
 * session first if none is open, and it ignores further starts until logTrackEnd sets
 * trackSessionStartTime back to zero. Maps passed in by callers are filled in place with the
 * shared fields before being passed on.
 */
package com.lanmedor.core.common

import android.text.TextUtils
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.core.enums.VideoLayoutType
import com.lanmedor.core.data.model.MessageModel
import java.util.UUID

/**
 * IHREventHandler holds all IH-video-specific analytics handler functions,
 * separated from the core video-playback logic.
 */
class IHREventHandler () {

    /**
     * Every public method returns early unless this holds, so with null brandConfigs or another
     * layout no event is sent and no state changes.
     */
    private fun isIHVideoLayout(): Boolean {
        val brandConfigs = SDKSettings.brandConfigs
        return brandConfigs != null && brandConfigs.videoLayoutId == VideoLayoutType.IH.value
    }

    /**
     * Wall-clock milliseconds stamped by logSessionStart, used for listen_time and
     * playback_start_time in Stream_End.
     */
    var sessionStartTime: Long = 0
    /**
     * An empty value means no stream session is open; logSessionEnd and logTrackStart both test
     * for this.
     */
    var sessionId: String = ""
    /**
     * Sent as is_autoplay and reset to true after each stream end, so a caller wanting false must
     * set it again before every start.
     */
    var isStreamStartViaAutoPlay: Boolean = true
    /** How the open stream ends ("refresh", ...), reported with its Stream_End. */
    var streamEndMethod: String = ""

    /**
     * Zero means no track is open; logTrackStart and logTrackEnd use it as their guard.
     */
    var trackSessionStartTime: Long = 0
    var trackStartPosition: Int = 0
    var isTrackStartViaAutoPlay: Boolean = true

    fun logSessionStart(map: java.util.HashMap<String, in Any>) {
        if (!isIHVideoLayout()) return
        val eventName = "Stream_Start"
        // The id and start time are set before the callback check, so a session opens even without
        // a registered callback, and a second call replaces the open session's values.
        sessionStartTime = System.currentTimeMillis()
        sessionId = UUID.randomUUID().toString()
        val eventCallback = SDKSettings.eventCallback
        if (eventCallback != null) {
            map.put("is_muted", GenuinAudioManager.isMuted())
            map.put("type", "highlights")
            map.put("session_id", sessionId)
            map.put("played_from", 431)
            map.put("is_offline_mode_enabled", false)
            map.put("playback_start_time", sessionStartTime)
            map.put("is_autoplay", isStreamStartViaAutoPlay)
            eventCallback.onEventCallback(eventName, map)
        }
    }

    fun logSessionEnd(map: java.util.HashMap<String, in Any>) {
        if (!isIHVideoLayout()) return
        // Without a started session nothing is sent or reset; this also makes a repeated call do
        // nothing.
        if (TextUtils.isEmpty(sessionId)) return
        val eventName = "Stream_End"
        val eventCallback = SDKSettings.eventCallback
        if (eventCallback != null) {
            map.put("is_muted", GenuinAudioManager.isMuted())
            map.put("type", "highlights")
            map.put("session_id", sessionId)
            // Whole seconds, truncated: a start at 10,000 ms and an end at 12,900 ms give 2,900 /
            // 1,000 = 2.
            map.put("listen_time", ((System.currentTimeMillis() - sessionStartTime) / 1000).toInt())
            map.put("exit_spot", "highlights")
            // end_method appears only when a caller set streamEndMethod before this call.
            if (streamEndMethod.isNotEmpty()) map.put("end_method", streamEndMethod)
            map.put("played_from", 431)
            map.put("is_offline_mode_enabled", false)
            map.put("playback_start_time", sessionStartTime)
            map.put("is_autoplay", isStreamStartViaAutoPlay)
            eventCallback.onEventCallback(eventName, map)
        }
        // The reset runs whether or not a callback exists, so the next Stream_End needs a new
        // Stream_Start.
        sessionId = ""
        streamEndMethod = ""
        isStreamStartViaAutoPlay = true
    }

    /** Ends the open stream session with only the shared fields. */
    fun logStreamEnd() = logSessionEnd(HashMap<String, Any>())

    fun logTrackStart(map: java.util.HashMap<String, in Any>) {
        if (!isIHVideoLayout()) return
        // A nonzero start time means a track is already open, so a duplicate start is ignored.
        if (trackSessionStartTime != 0L) return
        // The same map goes to logSessionStart, so Stream_Start carries the caller's keys. The
        // keys it adds stay in the map, and playback_start_time and is_autoplay are then
        // overwritten with track values below.
        if (TextUtils.isEmpty(sessionId)) {
            logSessionStart(map)
        }

        val eventName = "Track_Start"
        trackSessionStartTime = System.currentTimeMillis()
        // Read from the caller's map; a missing or non-Int value gives 0.
        trackStartPosition = map["start_position"] as? Int ?: 0

        val eventCallback = SDKSettings.eventCallback
        if (eventCallback != null) {
            map.put("is_muted", GenuinAudioManager.isMuted())
            map.put("type", "highlights")
            map.put("session_id", sessionId)
            map.put("played_from", 431)
            map.put("is_offline_mode_enabled", false)
            map.put("playback_start_time", trackSessionStartTime)
            map.put("is_autoplay", isTrackStartViaAutoPlay)
            eventCallback.onEventCallback(eventName, map)
        }
    }

    fun logTrackEnd(map: java.util.HashMap<String, in Any>) {
        if (!isIHVideoLayout()) return
        // Ignored when no track is open, so one start yields at most one Track_End.
        if (trackSessionStartTime == 0L) return
        val eventName = "Track_End"
        val eventCallback = SDKSettings.eventCallback
        if (eventCallback != null) {
            map.put("is_muted", GenuinAudioManager.isMuted())
            map.put("type", "highlights")
            map.put("session_id", sessionId)
            map.put("played_from", 431)
            map.put("is_offline_mode_enabled", false)
            map.put("playback_start_time", trackSessionStartTime)
            // Taken from the value saved at start, so it is sent even if the caller's map lacks
            // it.
            map.put("start_position", trackStartPosition)
            // Computed the same way as the stream's listen_time: a track begun 65,400 ms earlier
            // reports 65.
            map.put("listen_time", ((System.currentTimeMillis() - trackSessionStartTime) / 1000).toInt())
            map.put("is_autoplay", isTrackStartViaAutoPlay)
            eventCallback.onEventCallback(eventName, map)
        }
        // Cleared even without a callback, which lets the next logTrackStart pass its guard.
        trackSessionStartTime = 0
        trackStartPosition = 0
        isTrackStartViaAutoPlay = true
    }

    fun logPlay(map: HashMap<String, in Any>) {
        if (!isIHVideoLayout()) return
        val eventName = "Play"
        val eventCallback = SDKSettings.eventCallback
        if (eventCallback != null) {
            map.put("type", "highlights")
            // Sent even when no session is open, in which case session_id is empty.
            map.put("session_id", sessionId)
            map.put("played_from", 431)
            eventCallback.onEventCallback(eventName, map)
        }
    }

    fun logPause(map: HashMap<String, in Any>) {
        if (!isIHVideoLayout()) return
        val eventName = "Pause"
        val eventCallback = SDKSettings.eventCallback
        if (eventCallback != null) {
            map.put("type", "highlights")
            map.put("session_id", sessionId)
            eventCallback.onEventCallback(eventName, map)
        }
    }

    /**
     * page_name and asset_category are chosen from the clip type and fromFullScreen. For example,
     * podcast and not fullscreen give podcast_profile and podcast|highlights. Every type other
     * than podcast takes the live values.
     */
    fun logPageView(contextualParams: Map<String, Any?>?, fallbackParentName: String, fromFullScreen: Boolean = false) {
        if (!isIHVideoLayout()) return
        val eventName = "Page_View"
        val eventCallback = SDKSettings.eventCallback
        if (eventCallback != null) {
            val eventData = HashMap<String, Any?>()
            eventData["tab"] = "highlights"
            val clipType = ContextualParamsHelper.getIHClipType(contextualParams)
            if (clipType == "podcast") {
                if (fromFullScreen) {
                    eventData["page_name"] = "podcast_highlights_fullscreen"
                    eventData["asset_category"] = "podcast|highlights|fullscreen_player"
                } else {
                    eventData["page_name"] = "podcast_profile"
                    eventData["asset_category"] = "podcast|highlights"
                }
            } else {
                if (fromFullScreen) {
                    eventData["page_name"] = "live_highlights_fullscreen"
                    eventData["asset_category"] = "live|highlights|fullscreen_player"
                } else {
                    eventData["page_name"] = "live_profile"
                    eventData["asset_category"] = "live|highlights"
                }
            }
            // Joins the type and parent id, so type podcast with id 42 gives "podcast|42".
            eventData["parent_station_id"] = clipType + "|" + ContextualParamsHelper.getIHClipParentID(contextualParams)
            val parentName = ContextualParamsHelper.getIHClipParentName(contextualParams)
            // fallbackParentName is used when the helper's name is null or empty.
            eventData["parent_station_name"] = if (!TextUtils.isEmpty(parentName)) parentName else fallbackParentName
            eventCallback.onEventCallback(eventName, eventData)
        }
    }

    // Page-view for the fullscreen player, built from explicit clip values
    fun logPageView(
        clipType: String,
        clipParentId: String?,
        clipParentName: String?
    ) {
        // This overload always reports the fullscreen page. A null id becomes empty, giving for
        // example "live|", while a null name is sent as null.
        if (!isIHVideoLayout()) return
        val eventName = "Page_View"
        val eventCallback = SDKSettings.eventCallback
        if (eventCallback != null) {
            val eventData = HashMap<String, Any?>()
            eventData["tab"] = "highlights"

            if (clipType == "podcast") {
                eventData["page_name"] = "podcast_highlights_fullscreen"
                eventData["asset_category"] = "podcast|highlights|fullscreen_player"
            } else {
                eventData["page_name"] = "live_highlights_fullscreen"
                eventData["asset_category"] = "live|highlights|fullscreen_player"
            }
            eventData["parent_station_id"] = clipType + "|" + (clipParentId ?: "")
            eventData["parent_station_name"] = clipParentName
            eventCallback.onEventCallback(eventName, eventData)
        }
    }

    /**
     * Fires a Click event (type = "highlights") from a [MessageModel].
     *
     * @param message The current clip's metadata
     * @param isFromFullScreen Whether this was tapped from the fullscreen player
     * @param eventLocation The location reported with the event
     */
    fun logClick(message: MessageModel?, isFromFullScreen: Boolean, eventLocation: String) {
        // The event data is built before the callback is checked, but it is sent only if a
        // callback exists.
        if (!isIHVideoLayout()) return
        val eventName = "Click"
        val chatAttributesModel = message?.attributes
        val eventData: HashMap<String, Any?> = HashMap()
        eventData["type"] = "highlights"
        eventData["tab"] = "highlights"
        eventData["clip_id"] = message?.messageId
        eventData["clip_title"] = chatAttributesModel?.description
        // Only type podcast gives sub_type podcast. Anything else, including a null message or
        // null attributes, is reported as live.
        if (chatAttributesModel?.type == "podcast") {
            eventData["sub_type"] = "podcast"
            eventData["parent_station_name"] = chatAttributesModel.title ?: ""
            // A non-empty episodeId wins over podcastId: episodeId "e1" and podcastId "p9" give
            // "podcast|e1".
            if (!TextUtils.isEmpty(chatAttributesModel.episodeId)) {
                eventData["parent_station_id"] = "podcast|" + (chatAttributesModel.episodeId ?: "")
            } else {
                eventData["parent_station_id"] = "podcast|" + (chatAttributesModel.podcastId ?: "")
            }
        } else {
            eventData["sub_type"] = "live"
            eventData["parent_station_name"] = chatAttributesModel?.title ?: ""
            // A missing station id leaves just "live|".
            eventData["parent_station_id"] = "live|" + (chatAttributesModel?.stationId ?: "")
        }
        eventData["location"] = eventLocation
        val eventCallback = SDKSettings.eventCallback
        if (eventCallback != null) {
            eventCallback.onEventCallback(eventName, eventData)
        }
    }

    fun logClick(contextualParams: Map<String, Any?>?, isFromFullScreen: Boolean) {
        // Produces the same Click shape as the overload above, with its values read through
        // ContextualParamsHelper instead of a MessageModel.
        if (!isIHVideoLayout()) return
        val eventName = "Click"
        val eventData: HashMap<String, Any?> = HashMap()
        eventData["type"] = "highlights"
        eventData["tab"] = "highlights"
        val clipType = ContextualParamsHelper.getIHClipType(contextualParams)
        val clipID = ContextualParamsHelper.getIHClipParentID(contextualParams)
        val clipParentName = ContextualParamsHelper.getIHClipParentName(contextualParams)

        if (clipType == "podcast") {
            eventData["sub_type"] = "podcast"
            eventData["parent_station_name"] = clipParentName
            eventData["parent_station_id"] = "podcast|" + clipID
        } else {
            eventData["sub_type"] = "live"
            eventData["parent_station_name"] = clipParentName
            eventData["parent_station_id"] = "live|" + clipID
        }
        // The helper derives location from the params and the fullscreen flag, where the other
        // overload takes it from its caller.
        eventData["location"] = ContextualParamsHelper.getIHEventLocation(contextualParams, isFromFullScreen)
        val eventCallback = SDKSettings.eventCallback
        if (eventCallback != null) {
            eventCallback.onEventCallback(eventName, eventData)
        }
    }

}
