/*
 * Pairs the player visibility states with their snake_case string values.
 */
package com.lanmedor.core.enums

enum class VisibilityStateType(val value: String) {
    ACTIVE_PLAYER_ONLY ("active_player_only"),
    NON_ACTIVE_PLAYER ("non_active_player")
}
