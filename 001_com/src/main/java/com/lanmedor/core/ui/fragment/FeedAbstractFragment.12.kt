package com.lanmedor.core.ui.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.GlideThumbnailTransformation
import com.lanmedor.core.common.KSLoginFlow
import com.lanmedor.core.common.KSLoginResultInterface
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.SparkManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.GestureType
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.enums.SparkContentType
import com.lanmedor.core.core.enums.VideoLayoutType
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.other.NavigatorRegistry
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.roundToInt

abstract class FeedAbstractFragment : Fragment() {

    var feedItems: ArrayList<ExploreViewModel> = arrayListOf()
    var identityModel: EPIdentityModel? = null
    var overlayView: View? = null
    var canAutoPlay: Boolean = true
    var isPaused: Boolean = false
    var isPartnerShareClicked: Boolean = false
    var lastClickTime: Long = 0
    var countDownTimer: CountDownTimer? = null

    fun showSeekPreview(currentPosition: Long, max: Long) {
        // The local copy is captured so the Glide callbacks below act on the view that existed
        // when the load started.
        val previewImage = this.previewImage
        if (this.previewImage == null) {
            return
        }
        // This reads the current page without a bounds check, so feedItems must hold the current
        // pager position whenever a seek preview is requested.
        val model = feedItems[feedViewPager.currentItem]
        val messageModel = model.messageModel
        if (messageModel != null) {
            val videoLayoutId = messageModel.videoLayoutId
            // Items with the IH layout show only elapsed and total time in the preview, never a
            // sprite thumbnail, so the image container is hidden and the method returns early.
            if (videoLayoutId != null && videoLayoutId == VideoLayoutType.IH.value) {
                try {
                    (this.previewImage?.parent as? View)?.visibility = View.GONE
                    val text = SpannableStringBuilder()
                    // The position is in milliseconds and is truncated to whole seconds, so 1999
                    // ms shows as 0:01, while the total on line 71 is rounded, so 1999 ms shows as
                    // 0:02.
                    text.append(Utility.formatMinutesSeconds((currentPosition / 1000).toInt()))
                    text.append(" / ")
                    // The total is rounded rather than truncated so that, for example, a 59.6 s
                    // clip reads as 1:00 and the elapsed time can reach the total near the end.
                    val spans = Utility.formatMinutesSeconds((max.toFloat() / 1000).roundToInt())
                    Utility.spansAppend(
                        text,
                        spans,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                        ForegroundColorSpan(
                            resources.getColor(
                                R.color.ih_duration_color,
                                null
                            )
                        )
                    )
                    previewDuration?.text = text
                    // Returning here keeps the sprite path below from running for IH items, even
                    // when formatting throws.
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }
        }

        var spriteLink = model.spriteImagePath
        if (spriteLink == null) {
            spriteLink = ""
        }
        if (!TextUtils.isEmpty(spriteLink)) {
            previewDuration?.text = Utility.formatMinutesSeconds((currentPosition / 1000).toInt())
            // The cache file is named after the last path segment of the sprite link, so two links
            // ending in the same file name share one cached file.
            val fileName =
                spriteLink.substring(spriteLink.lastIndexOf('/') + 1)
            val storeFilePath = requireContext().cacheDir.absolutePath + File.separator + fileName
            val file = File(storeFilePath)
            // A cached sprite sheet is preferred over the network link, and both paths cut the
            // frame for the current position through the same transformation.
            if (file.exists()) {
                if (previewImage != null) {
                    Glide.with(previewImage)
                        .asBitmap()
                        .load(file.absolutePath)
                        .transform(GlideThumbnailTransformation(currentPosition))
                        .into(object : CustomTarget<Bitmap>() {

                            // Glide calls this when the target is cleared, and the last frame is
                            // left in place.
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                previewImage.setImageBitmap(resource)
                                previewImage.visibility = View.VISIBLE
                            }
                        })
                }
            } else if (previewImage != null) {
                Glide.with(previewImage)
                    .asBitmap()
                    .load(spriteLink)
                    .transform(GlideThumbnailTransformation(currentPosition))
                    .into(object : CustomTarget<Bitmap>() {

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        override fun onResourceReady(
                            bitmap: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            previewImage.setImageBitmap(bitmap)
                            previewImage.visibility = View.VISIBLE
                        }
                    })
            }
        }
    }

