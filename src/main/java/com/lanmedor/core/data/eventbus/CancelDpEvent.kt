/*
 * A mutable event naming a chat and an avatar by id; both ids stay null unless the sender assigns
 * them.
 */
package com.lanmedor.core.data.eventbus

class CancelDpEvent {
    var chatId: String? = null
    var avatarId: String? = null
}
