/*
 * Passes the map's follow_status value to the callback only when that key holds a Boolean;
 * otherwise the callback never runs.
 */
package com.lanmedor.core.common

class FollowStatusHandler(private val callback: (Boolean) -> Unit) : (HashMap<*, *>) -> Unit {
    override fun invoke(result: HashMap<*, *>) {
        val followStatusObj = result.get("follow_status")
        if (result.containsKey("follow_status") && followStatusObj is Boolean) {
            callback(followStatusObj)
        }
    }
}
