package com.lanmedor.core.data.eventbus

/**
 * SSO Call Refresh Event
 */
class SSOCallRefreshEvent {
    /**
     * isSuccess stays false unless the sender sets it.
     */
    var isSuccess: Boolean = false
}
