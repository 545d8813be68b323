/*
 * Holds optional card player settings that kotlinx.serialization reads from snake_case keys; any
 * absent key leaves its field null.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Renaming a property keeps the wire format, but changing a SerialName changes which key is read.
 */
@Serializable
data class BGCardPlayerConfig(
    @SerialName("enable_autoplay") val autoPlay: Boolean? = null,
    @SerialName("enable_loop_video") val videoLoop: Boolean? = null,
    @SerialName("auto_advance_playback") val playDuration: Int? = null,
    @SerialName("enable_auto_scroll") val autoScroll: Boolean? = null,
)
