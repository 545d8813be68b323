// Stand-in for the RudderStack Kotlin SDK (not served by a registry here): only the members this project calls.
package com.rudderstack.sdk.kotlin.core.internals.logger

object LoggerAnalytics {
    fun debug(log: String) = println("RudderStack debug: $log")

    fun error(log: String) = System.err.println("RudderStack error: $log")
}