    fun shareClickManage() {
        if (feedItems.isEmpty()) {
            return
        }
        val messageModel =
            feedItems[feedViewPager.currentItem].messageModel
        if (messageModel != null) {
            val videoLayoutId = messageModel.videoLayoutId
            if (videoLayoutId != null && videoLayoutId == VideoLayoutType.IH.value) {
                // When offline, IH items report an offline-share interaction to the host and do
                // nothing else.
                if (!Utility.isNetworkAvailable(context)) {
                    val eventParams = hashMapOf<String, Any?>()
                    eventParams["view"] = "offline_share"
                    eventParams["action"] = "tap"
                    eventParams["is_from_fullscreen"] = true
                    SDKSettings.customInteractionCallback?.onInteraction(eventParams, activity)
                    return
                } else {
                    // Without attributes there is no content type or slug to build the partner
                    // link from, so the tap is dropped.
                    val attributesModel = messageModel.attributes ?: return
                    val typeOfSharedContent =
                        if (attributesModel.type == "podcast") "podcast" else "live"
                    val authorNameOfSharedContent = attributesModel.slug ?: ""
                    val sharedContentSlug = messageModel.slug ?: ""
                    val conversationID = messageModel.messageId
                    val shareUrl =
                        "https://www.audio-partner.example/$typeOfSharedContent/$authorNameOfSharedContent/highlights/${sharedContentSlug}_$conversationID"
                    val eventParams = hashMapOf<String, Any?>()
                    eventParams["view"] = "share"
                    eventParams["action"] = "tap"
                    if (attributesModel.type == "podcast") {
                        eventParams["podcast_id"] = attributesModel.podcastId ?: ""
                        eventParams["podcast_name"] = attributesModel.title ?: ""
                    } else {
                        eventParams["station_id"] = attributesModel.stationId ?: ""
                        eventParams["station_name"] = attributesModel.title ?: ""
                    }
                    eventParams["share_url"] = shareUrl
                    eventParams["title"] = attributesModel.description ?: ""
                    eventParams["description"] = messageModel.descriptionText ?: ""
                    eventParams["thumbnail_url"] = messageModel.thumbnailUrl ?: ""
                    eventParams["id"] = messageModel.messageId ?: ""
                    // This flag is set before the host callback runs, so the host can already see
                    // that a partner share is in progress.
                    isPartnerShareClicked = true
                    SDKSettings.customInteractionCallback?.onInteraction(eventParams, activity)
                    // Logging the share is best effort, and a failure here must not undo the share
                    // already handed to the host.
                    try {
                        val convId =
                            feedItems[feedViewPager.currentItem].convId
                        Utility.sendShareClicked(
                            context,
                            shareUrl,
                            eventRecordScreen,
                            "loop",
                            convId,
                            identityModel, feedItems[feedViewPager.currentItem].messageModel
                        )
                    } catch (ignore: Exception) {
                    }
                    return
                }
            }
        }
        // For all other items, nothing is shared unless the message has a non-empty share URL.
        val shareURL = messageModel?.shareURL ?: ""
        if (!TextUtils.isEmpty(shareURL)) {
            val isVideoType = if (Utility.isVideoType(feedItems[feedViewPager.currentItem])) {
                "loop"
            } else {
                ""
            }
            Utility.shareVideoLink(
                context,
                shareURL,
                feedItems[feedViewPager.currentItem].convId,
                isVideoType,
                eventRecordScreen,
                identityModel,
                feedItems[feedViewPager.currentItem].messageModel,
            )
        }
    }

