package com.lanmedor.core.ui.fragment

class ProfileDisplayLambda(val fragment: FeedEmbedFragment): () -> Unit {
    /**
     * Profile display is set up only while the fragment's view is present.
     */
    override fun invoke() {
        fragment.view?.run {
            fragment.initProfileDisplay()
        }
    }
}
