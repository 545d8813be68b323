/*
 * Reacts to a login result: a cancel resumes the current feed video, and a completion does
 * nothing.
 */
package com.lanmedor.lanmedor

import com.lanmedor.core.common.KSLoginResultInterface

class LoginReportResultListener(private val fragment: FeedFragment) : KSLoginResultInterface {
    override fun onComplete() {
    }

    override fun onCancel() {
        fragment.playCurrentVideo()
    }
}
