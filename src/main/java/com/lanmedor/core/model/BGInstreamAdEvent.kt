/*
 * Models in-stream ad events as a closed set: load outcomes, plus per-ad events carrying an index,
 * total and type.
 */
package com.lanmedor.core.model

sealed interface BGInstreamAdEvent {

    data object Loading : BGInstreamAdEvent
    data class Loaded(val count: Int) : BGInstreamAdEvent
    data object NoAds : BGInstreamAdEvent

    data class Appeared(val index: Int, val total: Int, val type: String) : BGInstreamAdEvent
    data class Started(val index: Int, val total: Int, val type: String) : BGInstreamAdEvent
    /**
     * Carries two indices, from and to, rather than one position.
     */
    data class Changed(val from: Int, val to: Int) : BGInstreamAdEvent
    data class NoFill(val index: Int, val total: Int, val type: String) : BGInstreamAdEvent
}
