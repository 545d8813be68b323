package com.lanmedor.core.ui.customview.embed

/**
 * Configures the embedded carousel when the view is bound and not auto-scrolling.
 */
internal class CarouselConfigurer(private val view: GenuinBaseView) : () -> Unit {
    /**
     * Does nothing until the view's binding exists, and leaves the carousel untouched while an
     * auto-scroll is in progress.
     */
    override fun invoke() {
        val binding = view.genuinBaseViewBinding ?: return
        if (!view.isAutoScrolling.invoke()) {
            binding.rvCarouselEmbed.configure()
        }
    }
}
