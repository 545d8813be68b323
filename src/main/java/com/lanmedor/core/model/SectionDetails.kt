/*
 * Holds section display flags decoded by kotlinx.serialization from the snake_case keys below;
 * private setters give outside code read-only access, and absent keys keep their defaults.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SectionDetails {
    @SerialName("cover")
    var cover: Boolean = false
        private set

    /**
     * The only non-Boolean setting; it stays null when the key is absent.
     */
    @SerialName("position")
    var position: String? = null
        private set

    @SerialName("sub_title")
    var subtitle: Boolean = false
        private set

    @SerialName("title")
    var title: Boolean = false
        private set

    @SerialName("thumbnail")
    var thumbnail: Boolean = false
        private set

    @SerialName("no_of_clips")
    var noOfClips: Boolean = false
        private set
}
