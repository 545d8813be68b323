package com.lanmedor.lanmedor

import com.lanmedor.core.core.interfaces.ResponseListener

/**
 * Response listener that ignores both outcomes; group edits need no follow-up here.
 */
class EditGroupDetailsResponseListener : ResponseListener {
    override fun onSuccess(response: String) {
        // API call successful, no specific action needed
    }

    override fun onFailure(error: String) {
        // API call failed, no specific action needed
    }
}
