/*
 * Pairs the one conversation type with its integer code.
 */
package com.lanmedor.core.core.enums

/**
 * Conversation type sent with a video view.
 */
enum class VideoConvType(val value: Int) {
    LOOP(2)
}
