/*
 * Holds which social sign-in options are flagged true, plus a brand SSO id, parsed by Gson from
 * keys such as brand_sso_id.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SocialLogin {
    @SerializedName("google")
    @Expose
    var google: Boolean? = false

    @SerializedName("apple")
    @Expose
    var apple: Boolean? = false

    @SerializedName("brand")
    @Expose
    var brand: Boolean? = false

    @SerializedName("brand_sso_id")
    @Expose
    var brandSSOId: String? = null

}
