/*
 * Adapts an ad payload read from JSON to ExploreViewModelInterface so it can sit in mixed feed
 * lists next to videos and photos. Almost every property reads through getMessage(), which walks
 * houseAdModel to loopsModel to messageModel. When any link in that chain is null, the string
 * properties return "" rather than null. feedId, loopsModel and community() read the loops model
 * directly. The order list and the native, video and display ad lists are only stored here.
 */
package com.lanmedor.core.data.model

import android.content.Context
import android.text.TextUtils
import com.lanmedor.core.R
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.core.interfaces.ExploreViewModelInterface
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/*
 this model serves 2 purposes
 1- same as MessageModel, this model represents an AD message
 2- it is used in Explore & other viewmodels where we have a mix data of videos objects, photo objects, ad objects, etc
*/
class BGAdsModel : ExploreViewModelInterface<BGAdsModel>, Serializable {
    @SerializedName("type")
    var type: String? = null
    @SerializedName("order")
    var order: ArrayList<String>? = null
    @SerializedName("native_ad")
    var nativeAds: ArrayList<GMAAdModel>? = null
    @SerializedName("house_ad")
    var houseAdModel: HouseAdModel? = null
    @SerializedName("video_ad")
    var videoAds: ArrayList<VideoAdModel>? = null
    @SerializedName("display_ad")
    var displayAds: ArrayList<GMAAdModel>? = null


    /**
     * Returns null when the house ad, its loops model or its message is missing; the overrides
     * below turn that null into "" or null.
     */
    fun getMessage(): MessageModel? {
        return  houseAdModel?.loopsModel?.messageModel
    }

    override val imageURL: String? get() {
        return getMessage()?.thumbnailUrl ?: ""
    }

    override val videoURL: String? get() {
        return getMessage()?.mediaUrl ?: ""
    }

    override val videoM3U8URL: String? get() {
        return getMessage()?.mediaUrlM3U8 ?: ""
    }

    override val feedThumbnail: String? get() {
        return getMessage()?.thumbnailUrl ?: ""
    }
    override val gridThumbnail: String? get() {
        // Prefers the large video thumbnail, then thumbnailUrl, else "". TextUtils.isEmpty treats
        // both null and "" as absent, so an empty large thumbnail falls through to thumbnailUrl.
        return if (!TextUtils.isEmpty(getMessage()?.videoThumbnailLarge)) getMessage()?.videoThumbnailLarge else if (!TextUtils.isEmpty(getMessage()?.thumbnailUrl)) getMessage()?.thumbnailUrl else ""
    }

    /**
     * Picks the playback source in priority order: local file, then HLS (M3U8), then mediaUrl. For
     * example, with an empty localVideoPath and mediaUrlM3U8 "a.m3u8", the result is "a.m3u8".
     * With no message, or with every source empty, the result is "".
     */
    override val feedURL: String? get() {
        return if (getMessage() != null && !TextUtils.isEmpty(getMessage()?.localVideoPath)) {
            getMessage()?.localVideoPath
        } else {
            if (getMessage() != null && !TextUtils.isEmpty(getMessage()?.mediaUrlM3U8)) {
                getMessage()?.mediaUrlM3U8
            } else if (getMessage() != null && TextUtils.isEmpty(getMessage()?.mediaUrl)) {
                ""
            } else {
                if (getMessage() != null) getMessage()?.mediaUrl else ""
            }
        }
    }

    override val convId: String? get() {
        return getMessage()?.messageId ?: ""
    }

    override val ownerId: String? get() {
        return getMessage()?.owner?.userId ?: ""
    }

    override val feedShareURL: String? get() {
        return getMessage()?.shareURL ?: ""

    }

    override val feedLink: String? get() {
        return getMessage()?.link ?: ""
    }


    override val feedId: String? get() {
        // Comes from the loops model's chatId rather than from the message, so it can be non-empty
        // even when the message is null.
        return houseAdModel?.loopsModel?.chatId ?: ""
    }

    override val feedNickName: String? get() {
        return getMessage()?.owner?.userName ?: ""

    }

    override fun getRecordedByText(context: Context): String {
        // Returns the localized camera-roll string only when the metadata flags external videos;
        // otherwise it returns "".
        return if (getMessage()?.metaData != null && getMessage()?.metaData?.containsExternalVideos == true) LanguageManager.getStringFromKeyResourceId(
            context.resources,
            R.string.fm_cam_r
        ) else ""
    }

    override val totalDuration: Int get() {
        var duration = 0
        try {
            // Any exception thrown while converting the duration is caught and printed, so the
            // property returns 0 instead of failing.
            duration = if (getMessage() != null) getMessage()?.metaData?.duration?.toInt() ?: 0 else 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return duration
    }

    override val createdAtTime: String? get() {
        return getMessage()?.messageAt ?: ""
    }

    override val repostOwnerName: String? get() {
        return getMessage()?.repostModel?.owner?.userName ?: ""
    }

    override val repostOwnerId: String? get() {
        return getMessage()?.repostModel?.owner?.userId ?: ""

    }

    override val spriteImagePath: String? get() {
        return getMessage()?.spriteImagePath ?: ""

    }

    override val adURL: String get() {
        return getMessage()?.adConfigModel?.adsURL ?: ""
    }

    override fun section(): PlacementSectionModel? {
        return getMessage()?.section
    }

    override val loopsModel: LoopsModel? get() {
        return houseAdModel?.loopsModel
    }

    override val messageModel: MessageModel? get() {
        return getMessage()
    }

    override fun community(): CommunityModel? {
        // Returns null when either the house ad or its community is missing.
        return if (houseAdModel != null && houseAdModel?.loopsModel?.community != null) houseAdModel?.loopsModel?.community else null
    }

    override val obj: BGAdsModel? get() {
        // Hands interface callers the concrete BGAdsModel instance.
        return this
    }
}
