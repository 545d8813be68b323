/*
 * Base for key groups; every key it creates carries this group's scope.
 */
package com.lanmedor.core.sharedPrefs

abstract class BGPrefScope(private val scope: BGStorageScope) {
    protected fun <T> key(name: String) = BGPrefKey<T>(name, scope)
}
