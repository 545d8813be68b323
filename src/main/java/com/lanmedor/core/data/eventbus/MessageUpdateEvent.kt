/*
 * Reports a message change, by model or by ids, with flags for deletion and for the user's own
 * messages.
 */
package com.lanmedor.core.data.eventbus

import com.lanmedor.core.data.model.MessageModel

class MessageUpdateEvent {
    var messageModel: MessageModel? = null
    var messageId: String? = null
    var chatId: String? = null
    var isDeleted: Boolean = false
    var isSentByMySelf: Boolean = false
}
