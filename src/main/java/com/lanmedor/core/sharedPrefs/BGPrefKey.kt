/*
 * Joins a preference name to its scope; T only labels the value type.
 */
package com.lanmedor.core.sharedPrefs

data class BGPrefKey<T>(val key: String, val scope: BGStorageScope)
