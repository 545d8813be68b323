/*
 * Carries a group or settings update for a chat; isDelete marks a deletion, and every other field
 * is optional.
 */
package com.lanmedor.core.data.eventbus

import com.lanmedor.core.data.model.GroupModel
import com.lanmedor.core.data.model.SettingsModel

class RTUpdateEvent {
    var groupModel: GroupModel? = null
    var settingsModel: SettingsModel? = null
    var chatId: String? = null
    var isDelete: Boolean = false
}
