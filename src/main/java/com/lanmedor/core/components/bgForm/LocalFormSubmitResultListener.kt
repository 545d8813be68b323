package com.lanmedor.core.components.bgForm

import androidx.compose.runtime.compositionLocalOf

/**
 * Optional callback that receives each [FormSubmitResult]; null when none is provided.
 */
val LocalFormSubmitResultListener = compositionLocalOf<((FormSubmitResult) -> Unit)?> { null }
