/*
 * Uploads a new profile photo in two stages. uploadProfilePhoto queues a one-off WorkManager job
 * that runs UploadWorker with the image path and a JSON-serialized VideoParamsModel.
 * callUpdateProfilePhotoAPI then sends a PATCH to the user profile endpoint with the image name
 * and the avatar flag. When that call succeeds, it rewrites the cached user object in shared
 * preferences and notifies the listener. The single listener is set through setListener on the
 * shared instance, and both callbacks read it with !!, so a listener must be set before the API
 * call is made.
 */
package com.lanmedor.core.data.viewmodel

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.interfaces.IOnImageUploadListener
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.model.ChangeProfilePhotoModel
import com.lanmedor.core.data.model.UserModel
import com.lanmedor.core.data.model.VideoParamsModel
import com.lanmedor.core.data.remote.service.UploadWorker
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Use it through the companion's instance so that the listener set by setListener is the same one
 * the API callbacks notify.
 */
class ChangeProfilePhotoManager {
    private var workManager: WorkManager? = null
    /**
     * The callbacks and the catch block dereference this with !!, so it must be non-null whenever
     * callUpdateProfilePhotoAPI runs or completes.
     */
    private var listener: IOnImageUploadListener? = null

    /**
     * Only queues the background upload and returns at once; the listener is not notified here.
     */
    fun uploadProfilePhoto(context: Context, model: ChangeProfilePhotoModel) {
        val chatConfig = VideoParamsModel()
        chatConfig.from = "profile_photo"
        chatConfig.profilePhotoModel = model
        chatConfig.isImageRequired = true
        chatConfig.isVideoRequired = false
        // profileImagePath must be non-null, or the !! throws before any work is queued.
        chatConfig.imageFile = model.profileImagePath!!

        // WorkManager.getInstance returns the process-wide singleton, so assigning it again on
        // each call does not create new queues.
        workManager = WorkManager.getInstance(context)

        // The worker receives the image path both as DP_PATH and inside the Gson JSON of
        // chatConfig. Tagging the request with the same path lets this upload be looked up or
        // cancelled by tag through WorkManager.
        val uploadWorkRequest: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(UploadWorker::class.java)
                .setInputData(
                    Data.Builder().putString("from", "profile_photo")
                        .putString("whichSession", "session_image")
                        .putString("DP_PATH", model.profileImagePath!!)
                        .putString(
                            "videoConfigModel", Gson().toJson(chatConfig)
                        )
                        .build()
                )
                .addTag(model.profileImagePath!!)
                .build()

        workManager?.enqueue(uploadWorkRequest)
    }

    fun setListener(listener: IOnImageUploadListener?) {
        this.listener=listener
    }

    /**
     * Wraps the fields in a "user" object, so the body is
     * {"user":{"is_avatar":...,"profile_image":...}}, and sends it with the PATCH method.
     */
    fun callUpdateProfilePhotoAPI(context: Context?,photoModel: ChangeProfilePhotoModel){
        try {
            val params = JSONObject()
            params.put("is_avatar", photoModel.isAvatar)
            params.put("profile_image", photoModel.profileImageName)
            val jsonObject = JSONObject()
            jsonObject.put("user", params)
            val body = Utility.getRequestBody(jsonObject.toString())
            BaseAPIService(context, "users/update_user_profile", body,
                true, object : ResponseListener {
                    override fun onSuccess(response: String) {
                        // The cached user JSON is read, patched and written back under the same
                        // "user_object" key, so later reads see the new photo without another
                        // fetch.
                        val userStr = SharedPrefUtils.getStringPreference(context, "user_object")
                        val userModel = Gson().fromJson(userStr, UserModel::class.java)

                        userModel.isAvatar = photoModel.isAvatar
                        // The cache stores the local path, not the uploaded name that was sent to
                        // the server.
                        userModel.profileImage = photoModel.profileImagePath
                        // The three sized image fields are blanked so that none of them still
                        // points at the previous photo.
                        userModel.profileImageL = ""
                        userModel.profileImageM = ""
                        userModel.profileImageS = ""

                        val userModelString = Gson().toJson(userModel, UserModel::class.java)
                        SharedPrefUtils.setStringPreference(context, "user_object", userModelString)

                        listener!!.onImageUploadSuccess()
                    }

                    override fun onFailure(error: String) {
                        listener!!.onImageUploadFailure(error)
                    }
                },"PATCH",false)

        }catch (e: Exception){
            // Exceptions thrown while building the request are reported through the same failure
            // callback as a failed API response.
            listener!!.onImageUploadFailure(e.message)
            Utility.showLogException(e)
        }
    }

    companion object {
        private var sharedInstance: ChangeProfilePhotoManager? = null

        /**
         * Created on first access and reused afterwards, so every caller shares one manager and
         * one listener.
         */
        @JvmStatic
        val instance: ChangeProfilePhotoManager?
            get() {
                if (sharedInstance == null) {
                    sharedInstance = ChangeProfilePhotoManager()
                }
                return sharedInstance
            }
    }
}
