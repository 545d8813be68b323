/*
 * Mutable serializable holder of google, apple and brand flags plus a brand SSO id, mapped to
 * snake_case JSON keys.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SocialLogin {
    @SerialName ("google")
    /**
     * Absent keys leave false, but an explicit JSON null decodes to null.
     */
    var google: Boolean? = false

    @SerialName("apple")
    var apple: Boolean? = false

    @SerialName("brand")
    var brand: Boolean? = false

    @SerialName("brand_sso_id")
    var brandSSOId: String? = null
}
