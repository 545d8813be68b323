/*
 * Returns a callback that, when run, cancels all notifications, clears the stored user, resets
 * feed and brand state, avatar data and pending network requests, then restarts at the get-started
 * screen.
 */
package com.lanmedor.core.common

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent

import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.GenuinClassResolver
import com.lanmedor.core.R
import com.lanmedor.core.data.remote.webservices.RetrofitBuilder
import com.lanmedor.core.data.viewmodel.BrandListManager
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.ui.activity.AppCompatEmbedActivity

typealias LogoutAction2 = () -> Unit

// Clears notifications, user data and pending requests, then opens the login screen
fun logoutAction(activity: Activity): LogoutAction2 = {
    try {
        // Only these steps are guarded, so a failure here is logged and the resets below still
        // run.
        val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
        GenuInApplication.getInstance()?.clearUserInfo()
    } catch (e: Exception) {
        Utility.showLogException(e)
    }
    FeedViewModel.getInstance()?.reset()
    BrandListManager.getInstance()?.reset()
    Utility.clearAvatarData()
    RetrofitBuilder.allRequestsCancel()
    val genuinActivityClass = GenuinClassResolver.getGenuinActivityClass(GenuinClassResolver.GET_STARTED_ACTIVITY)
    if (genuinActivityClass != null) {
        // When the resolver returns null, cleanup still happens but no screen is opened.
        val intent = Intent(activity, genuinActivityClass)
        // NEW_TASK with CLEAR_TASK empties the existing back stack, so Back cannot return to the
        // logged-out user's screens.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("isDelay", true)
        intent.putExtra("shouldOpenLogin", true)
        AppCompatEmbedActivity.startActivity(activity, intent, true)
        // Called right after starting the activity so the new screen uses the slide-up transition.
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }
}
