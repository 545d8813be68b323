/*
 * Both download outcomes show the snackbar with a success flag, resume the current video and set
 * fragment.videoDownloader to null.
 */
package com.lanmedor.lanmedor

import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.interfaces.OnVideoDownload

class VideoDownloadListener(private val fragment: FeedFragment) : OnVideoDownload {
    override fun onSuccessfullyDownloadVideo() {
        Utility.showDownloadCompleteSnackBar(fragment.context, true, true)
        fragment.playCurrentVideo()
        fragment.videoDownloader = null
    }

    override fun onDownloadVideoFailure(code: Int) {
        // The failure snackbar does not depend on the error code.
        Utility.showDownloadCompleteSnackBar(fragment.context, false, true)
        fragment.playCurrentVideo()
        fragment.videoDownloader = null
    }
}
