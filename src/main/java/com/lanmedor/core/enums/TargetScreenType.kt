/*
 * Pairs the target screen kinds, web or none, with string values.
 */
package com.lanmedor.core.enums

enum class TargetScreenType(val value: String) {
    WEB ("web"),
    NONE ("none")
}
