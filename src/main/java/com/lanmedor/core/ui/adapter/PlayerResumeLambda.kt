/*
 * With fromPause true it resets the model's play count to zero; otherwise it sets the cell's
 * player to play.
 */
package com.lanmedor.core.ui.adapter

import com.lanmedor.core.data.model.MessageModel

internal class PlayerResumeLambda(
    private val model: MessageModel,
    private val holder: FeedRTAdapter.ViewHolder
) : (Boolean) -> Unit {
    override fun invoke(fromPause: Boolean) {
        if (fromPause) model.videoPlayCount = 0 else holder.player?.playWhenReady = true
    }
}
