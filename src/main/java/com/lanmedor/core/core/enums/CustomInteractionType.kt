/*
 * Pairs each interaction with its lowercase string. The CUSTOM_INTERACTION_VIEW constants carry
 * shorter strings than their names, such as go_to_episode.
 */
package com.lanmedor.core.core.enums

/**
 * Custom interactions handed to the host.
 */
enum class CustomInteractionType(val value: String) {
    VOD("vod"),
    LINK("link"),
    STATION_PLAY("station_play"),
    CUSTOM_INTERACTION_VIEW_GO_TO_EPISODE("go_to_episode"),
    CUSTOM_INTERACTION_VIEW_LISTEN_LIVE("listen_live"),
    CUSTOM_INTERACTION_VIEW_FULL_EPISODE("full_episode")
}
