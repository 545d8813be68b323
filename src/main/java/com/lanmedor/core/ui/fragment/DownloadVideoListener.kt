/*
 * Finishes a video download either way: it shows a success or failure snackbar, plays the current
 * video again as an interruption resume, and clears the fragment's download reference, so both
 * outcomes leave the same state.
 */
package com.lanmedor.core.ui.fragment

import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.core.interfaces.OnVideoDownload

internal class DownloadVideoListener(
    private val fragment: FeedAbstractFragment
) : OnVideoDownload {

    override fun onSuccessfullyDownloadVideo() {
        Utility.showDownloadCompleteSnackBar(fragment.activity, true, false)
        fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        fragment.downloadVideo = null
    }

    override fun onDownloadVideoFailure(code: Int) {
        Utility.showDownloadCompleteSnackBar(fragment.activity, false, false)
        fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        fragment.downloadVideo = null
    }
}
