package com.lanmedor.core.common

/**
 * Told when a call-to-action has sent the user to a store.
 */
interface StoreResponseListener {
    fun onStoreResponse()
}
