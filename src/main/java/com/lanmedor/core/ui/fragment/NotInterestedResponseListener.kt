/*
 * Accepts a response and ignores both its success and failure replies.
 */
package com.lanmedor.core.ui.fragment

import com.lanmedor.core.core.interfaces.ResponseListener

internal class NotInterestedResponseListener : ResponseListener {
    override fun onSuccess(response: String) {
    }

    override fun onFailure(error: String) {}
}
