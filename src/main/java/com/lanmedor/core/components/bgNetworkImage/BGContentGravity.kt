/*
 * Lists the accepted gravity strings and resolves one by exact match.
 */
package com.lanmedor.core.components.bgNetworkImage

enum class BGContentGravity(val value: String) {
    FILL("fill"),    // ContentScale.Crop
    FIT("fit");      // ContentScale.Fit

    companion object {
        fun fromString(value: String): BGContentGravity? {
            // Case-sensitive, so "Fill" returns null.
            return entries.find { it.value == value }
        }
    }
}
