package com.lanmedor.core.data.viewmodel

import android.app.Activity
import android.text.TextUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.EmbedPlacementLoadStatus
import com.lanmedor.core.core.interfaces.EmbedInterface
import com.lanmedor.core.data.model.EmbedViewModel

/**
 * Continues placement loading after SSO login, with the same branches as the embed handler.
 */
class PlacementLoginResultHandler(
    private val onSSOLoginFailure: (() -> Unit)?,
    private val token: String,
    private val placementManager: PlacementManager,
    private val activity: Activity,
    private val embedId: String,
    private val sourceId: String,
    private val placementId: String,
    private val autoLoginEnabled: Boolean,
    private val extraParams: HashMap<String, Any>?,
    private val embedInterface: EmbedInterface?
) : (Boolean) -> Unit {
    override fun invoke(isSSOLoginSuccess: Boolean) {
        if (isSSOLoginSuccess) {
            // Handle success
            onSSOLoginFailure?.invoke()

            // Auto-login is attempted only with a non-empty token; placement data is loaded either
            // way.
            if (!TextUtils.isEmpty(token)) placementManager.autoLoginWithSSOLogin(
                activity,
                embedId,
                sourceId,
                placementId,
                token,
                autoLoginEnabled,
                extraParams,
                embedInterface
            )
            placementManager.loadPlacementDataByPlacementId(activity, embedId, sourceId, placementId, token, embedInterface)
            return
        } else {
            // Handle failure
            val embedViewModel: EmbedViewModel? =
                placementManager.getViewModelBaseOnPlacementId(embedId, sourceId, placementId)
            // The failure path uses the view model's own embedInterface, not the one passed in,
            // and does nothing if no view model matches.
            if (embedViewModel != null) {
                embedViewModel.embedStatus = EmbedPlacementLoadStatus.FAILED
                if (embedViewModel.embedInterface != null) embedViewModel.embedInterface!!.onEmbedFailure(
                    true
                )

                if (!Utility.isNetworkAvailable(
                        activity
                    )
                ) {
                    // Sent in addition to onEmbedFailure, only when the device is offline.
                    embedViewModel.embedInterface?.noNetwork()
                }
            }

        }
    }
}
