/*
 * Three logo states, each with a fixed integer value from 1 to 3.
 */
package com.lanmedor.core.core.enums

/**
 * Logo shown for a brand user.
 */
enum class BrandProfileLogoType(val value: Int) {
    WHITE_LABEL_NOT_DONE(1),
    WHITE_LABELED(2),
    CONTRACT_SIGNED(3)
}
