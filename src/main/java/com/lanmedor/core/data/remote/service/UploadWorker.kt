/*
 * Uploads one image file in two steps as a WorkManager job and reports the outcome through
 * EventBus. doWork reads the input, prepareDpFile works out the file and its upload name, and
 * uploadDp asks the API for an upload URL at a path chosen by "from". Its success callback passes
 * that URL to startDpUpload, which sends the file, and each outcome is turned into an event for
 * that kind of upload. The fields set in doWork are read later by these callbacks. The worker
 * stays registered on EventBus until the second step ends or a CancelDpEvent arrives.
 */
package com.lanmedor.core.data.remote.service

import android.content.Context
import android.text.TextUtils
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.LinkOutImageUploadEvent
import com.lanmedor.core.core.enums.TranscriptionUploadEvent
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.eventbus.CancelDpEvent
import com.lanmedor.core.data.eventbus.CommunityDpUploadEvent
import com.lanmedor.core.data.eventbus.DpChangeEvent
import com.lanmedor.core.data.eventbus.ProfilePhotoUploadedEvent
import com.lanmedor.core.data.model.ChangeProfilePhotoModel
import com.lanmedor.core.data.model.GroupModel
import com.lanmedor.core.data.model.VideoParamsModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.data.remote.webservices.ProgressInterceptor
import com.lanmedor.core.data.viewmodel.ChangeProfilePhotoManager
import com.google.gson.Gson
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import java.io.File
import java.net.URL

class UploadWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {
    /**
     * Selects the storage path in uploadDp and which events the callbacks post; a missing key is
     * read as the text "null", which matches no branch.
     */
    lateinit var from: String
    lateinit var dpFile: String
    lateinit var dpFileName: String
    /**
     * Stays "" unless "from" is "dp", so the cancel check and the output data then use an empty
     * id.
     */
    var chatId = ""
    /**
     * Set only for "dp" runs, and only sendBroadCastForDPUploaded reads it; reading it in other
     * runs would throw because it was never set.
     */
    lateinit var groupModel: GroupModel
    lateinit var dpDataFile: File
    /**
     * Stays null until startDpUpload runs, so a cancel can only stop the second request, the file
     * transfer.
     */
    private var apiService: BaseAPIService? = null
    /**
     * Set only for "profile_photo" runs, which are the only ones that reach
     * sendBroadCastForProfilePhotoUploaded.
     */
    lateinit var videoConfigModel: VideoParamsModel

    // Splits an absolute URL into "scheme://host[:port]" and the remaining path.
    private fun getBaseURLAndPath(urlString: String): Array<String> {
        return try {
            val uri = URL(urlString)
            val base = uri.protocol + "://" + uri.authority
            arrayOf(base, urlString.substring(base.length))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            arrayOf("", "")
        }
    }

    override fun doWork(): Result {
        val data = inputData
        // getString returns null for a missing key, and toString turns that into the text "null",
        // not an empty string.
        dpFile = data.getString("DP_PATH").toString()
        from = data.getString("from").toString()
        data.getString("whichSession")
        // This parsing sits outside the try below, so a Gson error here leaves doWork as an
        // exception instead of a Result.failure.
        if (from.equals("dp", ignoreCase = true)) {
            chatId = data.getString("chatId").toString()
            val dpData = data.getString("change_dp").toString()
            groupModel = Gson().fromJson(dpData, GroupModel::class.java)
        } else if (from.equals("profile_photo", ignoreCase = true)) {
            val strVideo = data.getString("videoConfigModel").toString()
            videoConfigModel = Gson().fromJson(strVideo, VideoParamsModel::class.java)
        }
        return try {
            // Registers before any request starts, so a CancelDpEvent posted while the upload is
            // running reaches onCancelWorker.
            EventBus.getDefault().register(this)
            prepareDpFile()
            // uploadDp catches its own exceptions and hands the result to callbacks, so success
            // here only means that no exception reached this method.
            uploadDp()
            // Both branches store chatId under "chatId"; for runs other than "dp" the value is "".
            val outputData = if (TextUtils.isEmpty(chatId)) {
                Data.Builder().putString("chatId", "")
                    .build()
            } else {
                val outData: Data.Builder = Data.Builder().putString("chatId", chatId)
                outData.build()
            }
            Utility.showLog("TAG", "worker success")
            Result.success(outputData)
        } catch (throwable: Throwable) {
            // Any error ends the work as a failure.
            Result.failure()
        }
    }

