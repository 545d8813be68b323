/*
 * Lets a one-method listener go where a (Boolean) -> Unit is expected; the Boolean is dropped.
 */
package com.lanmedor.core.common

/**
 * Told when a call-to-action has sent the user to a store.
 */
interface StoreResponseListener : (Boolean) -> Unit {
    fun onStoreResponse()

    /** The call-to-action toggle answers with the new follow state once the store has responded. */
    override fun invoke(isFollowing: Boolean) = onStoreResponse()
}
