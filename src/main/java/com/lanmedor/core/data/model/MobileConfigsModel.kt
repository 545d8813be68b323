/*
 * Holds mobile app settings parsed by Gson from a JSON object, with one property for each
 * snake_case key named in @SerializedName. Popup and playback groups arrive as their own model
 * types, and flags and numbers are plain fields that callers read after parsing.
 */
package com.lanmedor.core.data.model

import com.lanmedor.core.enums.TapBehaviorType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Gson can build the object through it, and any key missing from the JSON keeps its default; for
 * example, a missing tap_behavior stays at the MUTE_UNMUTE value.
 */
class MobileConfigsModel(
    @SerializedName("interest_selection_popup")
    @Expose
    var interestSelectionPopup: InterestSelectionPopup? = null,

    @SerializedName("username_popup")
    @Expose
    var usernamePopup: UsernamePopup? = null,

    @SerializedName("login_signup_popup")
    @Expose
    var loginSignupPopup: LoginSignupPopup? = null,

    @SerializedName("tap_behavior")
    @Expose
    var tapBehavior: Int = TapBehaviorType.MUTE_UNMUTE.value,

    @SerializedName("video_autoplay")
    @Expose
    var videoAutoplay: VideoAutoplay = VideoAutoplay(),

    @SerializedName("is_start_with_sound")
    @Expose
    var isStartWithSound: Boolean = false,

    @SerializedName("feed_video_play")
    @Expose
    var feedVideoPlay: FeedVideoPlay = FeedVideoPlay(),

    @SerializedName("gesture_guidance")
    @Expose
    var gestureGuidance: Boolean? = null,

    @SerializedName("linkout_delay")
    @Expose
    var linkoutDelay: LinkoutDelay = LinkoutDelay(),

    @SerializedName("idle_time_interruption")
    @Expose
    var idleTimeInterruption: IdleTimeInterruption? = null,

    @SerializedName("video_aspect_ratio")
    @Expose
    var videoAspectRatio: String? = null,

    @SerializedName("complete_profile_popup")
    @Expose
    var completeProfilePopup: CompleteProfilePopup? = null,

    @SerializedName("share_transcript_enabled")
    @Expose
    var shareTranscriptEnabled: Boolean = false,

    @SerializedName("playback_speed_enabled")
    @Expose
    var playBackSpeedEnabled: Boolean = true,

    @SerializedName("resume_playback_from")
    @Expose
    var resumePlaybackFrom: Int = -1
)
