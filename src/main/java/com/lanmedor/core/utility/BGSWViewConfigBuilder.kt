/*
 * Chainable builder that writes into a shared MutableState<ViewConfig>. Each setter stores a copy
 * with only its own fields replaced, so other fields keep their values and readers of the state
 * see a new value.
 */
package com.lanmedor.core.utility

import androidx.compose.runtime.MutableState
import com.lanmedor.core.model.ViewConfig
import java.util.HashMap

class BGSWViewConfigBuilder(private val configState: MutableState<ViewConfig>) {

    fun setSSOConfig(ssoToken: String, params: HashMap<String, Any>? = null) = apply {
        configState.value = configState.value.copy(
            ssoToken = ssoToken,
            params = params
        )
    }

    fun setConfig(
        contextualParams: HashMap<String, Any>? = null,
        isDirectDeepLinkEnabled: Boolean = false,
        isDirectDeepLinkWithLoginEnabled: Boolean = false,
        interactionDeepLink: String = ""
    ) = apply {
        // Omitted arguments are reset to their defaults rather than kept. Passing (false, true)
        // for the two deep link flags stores isDirectDeepLinkEnabled = true.
        configState.value = configState.value.copy(
            contextualParams = contextualParams,
            interactionDeepLink = interactionDeepLink,
            isDirectDeepLinkEnabled = isDirectDeepLinkEnabled || isDirectDeepLinkWithLoginEnabled,
            isDirectDeepLinkWithLoginEnabled = isDirectDeepLinkWithLoginEnabled
        )
    }
}
