/*
 * Shows one of three mutually exclusive looks in a reused view: a Glide-loaded image, a Lottie
 * avatar, or initials on a coloured background. Each setter sets the visibility of all the views
 * it owns, so either setter can follow the other on the same view without leftovers.
 */
package com.lanmedor.core.common

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.lanmedor.core.databinding.DpViewBinding
import com.lanmedor.core.ui.customview.CircleImageView

/**
 * A round profile picture: the image from a URL, an animated avatar, or the initials of a name on
 * a coloured circle when there is no image.
 */
class DisplayPictureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * FrameLayout.
     */
    private val binding = DpViewBinding.inflate(LayoutInflater.from(context), this, true)

    val ivProfile: CircleImageView
        get() = binding.ivProfile

    /**
     * An avatar is a Lottie animation at imageUrl; otherwise the image is loaded, with the small
     * image shown until it arrives. showOwner marks the picture with the owner badge.
     */
    fun setDpWithImage(context: Context?, isAvatar: Boolean, imageUrl: String?, smallImageUrl: String?, showOwner: Boolean) {
        // The initials are always hidden here, in case setDpWithInitials ran on this view before.
        binding.tvInitials.visibility = View.GONE
        binding.ivOwner.visibility = if (showOwner) View.VISIBLE else View.GONE
        binding.animationView.visibility = if (isAvatar) View.VISIBLE else View.GONE
        binding.ivProfile.visibility = if (isAvatar) View.GONE else View.VISIBLE
        if (isAvatar) {
            // When imageUrl is null, no animation is set, but playAnimation still runs on whatever
            // animation the view already holds.
            imageUrl?.let { binding.animationView.setAnimationFromUrl(it) }
            binding.animationView.playAnimation()
        } else if (context != null) {
            // When context is null, nothing is loaded and the previous picture stays. The small
            // image is requested as a Glide thumbnail, which shows until the full image arrives.
            Glide.with(context).load(imageUrl).thumbnail(Glide.with(context).load(smallImageUrl)).into(binding.ivProfile)
        }
    }

    /**
     * Up to two initials of the name, in textColorCode on a circle of colorCode (hex colours).
     */
    fun setDpWithInitials(context: Context?, name: String?, colorCode: String?, textColorCode: String?) {
        binding.animationView.visibility = View.GONE
        binding.ivOwner.visibility = View.GONE
        binding.ivProfile.visibility = View.VISIBLE
        // Clears any earlier picture so that only the background colour shows under the initials.
        binding.ivProfile.setImageDrawable(null)
        binding.ivProfile.setBackgroundColor(parseOr(colorCode, Color.GRAY))
        binding.tvInitials.visibility = View.VISIBLE
        binding.tvInitials.setTextColor(parseOr(textColorCode, Color.WHITE))
        // Splits the trimmed name on runs of whitespace and keeps the first letter of the first
        // two words. For example, "  blue sky team " gives "BS". A null or blank name gives empty
        // text.
        binding.tvInitials.text = name.orEmpty().trim().split(Regex("\\s+"))
            .filter { it.isNotEmpty() }.take(2).joinToString("") { it.substring(0, 1).uppercase() }
    }

    /**
     * Color.parseColor throws on input it cannot parse; any such input falls back to the given
     * colour.
     */
    private fun parseOr(hex: String?, fallback: Int) =
        try { Color.parseColor(hex) } catch (e: Exception) { fallback }
}
