/*
 * Four load stages, from not started through running to completed or failed.
 */
package com.lanmedor.core.core.enums

/**
 * Load state of an embed or placement.
 */
enum class EmbedPlacementLoadStatus {
    NONE,
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
