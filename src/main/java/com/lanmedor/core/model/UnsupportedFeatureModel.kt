/*
 * Serializable pair of optional title and body strings, each defaulting to null.
 */
package com.lanmedor.core.model

import kotlinx.serialization.Serializable

@Serializable
data class UnsupportedFeatureModel(
   var title: String? = null,
   var body: String? = null
)