    @Subscribe
    fun onCancelWorker(cancelDpEvent: CancelDpEvent?) {
        // Unregisters whenever any cancel event arrives, even one for another chat. The request is
        // cancelled only when the ids match and the second step has started.
        if (cancelDpEvent != null) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
            val modelChatId = cancelDpEvent.chatId
            if (modelChatId == chatId && apiService != null) {
                apiService?.cancelCall()
            }
        }
    }

    override fun onStopped() {
        Utility.showLog("TAG", "Worker Stopped")
        super.onStopped()
    }

    private fun prepareDpFile() {
        // dpDataFile and dpFileName are set only when a path was given; startDpUpload reads
        // dpDataFile later.
        if (!TextUtils.isEmpty(dpFile)) {
            dpDataFile = File(dpFile)
            dpFileName = dpDataFile.getName()
            // Names starting with "_" get the stored user prefix.
            if (dpFileName.startsWith("_")) {
                // For example, "_abc.png" with a stored name "u1" becomes "u1_abc.png".
                val userName = SharedPrefUtils.getStringPreference(applicationContext, "genu_user")
                dpFileName = userName + dpFileName
            }
        }
    }

    private fun uploadDp() {
        try {
            val requestBody: RequestBody?
            val endPoint: String
            val obj = JSONObject()
            obj.put("contentType", "image/png")
            // This matching is exact and case-sensitive, unlike the ignoreCase checks in doWork,
            // so "dp" and any value not listed use the else path.
            when (from) {
                "community_dp" -> {
                    endPoint = "users/video/upload/create_upload_url"
                    obj.put("path", "uploads/profile_images/community/$dpFileName")
                }

                "profile_photo" -> {
                    endPoint = "users/video/upload/create_upload_url"
                    obj.put("path", "uploads/profile_images/$dpFileName")
                }

                "community_banner" -> {
                    endPoint = "users/video/upload/create_upload_url"
                    obj.put("path", "uploads/community/banner/$dpFileName")
                }

                "link_out" -> {
                    endPoint = "users/video/upload/create_upload_url"
                    obj.put("path", "uploads/linkouts/$dpFileName")
                }

                "transcription_preview" -> {
                    endPoint = "users/preview/upload/create_upload_url"
                    obj.put("path", "uploads/rt/video/preview/$dpFileName")
                }

                else -> {
                    endPoint = "users/video/upload/create_upload_url"
                    obj.put("path", "uploads/profile_images/rt/$dpFileName")
                }
            }
            // The body asks for a PNG upload at the chosen path, for example
            // {"contentType":"image/png","path":"uploads/linkouts/x.png"}.
            requestBody = Utility.getRequestBody(obj.toString())

            BaseAPIService(applicationContext,
                endPoint,
                requestBody,
                true,
                object : ResponseListener {
                    override fun onSuccess(response: String) {
                        try {
                            val jsonObject = JSONObject(response)
                            val jsonObjectData = jsonObject.getJSONObject("data")
                            // When "uploadURL" is missing or empty, the second step never starts
                            // and no event is posted. A missing "data" object ends up in the catch
                            // below.
                            val s3UploadUrl = jsonObjectData.optString("uploadURL", "")
                            if (!TextUtils.isEmpty(s3UploadUrl)) {
                                val baseAndPath = getBaseURLAndPath(s3UploadUrl)
                                // The upload URL is split because this BaseAPIService constructor
                                // takes the base URL and the path as separate arguments.
                                startDpUpload(baseAndPath[0], baseAndPath[1])
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFailure(error: String) {
                        // A "dp" run posts nothing when this first request fails. For
                        // "profile_photo" the flag is true because that method's parameter means
                        // failure.
                        when (from) {
                            "community_dp", "community_banner" -> sendBroadCast(false)
                            "profile_photo" -> sendBroadCastForProfilePhotoUploaded(true)
                            "link_out" -> {
                                val uploadEvent = LinkOutImageUploadEvent()
                                uploadEvent.linkRowId = ""
                                uploadEvent.isSuccess = false
                                uploadEvent.previewFile = dpFile
                                EventBus.getDefault().post(uploadEvent)
                            }

                            "transcription_preview" -> {
                                val uploadEvent = TranscriptionUploadEvent()
                                EventBus.getDefault().post(uploadEvent)
                            }
                        }
                    }
                }, "POST", false)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun startDpUpload(baseUrl: String, endPoint: String) {
        val requestBody: RequestBody? = Utility.getDPRequestBody(dpDataFile)
        apiService = BaseAPIService(applicationContext,
            baseUrl,
            endPoint,
            requestBody,
            object : ResponseListener {
                override fun onSuccess(response: String) {
                    // Each callback unregisters before posting, so this worker no longer receives
                    // cancel events once the transfer has ended.
                    unRegisterEventBus()
                    when {
                        // Only this branch ignores case. The later branches compare exactly, the
                        // same way uploadDp matched the path.
                        from.equals("dp", ignoreCase = true) -> sendBroadCastForDPUploaded()
                        from.equals("community_dp", ignoreCase = true) ||
                            from.equals("community_banner", ignoreCase = true) -> sendBroadCast(true)
                        from == "link_out" -> {
                            val uploadEvent = LinkOutImageUploadEvent()
                            uploadEvent.linkRowId = ""
                            uploadEvent.isSuccess = true
                            uploadEvent.previewFile = dpFile
                            uploadEvent.uploadedFileName = dpFileName
                            EventBus.getDefault().post(uploadEvent)
                        }

                        from == "transcription_preview" -> {
                            val uploadEvent = TranscriptionUploadEvent()
                            // Reports the full storage path, which matches the
                            // "transcription_preview" path built in uploadDp. The link_out event
                            // above carries only the file name.
                            uploadEvent.fileName = "uploads/rt/video/preview/$dpFileName"
                            EventBus.getDefault().post(uploadEvent)
                        }

                        // false means success, so a direct-upload profile photo goes on to the
                        // profile update call instead of an event.
                        from == "profile_photo" -> sendBroadCastForProfilePhotoUploaded(false)
                    }
                }

                override fun onFailure(error: String) {
                    unRegisterEventBus()
                    when {
                        from.equals("community_dp", ignoreCase = true) ||
                            from.equals("community_banner", ignoreCase = true) -> sendBroadCast(false)
                        from == "link_out" -> {
                            val uploadEvent = LinkOutImageUploadEvent()
                            uploadEvent.linkRowId = ""
                            uploadEvent.isSuccess = false
                            uploadEvent.previewFile = dpFile
                            EventBus.getDefault().post(uploadEvent)
                        }

                        from == "transcription_preview" -> {
                            val uploadEvent = TranscriptionUploadEvent()
                            EventBus.getDefault().post(uploadEvent)
                        }

                        from == "profile_photo" -> sendBroadCastForProfilePhotoUploaded(true)
                    }
                }
            },
            object : ProgressInterceptor.ProgressListener {
                override fun onProgress(progress: Long, total: Long, done: Boolean) {
                }
            })
    }

    /**
     * The check keeps a second unregister, for example after onCancelWorker has already run, from
     * reaching EventBus.
     */
    private fun unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun sendBroadCastForDPUploaded() {
        // isRemove is false because this event reports a new picture that has been uploaded, not
        // one that was removed.
        val dpChangeEvent = DpChangeEvent()
        dpChangeEvent.chatId = chatId
        dpChangeEvent.isRemove = false
        dpChangeEvent.groupModel = groupModel
        dpChangeEvent.dpName = dpFileName
        dpChangeEvent.dpFile = dpFile
        EventBus.getDefault().post(dpChangeEvent)
    }

    private fun sendBroadCast(isSuccess: Boolean) {
        val event = CommunityDpUploadEvent()
        // On failure the name is blanked, so subscribers can't use a file that was never stored.
        event.dpFileName = if (isSuccess) dpFileName else ""
        event.isUploadSuccess = isSuccess
        // One event type serves both community uploads; this flag, set by exact match, tells the
        // banner apart from the picture.
        event.isBanner = from == "community_banner"
        EventBus.getDefault().post(event)
    }

    private fun sendBroadCastForProfilePhotoUploaded(isFailure: Boolean) {
        // A null profilePhotoModel means no event and no API call at all.
        if (videoConfigModel.profilePhotoModel != null) {
            // On success with isDirectUpload set, the profile update API call is made here and no
            // event is posted. Every other case posts the event with the failure flag.
            if (!isFailure && videoConfigModel.profilePhotoModel?.isDirectUpload == true) {
                ChangeProfilePhotoManager.instance?.callUpdateProfilePhotoAPI(
                    applicationContext,
                    videoConfigModel.profilePhotoModel ?: ChangeProfilePhotoModel()
                )
            } else {
                val profilePhotoUploadedEvent = ProfilePhotoUploadedEvent()
                profilePhotoUploadedEvent.isFailure = isFailure
                profilePhotoUploadedEvent.model = videoConfigModel.profilePhotoModel
                EventBus.getDefault().post(profilePhotoUploadedEvent)
            }
        }
    }
}
