/*
 * Holds the single reaction set; its string value is the constant name in lowercase.
 */
package com.lanmedor.core.core.enums

/**
 * Reaction set; its value names the reaction folder.
 */
enum class ReactionType(val value: String) {
    SPARK("spark")
}
