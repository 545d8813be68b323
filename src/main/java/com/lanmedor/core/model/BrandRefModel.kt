/*
 * Holds a brand reference read from the JSON keys brand_id, brand_slug and brand_user_logo, all
 * required.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BrandRefModel (

	@SerialName("brand_id")
	val brandId: Int,

	@SerialName("brand_slug")
	val brandSlug: String,

	@SerialName("brand_user_logo")
	val brandUserLogo:Int
)
