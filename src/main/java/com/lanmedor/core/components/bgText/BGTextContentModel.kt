/*
 * Serializable content holding one required text string; decoding input without it fails.
 */
package com.lanmedor.core.components.bgText

import kotlinx.serialization.Serializable

@Serializable
data class BGTextContentModel(val text: String)
