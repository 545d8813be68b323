/*
 * Turns each reaction image variant into the file name it is stored under.
 */
package com.lanmedor.core.core.enums

/**
 * Image variants of a reaction; each is stored under its own file name in the reaction folder.
 */
enum class ReactionVariant {
    FEED_SELECTED,
    FEED_UNSELECTED,
    FEED_ANIMATE,
    COMMENT_SELECTED,
    COMMENT_UNSELECTED,
    SOCIAL_COUNT_BLACK,
    SOCIAL_COUNT_WHITE;

    companion object {
        /**
         * Lowercases the constant name and adds .png, so FEED_ANIMATE looks for feed_animate.png;
         * renaming a constant changes the file it looks for.
         */
        fun getFileName(variant: ReactionVariant): String = variant.name.lowercase() + ".png"
    }
}
