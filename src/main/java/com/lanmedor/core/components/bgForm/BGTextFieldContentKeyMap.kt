/*
 * Serializable holder of three optional strings, each defaulting to null when absent.
 */
package com.lanmedor.core.components.bgForm

import kotlinx.serialization.Serializable

@Serializable
data class BGTextFieldContentKeyMap (
    val text: String? = null,
    val label: String? = null,
    val placeholder: String? = null
)
