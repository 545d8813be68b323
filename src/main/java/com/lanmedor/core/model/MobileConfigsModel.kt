/*
 * Describes the mobile app settings decoded by kotlinx.serialization, mapping snake_case keys to
 * properties and keeping each default when a key is missing from the input.
 */
package com.lanmedor.core.model

import com.lanmedor.core.enums.TapBehaviorType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Popups, sound and guidance settings stay null when absent. The nested playback and link-out
 * objects get fresh default instances. Tap behavior is a raw Int, defaulting to
 * TapBehaviorType.MUTE_UNMUTE's value. resumePlaybackFrom defaults to -1, speed control is on, and
 * transcript sharing is off. All properties are var, so they can change after decoding.
 */
@Serializable
data class MobileConfigsModel(

    @SerialName("interest_selection_popup") var interestSelectionPopup: InterestSelectionPopup? = null,
    @SerialName("username_popup") var usernamePopup: UsernamePopup? = null,
    @SerialName("login_signup_popup") var loginSignupPopup: LoginSignupPopup? = null,
    @SerialName("tap_behavior") var tapBehavior: Int = TapBehaviorType.MUTE_UNMUTE.value,
    @SerialName("video_autoplay") var videoAutoplay: VideoAutoplay = VideoAutoplay(),
    @SerialName("is_start_with_sound") var isStartWithSound: Boolean? = null,
    @SerialName("feed_video_play") var feedVideoPlay: FeedVideoPlay = FeedVideoPlay(),
    @SerialName("gesture_guidance") var gestureGuidance: Boolean? = null,
    @SerialName("linkout_delay") var linkoutDelay: LinkoutDelay = LinkoutDelay(),
    @SerialName("idle_time_interruption") var idleTimeInterruption: IdleTimeInterruption? = null,
    @SerialName("video_aspect_ratio") var videoAspectRatio: String? = null,
    @SerialName("complete_profile_popup") var completeProfilePopup: CompleteProfilePopup? = null,
    @SerialName("share_transcript_enabled") var shareTranscriptEnabled: Boolean = false,
    @SerialName("playback_speed_enabled") var playBackSpeedEnabled: Boolean = true,
    @SerialName("resume_playback_from") var resumePlaybackFrom: Int = -1


    )
