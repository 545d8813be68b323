/*
 * Autoplay modes coded 1 to 3.
 */
package com.lanmedor.core.enums

private const val TYPE_ALWAYS = 1
private const val TYPE_NEVER = 2
private const val TYPE_CUSTOM = 3

enum class FeedAutoplayType(val value: Int) {
    ALWAYS(TYPE_ALWAYS),
    NEVER(TYPE_NEVER),
    CUSTOM(TYPE_CUSTOM);

    companion object {
        /**
         * Turns a code into a lowercase label rather than an entry, and any other code, such as 0,
         * yields "always".
         */
        fun getFeedAutoplayType(value: Int): String {
            return when (value) {
                ALWAYS.value -> "always"
                NEVER.value -> "never"
                CUSTOM.value -> "custom"
                else -> "always"
            }
        }
    }
}
