/*
 * Index-based questions about visibility; firstItemInViewport may answer null, which callers must
 * handle.
 */
package com.lanmedor.core.interfaces

/**
 * The feed UI's answers about which items are on screen, asked by the player manager.
 */
interface FeedInterface {
    fun checkItemInViewport(index: Int): Boolean

    fun firstItemInViewport(): Int?
}
