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
     * Every feed accessor below reads through this path, so an ad without a house ad yields empty
     * strings or null.
     */
    fun getMessage(): MessageModel? {
        return  houseAdModel?.loopsModel?.messageModel
    }

    override fun getImageURL(): String? {
        return getMessage()?.thumbnailUrl ?: ""
    }

    override fun getVideoURL(): String? {
        return getMessage()?.mediaUrl ?: ""
    }

    override fun getVideoM3U8URL(): String? {
        return getMessage()?.mediaUrlM3U8 ?: ""
    }

    override fun getFeedThumbnail(): String? {
        return getMessage()?.thumbnailUrl ?: ""
    }
    override fun getGridThumbnail(): String? {
        // Prefers the large video thumbnail, then the plain thumbnail; empty strings are skipped,
        // not returned.
        return if (!TextUtils.isEmpty(getMessage()?.videoThumbnailLarge)) getMessage()?.videoThumbnailLarge else if (!TextUtils.isEmpty(getMessage()?.thumbnailUrl)) getMessage()?.thumbnailUrl else ""
    }

    /**
     * Source order: local file path, then HLS (m3u8) URL, then the plain media URL; empty when
     * none is set.
     */
    override fun getFeedURL(): String? {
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

    override fun getConvId(): String? {
        return getMessage()?.messageId ?: ""
    }

    override fun getOwnerId(): String? {
        return getMessage()?.owner?.userId ?: ""
    }

    override fun getFeedShareURL(): String? {
        return getMessage()?.shareURL ?: ""

    }

    override fun getFeedLink(): String? {
        return getMessage()?.link ?: ""
    }


    /**
     * The feed id comes from the loops model's chatId, not from the message, unlike getConvId().
     */
    override fun getFeedId(): String? {
        return houseAdModel?.loopsModel?.chatId ?: ""
    }

    override fun getFeedNickName(): String? {
        return getMessage()?.owner?.userName ?: ""

    }

    /**
     * The label appears only when the metadata marks the video as containing external videos;
     * otherwise empty.
     */
    override fun getRecordedByText(context: Context): String {
        return if (getMessage()?.metaData != null && getMessage()?.metaData?.containsExternalVideos == true) LanguageManager.getStringFromKeyResourceId(
            context.resources,
            R.string.fm_cam_r
        ) else ""
    }

    /**
     * A duration that fails numeric conversion is logged and reported as 0, not thrown to the
     * feed.
     */
    override fun getTotalDuration(): Int {
        var duration = 0
        try {
            // toInt() truncates, so a duration such as "12.9" becomes 12 if it is held as a
            // number.
            duration = if (getMessage() != null) getMessage()?.metaData?.duration?.toInt() ?: 0 else 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return duration
    }

    override fun getCreatedAtTime(): String? {
        return getMessage()?.messageAt ?: ""
    }

    override fun getRepostOwnerName(): String? {
        return getMessage()?.repostModel?.owner?.userName ?: ""
    }

    override fun getRepostOwnerId(): String? {
        return getMessage()?.repostModel?.owner?.userId ?: ""

    }

    override fun getSpriteImagePath(): String? {
        return getMessage()?.spriteImagePath ?: ""

    }

    override fun getAdURL(): String {
        return getMessage()?.adConfigModel?.adsURL ?: ""
    }

    override fun section(): PlacementSectionModel? {
        return getMessage()?.section
    }

    override fun getLoopsModel(): LoopsModel? {
        return houseAdModel?.loopsModel
    }

    override fun getMessageModel(): MessageModel? {
        return getMessage()
    }

    override fun community(): CommunityModel? {
        // Returns the community only when both the house ad and its community exist; otherwise
        // null.
        return if (houseAdModel != null && houseAdModel?.loopsModel?.community != null) houseAdModel?.loopsModel?.community else null
    }

    /**
     * Lets the mixed Explore list get back the concrete ad object through the shared interface.
     */
    override fun getObj(): BGAdsModel? {
        return this
    }
}
