/*
 * Bundles the settings for opening a view: an SSO token, a deep-link target and its flags,
 * optional parameter maps and a full-screen mode. Every field has a default, so callers set only
 * what they need.
 */
package com.lanmedor.core.model

import com.lanmedor.core.navigation.FullScreenMode

data class ViewConfig(
    val contextualParams: HashMap<String, Any>? = null,
    val ssoToken: String = "",
    val params: HashMap<String, Any>? = null,
    val isShowProfile: Boolean = false,
    val interactionDeepLink: String = "",
    val isDirectDeepLinkEnabled: Boolean = false,
    val isDirectDeepLinkWithLoginEnabled: Boolean = false,
    val navConfig: FullScreenMode? = null
)
