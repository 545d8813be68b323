/*
 * Two layout ids with integer values 1 and 2, DEFAULT being 1.
 */
package com.lanmedor.core.core.enums

/**
 * Card layout id of a placement.
 */
enum class PlacementCardLayoutType(val value: Int) {
    DEFAULT(1),
    IHEART(2)
}
