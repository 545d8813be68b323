package com.lanmedor.core.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.core.enums.CardLayoutType
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.ScrollDirection
import com.lanmedor.core.data.model.EmbedModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.databinding.ViewAllCaughtUpBinding
import com.lanmedor.core.databinding.ViewNoInternetIhBinding
import com.lanmedor.core.ui.customview.BaseVideoItem
import com.google.ads.interactivemedia.v3.api.AdPodInfo

/**
 * Adapter for the explore feed. Partial updates are sent as string payloads, and onBindViewHolder
 * routes each one to a narrow refresh instead of a full rebind.
 */
@OptIn(markerClass = [UnstableApi::class])
class GenuinBaseAdapter(
    @JvmField
    val activity: Activity,
    @JvmField
    val items: ArrayList<ExploreViewModel>,
    val interactionListener: EPInteractionInterface,
    val layoutMode: Int,
    @JvmField
    val embedSource: Any?,
    val aspectRatio: Float,
    private val scrollDirection: ScrollDirection,
    private val screenName: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 means no card shows the mini player. It never equals a real position, so every card keeps
     * its overlay.
     */
    private var currentPlayPosition = -1
    var focusPosition = 0
        private set
    private var autoPlay = false
    private var currentAdPodInfo: AdPodInfo? = null
    private var isCarouselMode = false
    private var isNativeAd = false
    private var isAdCardShown = false
    private var adRudderEventType: AdRudderEventType? = null

    public var linkOutTimer: CountDownTimer? = null

    /**
     * Visibility is set once, when the holder is created, from the list size at that moment. A
     * reused holder does not check it again.
     */
    inner class NoInternetViewHolder(val binding: ViewNoInternetIhBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        init {
            if (items.size == 1)
                binding.ivNoNetwork.visibility = View.VISIBLE
            else
                binding.ivNoNetwork.visibility = View.GONE

            binding.cvTryAgain.setOnClickListener { view: View? -> interactionListener.tryAgain() }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMiniPlayVideoPos(pos: Int) {
        try {
            // Out-of-range positions are ignored, so currentPlayPosition stays either -1 or a
            // valid index.
            if (pos >= 0 && pos < items.size) {
                currentPlayPosition = pos
                notifyItemChanged(pos, "carousel_pip")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun resetMiniPlayVideoPos() {
        try {
            // Reset before notifying, so that every rebound card sees -1 and shows its overlay
            // again.
            currentPlayPosition = -1
            notifyItemRangeChanged(0, items.size, "carousel_pip")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updatePlayerControls(focusPosition: Int, isVideoPlay: Boolean) {
        try {
            // Any pending link-out timer is dropped here. Its onFinish reads focusPosition, so
            // without this a stale timer would reveal the link-out on the newly focused card.
            this.focusPosition = focusPosition
            if(linkOutTimer != null){
                this.linkOutTimer?.cancel()
                this.linkOutTimer = null
            }
            this.autoPlay = isVideoPlay
            notifyItemRangeChanged(0, items.size, "carousel_controls")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateExternalMediaState() {
        notifyItemRangeChanged(0, items.size, "external_media_state")
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAudioState() {
        notifyItemRangeChanged(0, items.size, "carousel_audio_state")
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAdStartedState(adPodInfo: AdPodInfo?, isNativeAd: Boolean, isBannerAd: Boolean, adType: AdRudderEventType) {
        // State is stored before the notify, because updateAdVisibility reads these fields during
        // the rebind.
        try {
            this.currentAdPodInfo = adPodInfo
            this.isNativeAd = isNativeAd
            this.isAdCardShown = isBannerAd
            this.adRudderEventType = adType
            notifyItemRangeChanged(0, items.size, "carousel_ad_started")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAdCompletedState() {
        notifyItemRangeChanged(0, items.size, "carousel_ad_completed")
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateWatchedClips(focusPosition: Int) {
        notifyItemChanged(focusPosition, "watched_clips")
    }

    fun replaceNoInternetWithShimmer() {
        // Only the first NO_INTERNET item is converted. Changing its type changes getItemViewType,
        // so RecyclerView builds a new holder for that position.
        val model = items.firstOrNull { it.type == ExploreVideoType.NO_INTERNET }
        if (model != null) {
            model.type = ExploreVideoType.LAZY_LOADING
            notifyItemChanged(items.indexOf(model))
        }
    }

    fun prepareLinkOuts(position: Int) {
        try {
            // The checks run in order, and any one of them skips the timer. At most one timer
            // exists at a time, and it is only cleared by updatePlayerControls.
            if(isPlaybackBlocked()){
                return
            }
            val exploreViewModel = items[position]
            val messageModel = exploreViewModel.messageModel
            if (linkOutTimer != null) {
                return
            }
            if(!isCarouselMode){
                return
            }
            if (SDKSettings.isLinkoutOnScreen()) {
                return
            }
            if (embedSource is EmbedModel && messageModel != null && messageModel.cardLayoutId == CardLayoutType.IH.value) {
                return
            }
            val linkoutDelay = SDKSettings.linkoutDelay()
            // The 1000 ms tick is unused. Only onFinish matters, and it targets focusPosition as
            // it stands when the delay ends, not the position passed in.
            linkOutTimer = object : CountDownTimer(linkoutDelay, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    notifyItemChanged(focusPosition, "show_linkout")
                }
            }
            linkOutTimer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * These codes must match the cases in onCreateViewHolder. Every other item type falls back to
     * the default type and gets a BaseVideoItem.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            ExploreVideoType.NO_INTERNET -> 1001
            ExploreVideoType.ALL_CAUGHT_UP -> 1002
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1001 -> {
                val binding =
                    ViewNoInternetIhBinding.inflate(LayoutInflater.from(activity), parent, false)
                NoInternetViewHolder(binding)
            }

            1002 -> {
                val binding =
                    ViewAllCaughtUpBinding.inflate(LayoutInflater.from(activity), parent, false)
                AllCaughtUpViewHolder(binding)
            }

            else -> {
                val view = BaseVideoItem(activity, scrollDirection, screenName, layoutMode, aspectRatio)
                GenuinBaseViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is inspected. With no payloads, or an unmatched one, control goes
        // to super, which performs a full bind.
        if (holder is GenuinBaseViewHolder && payloads.isNotEmpty() && payloads[0] === "update_tags") {
            updateTags(holder.contentBinding, position)
        } else if (holder is GenuinBaseViewHolder && payloads.isNotEmpty()
            && payloads[0] === "carousel_controls"
        ){
            updateCardState(holder, position)
        } else if (holder is GenuinBaseViewHolder && payloads.isNotEmpty() && payloads[0] == "watched_clips"){
            val exploreViewModel = items[position]
            val messageModel = exploreViewModel.messageModel
            updateWatchedClipsAccessibility(holder, messageModel)
        } else if (holder is GenuinBaseViewHolder && payloads.isNotEmpty() && payloads[0] === "carousel_pip") {
            val binding = holder.contentBinding
            // Exactly one card, the one at currentPlayPosition, shows the mini view. All others
            // show the overlay.
            if (position == currentPlayPosition) {
                binding.parentOverlay.visibility = View.GONE
                binding.rlMiniView.visibility = View.VISIBLE
            } else {
                binding.parentOverlay.visibility = View.VISIBLE
                binding.rlMiniView.visibility = View.GONE
            }
        } else if (holder is GenuinBaseViewHolder && payloads.isNotEmpty() && payloads[0] === "carousel_audio_state") {
            updateMuteState(holder)
        } else if (holder is GenuinBaseViewHolder && payloads.isNotEmpty() && payloads[0] === "carousel_ad_started") {
            updateAdVisibility(holder, position)
        } else if (holder is GenuinBaseViewHolder && payloads.isNotEmpty() && payloads[0] === "carousel_ad_completed") {
            val binding = holder.contentBinding
            binding.rlAds.visibility = View.GONE
            binding.parentOverlay.visibility = View.VISIBLE
        } else if (holder is GenuinBaseViewHolder && payloads.isNotEmpty() && payloads[0] === "show_linkout") {
            val exploreViewModel = items[position]
            val messageModel = exploreViewModel.messageModel
            // The link-out conditions are checked again here because they may have changed during
            // the timer delay.
            if (!SDKSettings.isLinkoutOnScreen()
                && isCarouselMode
            ) showLinkOutPreview(holder, messageModel)
        } else if (holder is GenuinBaseViewHolder && payloads.isNotEmpty() && payloads[0] == "external_media_state") {
            val exploreViewModel = items[position]
            val messageModel = exploreViewModel.messageModel
            bindCtaButton(holder, messageModel)
            bindEpisodeButton(holder, messageModel)
        }else if (holder is AllCaughtUpViewHolder && payloads.isNotEmpty() && payloads[0] == "external_media_state") {
            bindAllCaughtUpHolder(holder)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
