package com.lanmedor.core.ui.fragment

class ProfileDisplayLambda(val fragment: FeedEmbedFragment): () -> Unit {
    /**
     * Profile display is set up only when a profile model is present.
     */
    override fun invoke() {
        fragment.profileModel?.run {
            fragment.initProfileDisplay()
        }
    }
}
