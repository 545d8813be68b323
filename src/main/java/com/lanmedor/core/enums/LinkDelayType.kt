/*
 * Link-out delay modes coded 1 to 3 through private constants.
 */
package com.lanmedor.core.enums

private const val DELAY_CUSTOM = 1
private const val DELAY_IMMEDIATELY = 2
private const val DELAY_ON_SCREEN = 3

enum class LinkDelayType(val value: Int) {
    CUSTOM(DELAY_CUSTOM),
    IMMEDIATELY(DELAY_IMMEDIATELY),
    ON_SCREEN(DELAY_ON_SCREEN);

    companion object {
        /**
         * Returns a label rather than an entry, and unknown codes, such as 0, give "immediately",
         * which is the label for code 2, not code 1.
         */
        fun getLinkOutDelayType(value: Int): String {
            return when (value) {
                CUSTOM.value -> "custom"
                IMMEDIATELY.value -> "immediately"
                ON_SCREEN.value -> "on_screen"
                else -> "immediately"
            }
        }
    }
}
