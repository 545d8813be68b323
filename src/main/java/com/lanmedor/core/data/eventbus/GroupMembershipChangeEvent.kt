/*
 * Carries member info for one chat; memberInfo stays null unless the sender assigns it.
 */
package com.lanmedor.core.data.eventbus

import com.lanmedor.core.data.model.MemberInfoModel

class GroupMembershipChangeEvent {
    var chatId: String = ""
    var memberInfo: MemberInfoModel? = null
}
