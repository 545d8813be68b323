package com.lanmedor.core.common

/**
 * Calls the callback only when "library_status" is present and holds a Boolean; otherwise nothing
 * happens.
 */
class LibraryStatusHandler(private val callback: (Boolean) -> Unit) : (HashMap<*, *>) -> Unit {
    override fun invoke(result: HashMap<*, *>) {
        val libraryStatusObj = result.get("library_status")
        if (result.containsKey("library_status") && libraryStatusObj is Boolean) {
            callback(libraryStatusObj)
        }
    }
}
