/*
 * Acts on the outcome of an SSO login for one embed. Success runs the optional callback, repeats
 * auto-login through EmbedManager when a token is present, and loads the embed's data; failure
 * marks the matching EmbedViewModel FAILED and notifies its embedInterface.
 */
package com.lanmedor.core.data.viewmodel

import android.app.Activity
import android.text.TextUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.EmbedPlacementLoadStatus
import com.lanmedor.core.data.model.EmbedViewModel

class EmbedLoginResultHandler(
    private val callback: (() -> Unit)?,
    private val token: String,
    private val embedManager: EmbedManager,
    private val activity: Activity,
    private val embedId: String,
    private val uniqueId: String,
    private val isFullScreenEmbed: Boolean,
    private val params: HashMap<String, Any?>?
) : (Boolean) -> Unit {
    override fun invoke(isSSOLoginSuccess: Boolean) {
        if (isSSOLoginSuccess) {
            // Handle success
            callback?.invoke()

            // An empty token skips the auto-login call, but the data load below still runs.
            if (!TextUtils.isEmpty(token)) embedManager.autoLoginWithSSOLogin(
                activity,
                embedId,
                uniqueId,
                token,
                isFullScreenEmbed,
                params
            )
            embedManager.loadEmbedDataByEmbedId(activity, embedId, uniqueId, token)
            return
        } else {
            // Handle failure
            val embedViewModel: EmbedViewModel? =
                embedManager.getViewModelBaseOnEmbedId(embedId, uniqueId)
            // If no view model matches this embedId and uniqueId, the failure is dropped without
            // any callback.
            if (embedViewModel != null) {
                embedViewModel.embedStatus = EmbedPlacementLoadStatus.FAILED
                if (embedViewModel.embedInterface != null) embedViewModel.embedInterface!!.onEmbedFailure(
                    true
                )

                // noNetwork is sent in addition to onEmbedFailure(true), and only when the device
                // is offline.
                if (!Utility.isNetworkAvailable(
                        activity
                    )
                ) {
                    embedViewModel.embedInterface?.noNetwork()
                }
            }

        }
    }
}
