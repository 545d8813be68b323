/*
 * Reacts to IMA ad events for one feed video item. It switches the item's views between the ad
 * layout and the content layout, updates the pod counter and the remaining-time label, and stores
 * the ad's id and click-through link on the message's ad config. It also forwards analytics
 * through the adapter's sendAdEvent. Each instance is tied to a single holder, binding and
 * message, and can be passed either as an (AdEvent, AdRudderEventType) function or as an
 * AdEventCallback; both routes end in onAdEvent. STARTED sets up the ad layout, and COMPLETED or
 * SKIPPED on the pod's last ad hands the UI back through resetUIAfterAds.
 */
package com.lanmedor.core.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.media3.ui.AspectRatioFrameLayout
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.AdClickPositionType
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.core.enums.AdRudderQuartileType
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LinkOutModel
import com.lanmedor.core.data.model.LinksModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.model.VideoAdModel
import com.lanmedor.core.databinding.DiscoverVideoItemBinding
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType
import java.util.regex.Pattern

internal class FeedAdEventHandler(
    val messageModel: MessageModel?,
    val adapter: FeedRTAdapter,
    val videoAdModel: VideoAdModel,
    val binding: DiscoverVideoItemBinding,
    val holder: FeedRTAdapter.ViewHolder,
    val exploreViewModel: ExploreViewModel
) : (AdEvent, AdRudderEventType) -> Unit, AdEventCallback {
    /**
     * Lets the handler be passed as a plain function value; it does nothing beyond onAdEvent.
     */
    override fun invoke(p1: AdEvent, p2: AdRudderEventType) {
        onAdEvent(p1, p2)
    }

    override fun onAdEvent(event: AdEvent, adType: AdRudderEventType) {
        val eventType = event.type
        // AD_PROGRESS is kept out of the log because it fires repeatedly while an ad plays.
        if (eventType != AdEventType.AD_PROGRESS) Utility.showLog(
            "ADEvent",
            eventType.toString()
        )
        when (eventType) {
            AdEventType.LOADED -> {
                // Most analytics calls are skipped when messageModel is null; the quartile cases
                // further down pass it through unchecked.
                messageModel?.let {
                    adapter.sendAdEvent(
                        "Ad Response Received", adType, it, videoAdModel
                    )
                }
            }

            AdEventType.STARTED -> {
                // An event without an ad ends handling here and leaves the views unchanged.
                val ad = event.ad ?: return
                val totalAds = ad.adPodInfo.totalAds
                val adPosition = ad.adPodInfo.adPosition
                binding.adCardView.visibility = View.VISIBLE
                binding.llRTAnimLayout.visibility = View.GONE
                binding.rlAdContainer.visibility = View.VISIBLE
                binding.llAdMuteUnmute.visibility = View.VISIBLE
                binding.videoView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                binding.ivMuteIcon.visibility = View.GONE
                // A pod of one ad hides the counter; otherwise the counter reads, for example, " 2
                // of 3" for the second of three ads.
                if (totalAds <= 1) {
                    binding.noOfAds.visibility = View.GONE
                } else {
                    binding.noOfAds.visibility = View.VISIBLE
                    (binding.noOfAds as TextView).text = " $adPosition of $totalAds"
                }
                // Whether the remaining-time label shows depends on one SDK setting for in-stream
                // ads and another for every other ad type, both checked against the adapter's
                // epIdentityModel.
                if (adType == AdRudderEventType.IN_STREAM) {
                    if (SDKSettings.shouldDisplayInstreamAdDuration(adapter.epIdentityModel)) {
                        binding.adDuration.visibility = View.VISIBLE
                    } else {
                        binding.adDuration.visibility = View.GONE
                    }
                } else {
                    if (SDKSettings.shouldDisplayInfeedAdDuration(adapter.epIdentityModel)) {
                        binding.adDuration.visibility = View.VISIBLE
                    } else {
                        binding.adDuration.visibility = View.GONE
                    }
                }
                messageModel?.adConfigModel?.adId = ad.adId
                // The click-through URL is pulled from the ad's toString text, taking everything
                // after the key up to the next comma.
                val pattern = Pattern.compile("clickThroughUrl=([^,]+),")
                val matcher = pattern.matcher(ad.toString())
                var clickThroughUrl = ""
                if (matcher.find()) {
                    clickThroughUrl = matcher.group() // i.e., Group 0
                }
                if (!TextUtils.isEmpty(clickThroughUrl)) {
                    // Drops the key and the trailing comma, so a match of "clickThroughUrl=abc,"
                    // becomes "abc".
                    clickThroughUrl = clickThroughUrl.substring(
                        clickThroughUrl.indexOf("=") + 1,
                        clickThroughUrl.length - 1
                    )
                    // Builds a CTA link-out whose single link pairs the ad title with the
                    // extracted URL; the learn_more label is null when the adapter has no
                    // activity.
                    val adLinkOut = LinkOutModel()
                    adLinkOut.isCTAEnabled = true
                    adLinkOut.ctaLink = clickThroughUrl
                    adLinkOut.ctaText = adapter.activity?.resources?.getString(R.string.learn_more)
                    val linkList: ArrayList<LinksModel> = ArrayList<LinksModel>()
                    val linksModel = LinksModel()
                    linksModel.title = ad.title
                    linksModel.link = clickThroughUrl
                    linkList.add(linksModel)
                    adLinkOut.links = linkList
                    messageModel?.adConfigModel?.adLinkOut = adLinkOut
                } else {
                    // Clearing the link-out stops one stored for an earlier ad from carrying over
                    // to an ad without a click-through URL.
                    messageModel?.adConfigModel?.adLinkOut = null
                }
                // The listener is told before the analytics events go out, and it is called even
                // when messageModel is null.
                adapter.adapterListener?.onAdStarted(messageModel, holder.absoluteAdapterPosition)
                messageModel?.let {
                    // Four events go out in a fixed order for each started ad. Playback tracking
                    // then begins using the view model's message rather than this handler's.
                    adapter.sendAdEvent(
                        "Ad Started", adType, it, videoAdModel
                    )
                    adapter.sendAdEvent(
                        "Ad Rendered", adType, it, videoAdModel
                    )
                    adapter.sendAdEvent(
                        "Ad Impression", adType, it, videoAdModel
                    )
                    adapter.sendAdEvent(
                        "Ad Media Play", adType, it, videoAdModel
                    )
                    adapter.trackAdPlayback(
                        holder,
                        adType, exploreViewModel.messageModel, videoAdModel
                    )
                }
            }

            AdEventType.AD_PROGRESS -> {
                // Player duration and position are in milliseconds, and a missing player gives 0
                // for both. Example: 30000 and 12500 give 17500 / 1000 = 17 seconds remaining,
                // with the integer division dropping the fraction.
                val totalTimeInMSeconds: Int = holder.player?.duration?.toInt() ?: 0
                val timePlayed: Int = holder.player?.currentPosition?.toInt() ?: 0
                val totalTimeRemaining = (totalTimeInMSeconds - timePlayed) / 1000
                binding.adDuration.text =
                    " " + Typography.bullet + " " + Utility.formatMinutesSeconds(
                        totalTimeRemaining
                    )
            }

            AdEventType.COMPLETED, AdEventType.SKIPPED -> {
                val ad = event.ad ?: return
                val totalAds = ad.adPodInfo.totalAds
                val currentAdPosition = ad.adPodInfo.adPosition
                // Only when the position equals the pod's total, as with 3 of 3, is the content UI
                // restored and the completion or skip events sent; earlier ads in the pod send
                // nothing here.
                if (currentAdPosition == totalAds) {
                    adapter.resetUIAfterAds(
                        holder,
                        exploreViewModel,
                        holder.absoluteAdapterPosition
                    )
                    messageModel?.let {
                        if (eventType == AdEventType.COMPLETED) {
                            // A completed ad sends a COMPLETE quartile event before Ad Completed,
                            // while a skipped ad sends only Ad Skipped.
                            adapter.sendAdEvent(
                                "Ad Media Quartile", adType,
                                it, videoAdModel, null,
                                null, AdRudderQuartileType.COMPLETE
                            )
                            adapter.sendAdEvent(
                                "Ad Completed", adType, it, videoAdModel
                            )
                        } else {
                            adapter.sendAdEvent(
                                "Ad Skipped", adType, it, videoAdModel
                            )
                        }
                    }
                }
            }

            AdEventType.RESUMED -> {
                // The ad layout is re-applied only while the player is in an ad, so a resume
                // during content leaves the views alone; the counter and duration label are not
                // touched.
                if (holder.player?.isPlayingAd == true) {
                    binding.llRTAnimLayout.visibility = View.GONE
                    binding.rlAdContainer.visibility = View.VISIBLE
                    binding.adCardView.visibility = View.VISIBLE
                    binding.videoView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    binding.ivMuteIcon.visibility = View.GONE
                    adapter.adapterListener?.onAdResumed(holder.absoluteAdapterPosition)
                }
            }

            AdEventType.PAUSED -> {
                // The listener hears of the pause even when messageModel is null; only the
                // analytics event needs the message.
                adapter.adapterListener?.onAdPaused(holder.absoluteAdapterPosition)
                messageModel?.let {
                    adapter.sendAdEvent(
                        "Ad Paused", adType, it, videoAdModel
                    )
                }
            }

            AdEventType.CLICKED -> {
                messageModel?.let {
                    // A click is recorded with the LEARN_MORE click position value.
                    adapter.sendAdEvent(
                        "Ad Clicked", adType, it, videoAdModel,
                        null,
                        AdClickPositionType.LEARN_MORE.value
                    )
                }
            }

            AdEventType.FIRST_QUARTILE -> {
                // Quartile events pass messageModel as it is, possibly null, with the quartile
                // type as the last argument.
                adapter.sendAdEvent(
                    "Ad Media Quartile", adType,
                    messageModel, videoAdModel, null,
                    null, AdRudderQuartileType.FIRST_QUARTILE
                )
            }

            AdEventType.MIDPOINT -> {
                adapter.sendAdEvent(
                    "Ad Media Quartile", adType,
                    messageModel, videoAdModel, null,
                    null, AdRudderQuartileType.MIDPOINT
                )
            }

            AdEventType.THIRD_QUARTILE -> {
                adapter.sendAdEvent(
                    "Ad Media Quartile",
                    adType, messageModel, videoAdModel, null,
                    null, AdRudderQuartileType.THIRD_QUARTILE
                )
            }

            else -> {}
        }
    }
}
