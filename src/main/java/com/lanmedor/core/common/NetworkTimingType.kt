/*
 * Labels a timed network call by the kind of thing it fetched.
 */
package com.lanmedor.core.common

/**
 * What a timed network call fetched: an API answer or a resource such as a font or an image.
 */
enum class NetworkTimingType {
    API,
    RESOURCE
}
