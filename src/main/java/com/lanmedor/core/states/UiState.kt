/*
 * Wraps a loading flag, optional data and optional error message for type T.
 */
package com.lanmedor.core.states

data class UiState<T>(
    var isLoading: Boolean = false,
    val data: T? = null,
    val error: String? = null,
)
