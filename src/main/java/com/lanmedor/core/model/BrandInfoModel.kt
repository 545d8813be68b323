/*
 * Holds brand details that kotlinx.serialization decodes from snake_case JSON keys, and the
 * private setters mean values are set only by decoding or by the class itself.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BrandInfoModel {
     /**
      * A default of null makes each key optional when decoding, so an absent key leaves its
      * property null.
      */
     @SerialName("brand_id")
     var brandId: Int? = null
          private set

     @SerialName("name")
     var name: String? = null
          private set

     @SerialName("brand_slug")
     var brandSlug: String? = null
          private set

     @SerialName("brand_web_logo")
     var brandWebLogo: String? = null
          private set

     @SerialName("brand_user_logo")
     var brandUserLogo: Int? = null
          private set

     @SerialName("brand_handle")
     var brandHandle: String? = null
          private set
}
