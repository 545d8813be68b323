package com.lanmedor.core.common

/**
 * Parameters of one analytics event.
 */
class Properties : HashMap<String, Any?>()
