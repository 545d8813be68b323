/*
 * Redraws a feed item's follow call-to-action card after its follow state changes. The new state
 * arrives as the function argument and picks the card's accessibility text, label, icon and
 * colors: podcasts use follow strings and other types use library strings.
 */
package com.lanmedor.core.ui.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.lanmedor.core.R
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.databinding.DiscoverVideoItemBinding

internal class FollowCtaUpdater(
    val binding: DiscoverVideoItemBinding,
    val messageModel: MessageModel,
    val adapter: FeedRTAdapter
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The argument must be a Boolean; null or any other type throws here.
        val newFollowStatus = p1 as Boolean
        // The card is made visible in both states.
        binding.cvFollowCTA.visibility = View.VISIBLE
        if (newFollowStatus) {
            // Only the attribute type "podcast" gets follow wording. Any other or missing type
            // gets library wording, whose label key is the same in both states, so only the
            // description, icon and colors differ.
            if (messageModel.attributes?.type == "podcast") {
                binding.cvFollowCTA.contentDescription =
                    adapter.context.resources.getString(R.string.follow_p)
                binding.tvFollowCTA.text = LanguageManager.getStringFromKeyResourceId(
                    adapter.context.resources,
                    R.string.ih_cta_fg
                )
            } else {
                binding.cvFollowCTA.contentDescription =
                    adapter.context.resources.getString(R.string.library_p)
                binding.tvFollowCTA.text = LanguageManager.getStringFromKeyResourceId(
                    adapter.context.resources,
                    R.string.ih_cta_l
                )
            }
            binding.ivFollowCTA.setImageResource(R.drawable.ic_iheart_check)

            // Colors are set only when the adapter has an activity; without one the card keeps its
            // previous colors while the text and icon still change.
            adapter.activity?.let {
                binding.cvFollowCTA.setCardBackgroundColor(
                    ContextCompat.getColor(
                        it,
                        R.color.colorWhite
                    )
                )
                binding.tvFollowCTA.setTextColor(ContextCompat.getColor(it, R.color.colorBlack))
            }
        } else {
            if (messageModel.attributes?.type == "podcast") {
                binding.cvFollowCTA.contentDescription =
                    adapter.context.resources.getString(R.string.follow_np)
                binding.tvFollowCTA.text = LanguageManager.getStringFromKeyResourceId(
                    adapter.context.resources,
                    R.string.ih_cta_f
                )
            } else {
                binding.cvFollowCTA.contentDescription =
                    adapter.context.resources.getString(R.string.library_np)
                binding.tvFollowCTA.text = LanguageManager.getStringFromKeyResourceId(
                    adapter.context.resources,
                    R.string.ih_cta_l
                )
            }
            binding.ivFollowCTA.setImageResource(R.drawable.ic_iheart_plus)
            // The unfollowed state uses a transparent card with white text, the reverse of the
            // followed state's white card with black text.
            adapter.activity?.let {
                binding.cvFollowCTA.setCardBackgroundColor(
                    ContextCompat.getColor(
                        it,
                        R.color.transparent
                    )
                )
                binding.tvFollowCTA.setTextColor(ContextCompat.getColor(it, R.color.colorWhite))
            }
        }
    }
}
