// Stand-in for the RudderStack Kotlin SDK (not served by a registry here): only the members this project calls.
package com.rudderstack.sdk.kotlin.core.internals.utils

sealed class Result<out T, out E : Throwable> {
    class Success<T>(val response: T) : Result<T, Nothing>()

    class Failure<E : Throwable>(val error: E) : Result<Nothing, E>()
}
