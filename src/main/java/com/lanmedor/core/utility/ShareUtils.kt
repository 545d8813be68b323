/*
 * Shares a URL through the system chooser: blank URLs are rejected up front, a plain-text send
 * intent carries the title as subject and the URL as text, and any launch failure is reported as a
 * short toast.
 */
package com.lanmedor.core.utility

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast

object ShareUtils {

    const val SHARE_TITLE = "Share..."
    const val SHARE_KEY: String = "share_url"

    /**
     * title serves as both the subject extra and the chooser heading.
     */
    fun shareUrl(
        context: Context,
        url: String,
        title: String
    ) {
        if (url.isBlank()) {
            showError(context, "Invalid URL")
            return
        }

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, url)
        }

        val chooser = Intent.createChooser(shareIntent, title).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        try {
            // A non-Activity context needs a new task to start an activity
            if (context !is Activity) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Launch failures never reach the caller; the specific ActivityNotFoundException must
            // be caught before the general Exception.
            context.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            showError(context, "No app available to share content")
        } catch (e: Exception) {
            showError(context, "Unexpected error occurred")
        }
    }

    /**
     * Uses the application context so the toast can be shown from any caller context.
     */
    private fun showError(
        context: Context,
        message: String
    ) {
        Toast.makeText(
            context.applicationContext,
            message,
            Toast.LENGTH_SHORT
        ).show()
    }
}
