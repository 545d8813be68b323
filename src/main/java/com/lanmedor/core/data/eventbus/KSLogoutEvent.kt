package com.lanmedor.core.data.eventbus

/**
 * Logout request
 */
class KSLogoutEvent
