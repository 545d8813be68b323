/*
 * Two section layout ids, DEFAULT as 1 and IH as 2.
 */
package com.lanmedor.core.core.enums

/**
 * Section layout id of a placement card.
 */
enum class PlacementCardSectionLayoutType(val value: Int) {
    DEFAULT(1),
    IH(2)
}
