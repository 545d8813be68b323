package com.lanmedor.core.data.eventbus

import org.json.JSONObject

/**
 * Edit Post Event
 */
class EditPostEvent {
    /**
     * The JSON payload is nullable and is set after construction.
     */
    var messageJsonObj: JSONObject? = null
}
