/*
 * Bundles one field's id, current value, error, and change and blur callbacks as
 * BGFormFieldContract.
 */
package com.lanmedor.core.components.bgForm

data class BGFormFieldProps(
    override val fieldId: String,
    override val value: Any?,
    override val error: ErrorModel?,
    override val onValueChange: (Any?) -> Unit,
    override val onBlur: () -> Unit
) : BGFormFieldContract