    fun manageSparkUnSpark(isDoubleTap: Boolean) {
        if (feedItems.isNotEmpty() && SDKSettings.isEngagementToolsEnable(identityModel) && SDKSettings.isSparkEnable(identityModel)) {
            val position: Int = feedViewPager.currentItem
            val model = feedItems[position]
            val type = model.type
            // Ads, the end-of-feed cell and the placeholder cells cannot be sparked.
            if (!isAdVisible() && !isCurrentCellEndOfFeed() && type !== ExploreVideoType.LAZY_LOADING && type !== ExploreVideoType.NO_INTERNET && type !== ExploreVideoType.ALL_CAUGHT_UP) {
                if (isDoubleTap) markGestureCompleted(GestureType.DOUBLE_TAP_GESTURE)
                // The duration stays 0 when no player is attached to the current page.
                var duration: Long = 0
                val textureView = getTextureVideoView(feedViewPager.currentItem)
                val player = textureView?.player
                if (player != null) {
                    duration = player.duration
                }

                // When no host navigator is present and the user is logged out, playback is paused
                // and login runs first. A successful login calls this method again with the same
                // tap kind, and cancelling only resumes playback.
                if (NavigatorRegistry.appNavigator == null && !SDKSettings.isLoggedIn(
                        context as Context
                    )
                ) {
                    pauseCurrentVideo(PlayBackSource.INTERRUPTION, false)
                    cancelCustomStartTimer()
                    KSLoginFlow(
                        context as Activity, object : KSLoginResultInterface {
                            override fun onComplete() {
                                checkVideoStateAndResume(PlayBackSource.INTERRUPTION)
                                manageSparkUnSpark(isDoubleTap)
                            }

                            override fun onCancel() {
                                checkVideoStateAndResume(PlayBackSource.INTERRUPTION)
                            }
                        },
                        "feed", "SPARK", model, identityModel
                    )
                    return
                }
                if (Utility.isVideoType(model)) {
                    if (isDoubleTap) {
                        Utility.showReactionToast(requireActivity(), viewRelativeHeight)
                    }
                    val loopsModel = model.loopsModel
                    // The spark always applies to the last message of the loop.
                    if (loopsModel != null && loopsModel.messages != null && loopsModel.messages!!
                            .isNotEmpty()
                    ) {
                        val msgModel: MessageModel =
                            loopsModel.messages!![loopsModel.messages!!.size - 1] as MessageModel
                        // A single tap on content that is already sparked removes the spark. A
                        // double tap always sparks, because a double tap is never an undo.
                        if (msgModel.isSparked && !isDoubleTap) {
                            if (getSparkView() != null) {
                                getSparkView()!!.setUnSpark(true)
                            }
                            msgModel.sparkStatus = false
                            SparkManager.spark(
                                activity as Activity, msgModel, msgModel.messageId!!,
                                SparkContentType.CONVERSATION_VIDEO.value, false, "feed", identityModel,
                                duration
                            )
                        } else {
                            if (getSparkView() != null) {
                                getSparkView()!!.setSpark(true)
                            }
                            // The status is set to true only when it was false, so a repeated
                            // double tap does not toggle an existing spark.
                            if (!msgModel.isSparked) {
                                msgModel.sparkStatus = true
                            }
                            SparkManager.spark(
                                activity as Activity, msgModel, msgModel.messageId!!,
                                SparkContentType.CONVERSATION_VIDEO.value, true, "feed", identityModel,
                                duration
                            )
                        }
                        val sparkTxt = getSparkTextView()
                        if (!TextUtils.isEmpty(msgModel.sparkCount) && sparkTxt != null) {
                            // sparkCount must be numeric text here; text that is not a number
                            // would throw on toLong.
                            sparkTxt.text = Utility.formatNumber(msgModel.sparkCount!!.toLong())
                        }
                        storeSparkScreenshotIfNeeded(false)
                    }
                }
            }
        }
    }

