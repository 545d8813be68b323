/*
 * Starts the view SDK for a user, uploads a profile photo with isDirectUpload set, and follows it
 * through WorkManager to the server's upload store and back to the listener. The work is tagged
 * with the photo's path, which is how the test finds its WorkInfo. Each stage is awaited with
 * waitUntil, because the upload, the end of the work and the listener call all happen off the test
 * thread.
 */
package com.lanmedor.core.data.remote.service

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.core.interfaces.IOnImageUploadListener
import com.lanmedor.core.data.model.ChangeProfilePhotoModel
import com.lanmedor.core.data.viewmodel.ChangeProfilePhotoManager
import com.lanmedor.core.di.SdkTestSupport.server
import com.lanmedor.core.di.SdkTestSupport.waitUntil
import com.lanmedor.lanmedor.startViewSdk
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UploadWorkerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun profilePhotoIsPutToTheAddressTheServerGave() {
        startViewSdk(app, "photo-owner")
        // The file name _avatar.png becomes the last part of the stored key below.
        val photo = File(app.cacheDir, "_avatar.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        var heard: String? = null
        ChangeProfilePhotoManager.instance!!.setListener(object : IOnImageUploadListener {
            override fun onImageUploadSuccess() { heard = "success" }
            override fun onImageUploadFailure(imgFailedUploadError: String?) { heard = imgFailedUploadError }
        })

        ChangeProfilePhotoManager.instance!!.uploadProfilePhoto(app, ChangeProfilePhotoModel().apply { profileImagePath = photo.path; isDirectUpload = true })
        // The expected key joins the profile_images prefix, the genu_user preference (read after
        // startViewSdk has run) and the file name.
        val path = "uploads/profile_images/" + SharedPrefUtils.getStringPreference(app, "genu_user") + "_avatar.png"
        waitUntil("the upload") { server.uploads.files.containsKey(path) }
        assertArrayEquals(byteArrayOf(1, 2, 3), server.uploads.files[path])
        // single() also fails unless exactly one work item carries this tag.
        waitUntil("the work's end") { WorkManager.getInstance(app).getWorkInfosByTag(photo.path).get().single().state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfosByTag(photo.path).get().single().state)
        // The listener may hear after the work has ended, so it gets its own wait.
        waitUntil("the listener") { heard != null }
        assertEquals("success", heard)
    }
}
