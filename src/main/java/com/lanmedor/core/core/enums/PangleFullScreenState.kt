/*
 * Three stages: no ad, an ad loading, and an ad already used.
 */
package com.lanmedor.core.core.enums

/**
 * State of a full-screen Pangle ad held by a cell.
 */
enum class PangleFullScreenState {
    NONE,
    LOADING,
    CONSUMED
}
