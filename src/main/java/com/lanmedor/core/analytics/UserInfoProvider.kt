/*
 * Keeps one injected, shared record of the current user's id, phone number and name.
 */
package com.lanmedor.core.analytics

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserInfoProvider @Inject constructor() {
    /**
     * Volatile makes each write visible to other threads at once.
     */
    @Volatile var userId: String? = null
    @Volatile var phoneNo: String? = null
    @Volatile var userName: String? = null

    fun clear() {
        userId = null
        phoneNo = null
        userName = null
    }
}
