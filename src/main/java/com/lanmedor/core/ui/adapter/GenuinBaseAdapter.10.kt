/*
 * A RecyclerView adapter that takes each row's view type from its message item and its count from
 * the shared items list. The content holder turns taps into interactionListener calls keyed by its
 * bindingAdapterPosition. For mute and play taps it first announces the current state for
 * accessibility. It also rewrites the remaining ad time on whichever ad view is showing. The
 * no-internet holder shows its image only when the list holds exactly one item, and sends the
 * retry tap to the listener.
 */
package com.lanmedor.core.ui.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.core.R
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.ScrollDirection
import com.lanmedor.core.databinding.ViewEmbedVideoBinding
import com.lanmedor.core.databinding.ViewNoInternetIhBinding
import com.lanmedor.core.ui.customview.BaseVideoItem

/**
 * Base adapter class for media content display in Genuin
 * Handles video content and advertisements
 */
@OptIn(UnstableApi::class)
class GenuinBaseAdapter(
    private val activity: Activity,
    private val items: ArrayList<MessageModel>,
    private val interactionListener: EPInteractionInterface,
    private val scrollDirection: ScrollDirection,
    private val screenName: String,
    var currentPlayPosition: Int, 
    var focusPosition: Int, 
    var autoPlay: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {



    /**
     * The item's own type value is used directly as the view type, so items with equal type share
     * one holder kind; position must lie within items or indexing throws.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun getItemCount() = items.size

    /**
     * Keeps contentBinding so that updateAdProgress can reach the ad card and the native ad
     * container after binding.
     */
    inner class GenuinBaseViewHolder(
        binding: View,
        val baseVideoItem: BaseVideoItem,
        val contentBinding: ViewEmbedVideoBinding,
    ) : RecyclerView.ViewHolder(binding) {

        /**
         * The announcement is picked from the muted state read before onMuteUnmute is called, so
         * it reflects the state at tap time; the position passed is whatever
         * bindingAdapterPosition reports at that moment.
         */
        private fun onMuteClick(binding: ViewEmbedVideoBinding, adapter: GenuinBaseAdapter, genuinBaseViewHolder: GenuinBaseViewHolder, view: View) {
            if (GenuinAudioManager.isMuted()) {
                binding.llMuteAction.announceForAccessibility(LanguageManager.getStringFromKeyResourceId((adapter.activity as Context).resources, R.string.clip_mute_np))
            } else {
                binding.llMuteAction.announceForAccessibility(LanguageManager.getStringFromKeyResourceId((adapter.activity as Context).resources, R.string.clip_mute_p))
            }
            adapter.interactionListener.onMuteUnmute((genuinBaseViewHolder.bindingAdapterPosition))
        }

        private fun onExpandClick(adapter: GenuinBaseAdapter, genuinBaseViewHolder: GenuinBaseViewHolder, view: View) {
            adapter.interactionListener.onExpand((genuinBaseViewHolder.bindingAdapterPosition))
        }

        private fun onPlayPauseClick(binding: ViewEmbedVideoBinding, adapter: GenuinBaseAdapter, genuinBaseViewHolder: GenuinBaseViewHolder, view: View) {
            // A missing player makes the safe call yield null, which fails the == true check and
            // selects the clip_paused_np announcement.
            if (binding.playerView.player?.playWhenReady == true) {
                binding.llPlayAction.announceForAccessibility(adapter.activity.resources.getString(R.string.clip_paused_p))
            } else {
                binding.llPlayAction.announceForAccessibility(adapter.activity.resources.getString(R.string.clip_paused_np))
            }
            adapter.interactionListener.onPlayPause((genuinBaseViewHolder.bindingAdapterPosition))
        }

        private fun onShareClick(adapter: GenuinBaseAdapter, genuinBaseViewHolder: GenuinBaseViewHolder, view: View) {
            adapter.interactionListener.onShare((genuinBaseViewHolder.bindingAdapterPosition))
        }

        /**
         * Reports the custom CTA click with no extra flag, unlike onClipCardCtaClick below, which
         * passes true for the same position.
         */
        private fun onClipCardCtaClickDefault(adapter: GenuinBaseAdapter, genuinBaseViewHolder: GenuinBaseViewHolder, view: View) {
            adapter.interactionListener.onClipCardCustomCTAClick((genuinBaseViewHolder.bindingAdapterPosition))
        }

        private fun onClipCardCtaClick(adapter: GenuinBaseAdapter, genuinBaseViewHolder: GenuinBaseViewHolder, view: View) {
            adapter.interactionListener.onClipCardCustomCTAClick((genuinBaseViewHolder.bindingAdapterPosition), true)
        }

        private fun onPlayAgainClick2(adapter: GenuinBaseAdapter, genuinBaseViewHolder: GenuinBaseViewHolder, view: View) {
            adapter.interactionListener.onPlayAgainClick((genuinBaseViewHolder.bindingAdapterPosition))
        }

        /** Updates the remaining ad duration shown on the ad card or native ad view **/
        fun updateAdProgress(remainingMillis: Int) {
            // Milliseconds are cut to whole seconds by integer division, so 65400 becomes 65
            // before Utility.formatMinutesSeconds formats it; the result follows a space, bullet
            // and space.
            val remainingTimeText = " \u2022 ${Utility.formatMinutesSeconds(remainingMillis / 1000)}"
            // A visible ad card takes the text directly; otherwise the adDuration view is looked
            // up inside the native ad container, and if it is absent or the lookup throws, nothing
            // is changed.
            if (contentBinding.adCardView.visibility == View.VISIBLE) {
                contentBinding.adDuration.text = remainingTimeText
            } else {
                try {
                    val adDuration: TextView? = contentBinding.nativeAdContainer.findViewById(R.id.adDuration)
                    adDuration?.text = remainingTimeText
                }catch (e: Exception) {
                }
            }
        }
    }

    inner class NoInternetViewHolder(
        val binding: ViewNoInternetIhBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs once when the holder is created, so the image's visibility follows the list size at
         * that time and is not rechecked on later binds.
         */
        init {
            if (items.size == 1) {
                binding.ivNoNetwork.visibility = View.VISIBLE
            } else {
                binding.ivNoNetwork.visibility = View.GONE
            }
            binding.cvTryAgain.setOnClickListener { onTryAgainClick(this@GenuinBaseAdapter, it) }
        }

        /**
         * The adapter is passed in explicitly as the outer instance so the retry reaches the same
         * interactionListener that the content holders use.
         */
        private fun onTryAgainClick(adapter: GenuinBaseAdapter, view: View) {
            adapter.interactionListener.tryAgain()
        }
    }


}
