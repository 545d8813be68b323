/*
 * Chainable builder for SSO, view and navigation settings, kept in a shared
 * MutableState<ViewConfig>. Every setter replaces the state with a copy, so fields it does not
 * name keep their values.
 */
package com.lanmedor.core.utility

import androidx.compose.runtime.MutableState
import com.lanmedor.core.model.ViewConfig
import com.lanmedor.core.navigation.FullScreenMode
import java.util.HashMap

class BGViewConfigBuilder(private val configState: MutableState<ViewConfig>) {
    fun setSSOConfig(ssoToken: String, params: HashMap<String, Any>? = null) = apply {
        configState.value = configState.value.copy(
            ssoToken = ssoToken,
            params = params
        )
    }

    fun setConfig(
        contextualParams: HashMap<String, Any>? = null,
        isShowProfile: Boolean = true,
        isDirectDeepLinkEnabled: Boolean = false,
        isDirectDeepLinkWithLoginEnabled: Boolean = false,
        interactionDeepLink: String = ""
    ) = apply {
        // Every argument left out falls back to its default: null params, profile shown, deep
        // links off and an empty link. A true isDirectDeepLinkWithLoginEnabled forces
        // isDirectDeepLinkEnabled to true.
        configState.value = configState.value.copy(
            contextualParams = contextualParams,
            isShowProfile = isShowProfile,
            interactionDeepLink = interactionDeepLink,
            isDirectDeepLinkEnabled = isDirectDeepLinkEnabled || isDirectDeepLinkWithLoginEnabled,
            isDirectDeepLinkWithLoginEnabled = isDirectDeepLinkWithLoginEnabled
        )
    }

    fun setNavigationConfig(navConfig: FullScreenMode) = apply {
        configState.value = configState.value.copy(navConfig = navConfig)
    }
}
