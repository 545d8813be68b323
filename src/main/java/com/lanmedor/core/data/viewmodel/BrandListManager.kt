/*
 * A lazily created process-wide holder. getInstance builds an instance whenever none is stored, so
 * it never returns null despite its type.
 */
package com.lanmedor.core.data.viewmodel

/**
 * Holds the brand list state of the signed-in user; [reset] drops it at logout so the next user
 * starts from a fresh instance.
 */
class BrandListManager {
    /**
     * Clears the shared reference, whichever instance it is called on; holders of the old instance
     * keep using it.
     */
    fun reset() {
        instance = null
    }

    companion object {
        private var instance: BrandListManager? = null

        @JvmStatic
        fun getInstance(): BrandListManager? {
            if (instance == null) instance = BrandListManager()
            return instance
        }
    }
}
