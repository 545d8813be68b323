/*
 * Turns optional player, embed or placement settings into one non-null set of playback flags,
 * falling back field by field, so a partly filled player config mixes with the other source's
 * values.
 */
package com.lanmedor.core.model

/**
 * Autoplay configuration for a card.
 * BGCardPlayerConfig takes priority over the embed/placement settings; defaults apply when neither is available.
 */
data class CardAutoplayConfig(
    val shouldAutoplay: Boolean,
    val shouldVideoLoop: Boolean,
    val playDuration: Int,
    val shouldAutoScroll: Boolean
) {
    companion object {
        /** Builds the config from an EmbedModel. */
        fun from(embedModel: EmbedModel?, cardPlayerConfig: BGCardPlayerConfig?): CardAutoplayConfig {
            // Embed fallbacks: autoplay and looping default to true, duration to 0, and
            // auto-scroll comes only from the player config, otherwise false.
            return CardAutoplayConfig(
                shouldAutoplay = cardPlayerConfig?.autoPlay ?: embedModel?.customization?.autoplay ?: true,
                shouldVideoLoop = cardPlayerConfig?.videoLoop ?: embedModel?.customization?.isLoopVideo ?: true,
                playDuration = cardPlayerConfig?.playDuration ?: 0,
                shouldAutoScroll = cardPlayerConfig?.autoScroll ?: false
            )
        }

        /** Builds the config from a PlacementModel. */
        fun from(placementModel: PlacementModel?, cardPlayerConfig: BGCardPlayerConfig?): CardAutoplayConfig {
            val configureView = placementModel?.environments?.app?.configureView
            val mediaPlay = configureView?.mediaPlay
            // Unlike the embed path, looping defaults to false here, and auto-scroll is turned off
            // by looping: player autoScroll true with videoLoop true gives false. With no player
            // autoScroll, it needs mediaPlay present, enableAutoScroll true and placement looping
            // not true.
            return CardAutoplayConfig(
                shouldAutoplay = cardPlayerConfig?.autoPlay ?: mediaPlay?.enableAutoplay ?: true,
                shouldVideoLoop = cardPlayerConfig?.videoLoop ?: mediaPlay?.enableLoopVideo ?: false,
                playDuration = cardPlayerConfig?.playDuration ?: mediaPlay?.autoAdvancePlayback ?: 0,
                shouldAutoScroll = cardPlayerConfig?.autoScroll?.let { it && cardPlayerConfig?.videoLoop != true }
                    ?: (mediaPlay != null && configureView?.enableAutoScroll == true && mediaPlay.enableLoopVideo != true)
            )
        }
    }
}
