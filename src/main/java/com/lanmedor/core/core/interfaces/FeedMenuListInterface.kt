/*
 * Single no-argument callback signalling that a menu has finished loading.
 */
package com.lanmedor.core.core.interfaces

interface FeedMenuListInterface {
    fun onMenuLoaded()
}
