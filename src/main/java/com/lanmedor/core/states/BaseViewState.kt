/*
 * Holds link display settings, shared down the composition through a local that defaults to null.
 */
package com.lanmedor.core.states

import androidx.compose.runtime.compositionLocalOf

data class BaseViewState(
    val linkOutOrientation: String? = null,
    val isShowLinks: Boolean = false,
)

val LocalBaseViewState = compositionLocalOf<BaseViewState?> { null }
