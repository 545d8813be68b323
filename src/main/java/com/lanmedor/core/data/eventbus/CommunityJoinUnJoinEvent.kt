/*
 * Describes joining or leaving one community by id; every flag defaults to false until the sender
 * sets it.
 */
package com.lanmedor.core.data.eventbus

class CommunityJoinUnJoinEvent {
    var communityId: String = ""
    var isJoin: Boolean = false
    var isRequest: Boolean = false
    var isLeaveAsMod: Boolean = false
    var isLoopCreationAllowed: Boolean = false
}