    fun linkClickManage() {
        // Taps within 1000 ms of the previous guarded tap are ignored. lastClickTime is shared, so
        // a link tap also blocks comment and repost taps for a second.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return
        lastClickTime = SystemClock.elapsedRealtime()
        if (feedItems.isEmpty()) {
            return
        }
        if (Utility.isNetworkAvailable(context)) {
            Utility.openInAppBrowser(
                requireActivity(),
                feedItems[feedViewPager.currentItem].link,
                identityModel
            )

            val model = feedItems[feedViewPager.currentItem]

            // send link clicked event logs
            val eventParams: HashMap<String, Any?> = HashMap()
            // content_id and video_id both carry the conversation id.
            eventParams["content_id"] = model.convId
            eventParams["video_id"] = model.convId
            eventParams["event_record_screen"] = eventRecordScreen
            eventParams["event_target_screen"] = "web_view"
            identityModel?.addGenericParamsForEvent(eventParams, model.messageModel)
            GenuInApplication.getInstance()
                    ?.sendEventLogs(
                null,
                "Link Clicked",
                eventParams
            )
        } else {
            Utility.showToast(context, context?.resources?.let {
                LanguageManager.getStringFromKeyResourceId(it,
                    R.string.n_net_st
                )
            })
        }
    }

    fun commentClickManage() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return
        lastClickTime = SystemClock.elapsedRealtime()
        val appNavigatorListener = NavigatorRegistry.uiNavigator

        if (appNavigatorListener != null) {
            // This reads the current page without an emptiness check, so the feed must not be
            // empty here.
            val model = feedItems[feedViewPager.currentItem]
            val isVideo: Boolean = Utility.isVideoType(model)
            if (isVideo) {
                appNavigatorListener.openCommentsNewActivity(
                    requireActivity(),
                    model.loopsModel, model.messageModel, canAutoPlay, identityModel
                )
            }
        } else
            Utility.checkUISDKAndDisplayToastIfNeeded(requireActivity())
    }

    fun repostVideoManagement() {
        if (NavigatorRegistry.uiNavigator == null) return
        // The first repost tap only shows the intro overlay and pauses playback. The preference is
        // saved at once, so the intro appears once per install and no repost is opened on that
        // tap.
        if (!SharedPrefUtils.getBoolPreference(
                context,
                "is_shown_intro_repost"
            )
        ) {
            SharedPrefUtils.setBoolPreference(
                context,
                "is_shown_intro_repost",
                true
            )
            overlayView?.visibility = View.VISIBLE
            pauseCurrentVideo(PlayBackSource.NAVIGATION, false)
        } else {
            // The debounce applies only after the intro has been shown, so the intro tap never
            // refreshes lastClickTime.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return
            lastClickTime = SystemClock.elapsedRealtime()
            val model = feedItems[feedViewPager.currentItem]
            val fa = activity ?: return
            // The repost screen still opens after this check, because the navigator was already
            // confirmed non-null at the top of the method.
            Utility.checkUISDKAndDisplayToastIfNeeded(fa)
            NavigatorRegistry.uiNavigator?.openRepostNewActivity(
                fa,
                model,
                identityModel
            )
        }
    }

    fun expandCollapseDescLayout(isExpand: Boolean) {
        val descLayout: TextView? = getDescLayout()
        val singleDescLayout: TextView? = getSingleDescLayout()
        val overlayLayout: RelativeLayout? = getOverlayLayout()
        // Nothing changes unless all three views exist, so the layouts never end up half toggled.
        if (descLayout != null && singleDescLayout != null && overlayLayout != null) {
            if (isExpand) {
                overlayLayout.visibility = View.VISIBLE
                descLayout.visibility = View.VISIBLE
                // The scroll reset is posted so that it runs after the view becomes visible and is
                // laid out, so an expanded description always opens at its top.
                descLayout.post {
                    descLayout.scrollTo(0, 0)
                }
                singleDescLayout.visibility = View.GONE
                // For isIhr, the custom bio shows 3 lines when the description is expanded and 2
                // when it is collapsed.
                if (isIhr) {
                    getTvCustomBio()?.maxLines = 3
                }
            } else {
                overlayLayout.visibility = View.GONE
                descLayout.visibility = View.GONE
                singleDescLayout.visibility = View.VISIBLE
                if (isIhr) {
                    getTvCustomBio()?.maxLines = 2
                }
            }
        }
    }
}
