/*
 * Declares the camera and upload contract reached through NavigatorRegistry.cameraNavigator. It
 * covers uploading loops, messages, comments and videos, and reporting single-upload failures. It
 * also covers running FFmpeg commands through a caller-supplied WorkManager, opening the camera in
 * its several modes, and setting up Giphy and compression.
 */
package com.lanmedor.core.other

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.lanmedor.core.data.model.ActionModel
import com.lanmedor.core.data.model.CommentModel
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.GroupModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.model.SettingsModel
import com.lanmedor.core.data.model.VideoParamsModel

interface CameraActivityNavigatorListener {
    fun uploadLoopVideo(context: Context, messageModel: MessageModel)
    fun uploadLoop(context: Context, loopsModel: LoopsModel)
    fun checkIsVideoTrimViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean
    fun uploadComment(context: Context, commentModel: CommentModel)
    /**
     * The caller supplies the WorkManager instance. tag and chatId travel with the raw command
     * string so the work can be identified.
     */
    fun startFFMpegCommand(workManager: WorkManager, command: String, tag: String, chatId: String)
    fun uploadVideo(context: Context, videoParamsModel: VideoParamsModel)
    /**
     * Same signature as AiActivityNavigatorListener.openCameraActivityForCreateLoop, so one class
     * can implement both.
     */
    fun openCameraActivityForCreateLoop(
        context: Context,
        communityModel: CommunityModel?,
        isFromSignUp: Boolean,
        isFromPersonalization: Boolean,
        isWelcomeLoop: Boolean?
    )
    fun openCameraFragment(context: Context, layoutId: Int)
    /**
     * Counterpart of uploadLoopVideo for a failed upload of one MessageModel.
     */
    fun failedSingleMessageUpload(context: Context, messageModel: MessageModel)
    /**
     * Counterpart of uploadLoop for a failed upload of one LoopsModel.
     */
    fun failedSingleLoopUpload(context: Context, loopsModel: LoopsModel)
    fun openCameraActivityFromTutorial(
        context: Context,
        communityModel: CommunityModel?,
        templateId: Int?,
        templateFlag: Boolean?,
        templateTitle: String?,
        templateDescription: String?
    )
    /**
     * Every parameter after context is nullable, including the flags, so callers may pass null for
     * any of them.
     */
    fun openCameraActivityForPostVideo(
        context: Context,
        chatId: String?,
        communityId: String?,
        group: GroupModel?,
        actionList: ArrayList<ActionModel>?,
        communityModel: CommunityModel?,
        settings: SettingsModel?,
        isLongPress: Boolean?,
        isLoopQnA: Boolean?,
        isFromSignUp: Boolean?,
        isFromPersonalization: Boolean?
    )
    /**
     * The Giphy API key comes from the caller rather than being read here.
     */
    fun configureGiphy(context: Context, apiKey: String)
    fun openSquareCameraActivity(context: Context, chatId: String, videoId: String)
    fun compressionInit()
}
