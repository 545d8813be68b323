package com.lanmedor.core.common

import java.util.HashMap

/**
 * Adapts a result map with a "library_status" key
 * into a `(Boolean) -> Unit` invocation.
 */
class LibraryStatusListener(
    private val callback: (Boolean) -> Unit,
) : (HashMap<*, *>) -> Unit {

    override fun invoke(result: HashMap<*, *>) {
        // A missing key or a non-Boolean value never invokes the callback.
        if (result.containsKey("library_status") && result["library_status"] is Boolean) {
            callback(result["library_status"] as Boolean)
        }
    }
}
