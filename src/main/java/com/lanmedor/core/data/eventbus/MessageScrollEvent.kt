/*
 * Points to one message in one chat; both ids are nullable and default to null.
 */
package com.lanmedor.core.data.eventbus

class MessageScrollEvent {
    var chatId: String? = null
    var messageId: String? = null
}
