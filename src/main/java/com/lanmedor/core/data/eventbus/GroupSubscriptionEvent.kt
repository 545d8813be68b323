/*
 * Reports a subscribe or unsubscribe result for one chat, with separate failure and animation
 * flags.
 */
package com.lanmedor.core.data.eventbus

class GroupSubscriptionEvent {
    var isSubscribe: Boolean = false
    var isSubscribeAnimComplete: Boolean = false
    var isFailure: Boolean = false
    var chatId: String = ""
}
