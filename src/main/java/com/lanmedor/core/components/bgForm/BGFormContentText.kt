/*
 * Holds serializable text content and key maps for form controls, plus the values and callbacks a
 * form field exposes to its control.
 */
package com.lanmedor.core.components.bgForm

import kotlinx.serialization.Serializable

/**
 * Content of a form control with a title, such as a submit button.
 */
@Serializable
data class BGFormContentTextJson(
    val text: String? = null,
    val label: String? = null,
    val title: String? = null
) {
    /**
     * Title wins over text, and text over label. For example, text "Send" with label "Go" gives
     * "Send", and all three null give null.
     */
    fun resolve(): String? = title ?: text ?: label
}

@Serializable
data class BGFormContentTextKeyMap(
    val text: String? = null,
    val label: String? = null,
    val title: String? = null
)

/**
 * What a form field hands to the control that shows it.
 */
interface BGFormFieldContract {
    val fieldId: String
    val value: Any?
    val error: ErrorModel?
    val onValueChange: (Any?) -> Unit
    val onBlur: () -> Unit
}
