/*
 * LoopsModel holds one loop (a conversation) as Gson maps it from JSON, plus client-only state,
 * and serves the ExploreViewModelInterface feed contract. Almost all feed-facing properties are
 * read from messageModel, which is the last entry of messages, so they change whenever that list
 * changes. When messageModel or the field it reads is null, most getters return "" instead of
 * null. Serializable lets the whole object travel as one value, including the nested models.
 */
package com.lanmedor.core.data.model

import android.content.Context
import android.text.TextUtils
import com.lanmedor.core.R
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.interfaces.ExploreViewModelInterface
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class LoopsModel : ExploreViewModelInterface<LoopsModel>, Serializable {
    @SerializedName("chat_id")
    @Expose
    var chatId: String? = null

    @SerializedName("type")
    @Expose
    var convType = 0

    @SerializedName("share_url")
    @Expose
    var shareUrl: String? = null

    @SerializedName("settings")
    @Expose
    var settings: SettingsModel? = null

    @SerializedName("latest_message_at")
    @Expose
    var latestMessageAt: String? = null

    @SerializedName("group")
    @Expose
    var group: GroupModel? = null

    @SerializedName("unread_message_count")
    @Expose
    var unreadMessageCount: String? = null

    @SerializedName("latest_messages")
    @Expose
    var latestMessages: ArrayList<MessageModel>? = null

    @SerializedName("messages")
    @Expose
    var messages: ArrayList<MessageModel>? = null

    @SerializedName("actions")
    @Expose
    var actionList: ArrayList<ActionModel>? = null

    @SerializedName("no_of_views")
    @Expose
    var noOfViews: String? = null

    @SerializedName("member_info")
    @Expose
    var memberInfo: MemberInfoModel? = null

    @SerializedName("latest_activities")
    @Expose
    var latestActivities: LatestActivitiesModel? = null

    @SerializedName("is_subscriber")
    @Expose
    var isSubscriber = false

    @SerializedName("community")
    @Expose
    var community: CommunityModel? = null

    @SerializedName("owner")
    @Expose
    var owner: MembersModel? = null

    /**
     * Unlike the other nullable fields, this one starts at 0, not null.
     */
    @SerializedName("template_id")
    @Expose
    var templateId: Int? = 0

    @SerializedName("is_welcome_loop")
    @Expose
    var isWelcomeLoop = false

    @SerializedName("is_post_allowed")
    @Expose
    var isPostAllowed = false

    /**
     * This is the only flag here that defaults to true, so a loop counts as viewable unless the
     * data says otherwise.
     */
    @SerializedName("is_view_allowed")
    @Expose
    var isViewAllowed = true

    @SerializedName("is_ai")
    @Expose
    var isAI = false

    @SerializedName("is_ai_generated")
    @Expose
    var isAIGenerated = false

    @SerializedName("is_ai_generated_video")
    @Expose
    var isAIGeneratedVideo = false

    @SerializedName("questions")
    @Expose
    var questions: List<QuestionModel>? = null

    @SerializedName("slug")
    @Expose
    var slug: String? = null

    @SerializedName("topic")
    @Expose
    var topic: String? = null

    @SerializedName("scheduler")
    @Expose
    var scheduler: ScheduleModel? = null

    @SerializedName("logged_in_user_status")
    @Expose
    var loggedInUserStatus: Int? = null

    @SerializedName("position")
    @Expose
    var pinPosition: Int? = null

    var communityId: String? = null
    var isSubscribing = false
    var localVideoPath: String? = null
    var pendingUploadList: List<MessageModel>? = null
    var isExpanded = false
    var uniqueId: Long = 0
    var profileDisplayVideoList: ArrayList<MessageModel> = ArrayList()

    /**
     * This starts as an empty string rather than null.
     */
    var trackingId: String? = ""

    var isSelected = false
    var isExpandedOnProfile = false

    override val imageURL: String?
        get() = messageModel?.thumbnailUrl ?: ""
    override val videoURL: String?
        get() = messageModel?.mediaUrl ?: ""
    override val videoM3U8URL: String?
        get() = messageModel?.mediaUrlM3U8 ?: ""
    /**
     * This gives the same value as videoURL.
     */
    val mp4Url: String?
        get() = messageModel?.mediaUrl ?: ""

    val messageOwner: MembersModel?
        get() = messageModel?.owner

    val repostOwner: MembersModel?
        get() = messageModel?.repostModel?.owner

    val brandObjForRepostOwner: BrandModel?
        get() = messageModel?.repostModel?.owner?.brand

    val brandObjForOwner: BrandModel?
        get() = messageModel?.owner?.brand

    /**
     * Returns true when the latest message is not a repost. For a repost, it returns true only
     * when the repost is not marked deleted.
     */
    val isRepostSourceAvailable: Boolean
        get() = if (messageModel?.repostModel != null) !messageModel?.repostModel?.isDeleted!! else true

    override val feedThumbnail: String?
        get() = messageModel?.thumbnailUrl ?: ""
    /**
     * TextUtils.isEmpty treats null and "" alike. The large video thumbnail wins, then
     * thumbnailUrl, then "". For example, a null large thumbnail with thumbnailUrl "t.jpg" gives
     * "t.jpg".
     */
    override val gridThumbnail: String?
        get() {
            return if (!TextUtils.isEmpty(messageModel?.videoThumbnailLarge)) {
                messageModel?.videoThumbnailLarge
            } else {
                if (!TextUtils.isEmpty(messageModel?.thumbnailUrl)) {
                    messageModel?.thumbnailUrl
                } else {
                    ""
                }
            }
        }
    /**
     * The order of preference is a local file path, then the HLS URL, then the plain media URL,
     * then "". For example, a null local path, an empty HLS URL and mediaUrl "a.mp4" give "a.mp4".
     */
    override val feedURL: String?
        get() {
            return if (!TextUtils.isEmpty(messageModel?.localVideoPath)) {
                messageModel?.localVideoPath
            } else if (!TextUtils.isEmpty(messageModel?.mediaUrlM3U8)) {
                messageModel?.mediaUrlM3U8
            } else {
                if (!TextUtils.isEmpty(messageModel?.mediaUrl)) {
                    messageModel?.mediaUrl
                } else {
                    ""
                }
            }
        }

    /**
     * This is the latest message's messageId, while feedId below returns the loop's chatId.
     */
    override val convId: String?
        get() = messageModel?.messageId ?: ""

    override val ownerId: String?
        get() = messageModel?.owner?.userId ?: ""

    override val feedShareURL: String?
        get() {
            return messageModel?.shareURL ?: ""
        }

    override val feedLink: String?
        get() = messageModel?.link ?: ""

    override val feedId: String?
        get() = chatId

    override val feedNickName: String?
        get() = messageModel?.owner?.userName ?: ""

    /**
     * The label is looked up through LanguageManager only when the latest message's metadata flags
     * external videos as true. A false or missing flag gives "".
     */
    override fun getRecordedByText(context: Context): String {
        return if (messageModel?.metaData?.containsExternalVideos == true) {
            LanguageManager.getStringFromKeyResourceId(context.resources, R.string.fm_cam_r)
        } else {
            ""
        }
    }

    /**
     * A null duration gives 0. Any exception thrown while converting it is printed and also gives
     * 0.
     */
    override val totalDuration: Int
        get() = try {
            messageModel?.metaData?.duration?.toInt() ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

    override val createdAtTime: String?
        get() = messageModel?.messageAt ?: ""

    override val repostOwnerName: String?
        get() = messageModel?.repostModel?.owner?.userName ?: ""

    override val repostOwnerId: String?
        get() = messageModel?.repostModel?.owner?.userId ?: ""

    /**
     * A null or empty comment count gives "" instead of a formatted zero. Otherwise the count is
     * parsed to Long and passed to Utility.formatNumber.
     */
    val commentsCount: String?
        get() {
            return if (!TextUtils.isEmpty(messageModel?.noOfComments)) Utility.formatNumber(
                messageModel?.noOfComments?.toLong() ?: 0
            ) else ""
        }

    /**
     * This writes into the latest message only. When messages is null or empty, nothing is stored.
     */
    fun setCommentsCount(count: String) {
        messageModel?.noOfComments = count
    }

    val descriptionDataForMessage: String?
        get() = messageModel?.descriptionData ?: ""

    val descriptionTextForMessage: String?
        get() = messageModel?.descriptionText ?: ""

    override val spriteImagePath: String?
        get() = messageModel?.spriteImagePath ?: ""

    /**
     * Both this and obj return the model itself, so callers working through the interface can
     * reach the concrete LoopsModel.
     */
    override val loopsModel: LoopsModel?
        get() = this

    // The most recent message is the last one in the list
    override val messageModel: MessageModel?
        get() = if (messages?.isNotEmpty() == true) {
            // A null or empty list gives null, which is what makes every message-based getter fall
            // back to its default.
            messages!![messages!!.size - 1]
        } else null

    override val obj: LoopsModel
        get() = this

    /**
     * This returns the loop-level community field, not anything taken from the latest message.
     */
    override fun community(): CommunityModel? {
        return community
    }

    /**
     * The declared type is non-null String, so a missing ad config gives "".
     */
    override val adURL: String
        get() = messageModel?.adConfigModel?.adsURL ?: ""

    /**
     * This comes from the latest message and is null when there are no messages.
     */
    override fun section(): PlacementSectionModel? {
        return messageModel?.section
    }

}
