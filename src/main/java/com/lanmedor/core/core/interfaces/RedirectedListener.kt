/*
 * Single no-argument callback invoked to signal that a redirect happened.
 */
package com.lanmedor.core.core.interfaces

interface RedirectedListener {
    fun onRedirect()
}
