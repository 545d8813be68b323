/*
 * Lists the two scopes that a BGPrefKey can be tagged with.
 */
package com.lanmedor.core.sharedPrefs

enum class BGStorageScope {
    GLOBAL,
    USER
}
