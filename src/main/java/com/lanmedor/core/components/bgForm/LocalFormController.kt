package com.lanmedor.core.components.bgForm

import androidx.compose.runtime.compositionLocalOf

/** Exposes the nearest [FormController] to BG form field composables; null when none is provided. */
val LocalFormController = compositionLocalOf<FormController?> { null }
