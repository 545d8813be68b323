/*
 * Provides a single FormController to content through LocalFormController.
 */
package com.lanmedor.core.components.bgForm

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember

@Composable
fun BGProvideFormInputState(
    content: @Composable () -> Unit
) {
    // remember keeps this controller across recompositions instead of creating a new one each
    // time.
    val formController = remember { FormController() }

    CompositionLocalProvider(
        LocalFormController provides formController,
        content = content
    )
}
