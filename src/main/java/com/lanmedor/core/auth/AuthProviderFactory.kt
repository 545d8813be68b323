/*
 * Finds the host's AuthInterface through ServiceLoader; with no AuthProvider registered, or with
 * several, the result is null.
 */
package com.lanmedor.core.auth

import java.util.ServiceLoader

internal object AuthProviderFactory {

    fun provide(): AuthInterface? {
        val providers = ServiceLoader.load(AuthProvider::class.java).toList()
        if (providers.size != 1) return null
        return providers.first().provide()
    }
}
