/*
 * Lets callers ask any embed cell, whatever its class, to open its player.
 */
package com.lanmedor.core.ui.customview.embed

/**
 * A cell of an embed list that can open the player for the item it shows.
 */
interface GenuinEmbedCellBaseView {
    fun openCurrentPlayer()
}
