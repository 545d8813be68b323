/*
 * Handles the SSO login outcome for one placement, identified by placementId, styleId and
 * uniqueId. On success it runs loginStatusUpdate, repeats auto-login when the token is non-empty
 * and loads the placement's data with feedInterface; on failure it marks the matching
 * EmbedViewModel FAILED and tells that model's embedInterface.
 */
package com.lanmedor.core.data.viewmodel

import android.app.Activity
import android.text.TextUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.EmbedPlacementLoadStatus
import com.lanmedor.core.core.interfaces.EmbedInterface
import com.lanmedor.core.data.model.EmbedViewModel

class PlacementLoginResultHandler(
    private val loginStatusUpdate: (() -> Unit)?,
    private val token: String,
    private val placementManager: PlacementManager,
    private val activity: Activity,
    private val placementId: String,
    private val styleId: String,
    private val uniqueId: String,
    private val isFullScreen: Boolean,
    private val contextualParams: HashMap<String, Any>?,
    private val feedInterface: EmbedInterface?
) : (Boolean) -> Unit {
    override fun invoke(isSSOLoginSuccess: Boolean) {
        if (isSSOLoginSuccess) {
            // Handle success
            loginStatusUpdate?.invoke()

            // Skipped for an empty token; the data load below runs either way, and the return ends
            // the success path.
            if (!TextUtils.isEmpty(token)) placementManager.autoLoginWithSSOLogin(
                activity,
                placementId,
                styleId,
                uniqueId,
                token,
                isFullScreen,
                contextualParams,
                feedInterface
            )
            placementManager.loadPlacementDataByPlacementId(activity, placementId, styleId, uniqueId, token, feedInterface)
            return
        } else {
            // Handle failure
            val embedViewModel: EmbedViewModel? =
                placementManager.getViewModelBaseOnPlacementId(placementId, styleId, uniqueId)
            // With no view model for this placementId, styleId and uniqueId, the failure reaches
            // neither embedInterface nor feedInterface.
            if (embedViewModel != null) {
                embedViewModel.embedStatus = EmbedPlacementLoadStatus.FAILED
                if (embedViewModel.embedInterface != null) embedViewModel.embedInterface!!.onEmbedFailure(
                    true
                )

                // noNetwork follows onEmbedFailure(true) only when the network is unavailable.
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
