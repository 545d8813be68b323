/*
 * Callbacks for subscribe and join requests by position, and their API results.
 */
package com.lanmedor.core.ui.adapter

interface ButtonClickListener {
    fun onSubscribe(position: Int, isSubscribe: Boolean)
    fun onRequestToJoin(position: Int)
    fun onSubscribeAPIComplete(isSuccess: Boolean)
    fun onRequestAPIComplete(isSuccess: Boolean)
}
