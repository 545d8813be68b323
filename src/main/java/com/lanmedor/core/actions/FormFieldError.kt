/*
 * Holds one form field's error text and whether an icon shows, which defaults to true.
 */
package com.lanmedor.core.actions

data class FormFieldError(
    val message: String?,
    val showIcon: Boolean = true
)
