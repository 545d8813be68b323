package com.lanmedor.core.data.eventbus

/**
 * API Call Refresh Event
 */
class APICallRefreshEvent
