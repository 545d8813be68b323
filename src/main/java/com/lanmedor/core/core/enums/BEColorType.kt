/*
 * Maps brand colour roles to colour ints. A layout number picks a role, the role picks a hex
 * string from SDKSettings, and Color.parseColor turns that into an ARGB int. The lookup runs on
 * every call, so colours follow whatever the settings hold at that moment.
 */
package com.lanmedor.core.core.enums

import android.graphics.Color
import com.lanmedor.lanmedor.SDKSettings

/**
 * Brand colour roles. The value is the number that layouts give in their BE*ColorType attributes;
 * parsedColor turns it into the brand's current colour from SDKSettings.
 */
enum class BEColorType(val value: Int) {
    PRIMARY_MAIN(1),
    PRIMARY_100(2),
    PRIMARY_200(3),
    PRIMARY_300(4),
    PRIMARY_400(5),
    PRIMARY_600(6),
    PRIMARY_700(7),
    SECONDARY_MAIN(8),
    SECONDARY_300(9),
    SECONDARY_400(10),
    SECONDARY_600(11),
    TERTIARY_MAIN(12),
    TERTIARY_100(13),
    TERTIARY_200(14),
    TERTIARY_300(15),
    TERTIARY_400(16),
    WHITE(17),
    BACKGROUND(18),
    TRANSPARENT(19);

    companion object {
        /**
         * An unknown value gives the primary colour.
         */
        fun parsedColor(value: Int): Int {
            // Lookup is by value, not ordinal. For example, 3 finds PRIMARY_200 and its
            // primary200Color, while 0 or 20 find nothing and fall through to primaryMainColor,
            // just as PRIMARY_MAIN does.
            val hex = when (entries.firstOrNull { it.value == value }) {
                PRIMARY_100 -> SDKSettings.primary100Color
                PRIMARY_200 -> SDKSettings.primary200Color
                PRIMARY_300 -> SDKSettings.primary300Color
                PRIMARY_400 -> SDKSettings.primary400Color
                PRIMARY_600 -> SDKSettings.primary600Color
                PRIMARY_700 -> SDKSettings.primary700Color
                SECONDARY_MAIN -> SDKSettings.secondaryMainColor
                SECONDARY_300 -> SDKSettings.secondary300Color
                SECONDARY_400 -> SDKSettings.secondary400Color
                SECONDARY_600 -> SDKSettings.secondary600Color
                TERTIARY_MAIN -> SDKSettings.tertiaryMainColor
                TERTIARY_100 -> SDKSettings.tertiary100Color
                TERTIARY_200 -> SDKSettings.tertiary200Color
                TERTIARY_300 -> SDKSettings.tertiary300Color
                TERTIARY_400 -> SDKSettings.tertiary400Color
                // WHITE and BACKGROUND share the white setting.
                WHITE, BACKGROUND -> SDKSettings.whiteColor
                TRANSPARENT -> SDKSettings.transparentColor
                else -> SDKSettings.primaryMainColor
            }
            // parseColor throws IllegalArgumentException if the setting is not a colour string it
            // accepts.
            return Color.parseColor(hex)
        }
    }
}
