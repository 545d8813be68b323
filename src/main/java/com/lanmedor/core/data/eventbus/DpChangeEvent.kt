/*
 * Describes a dp change for a chat or a group; every field is optional, and isRemove defaults to
 * false.
 */
package com.lanmedor.core.data.eventbus

import com.lanmedor.core.data.model.GroupModel

class DpChangeEvent {
    var groupModel: GroupModel? = null
    var chatId: String? = null
    var isRemove: Boolean = false
    var dpFile: String? = null
    var dpName: String? = null
}
