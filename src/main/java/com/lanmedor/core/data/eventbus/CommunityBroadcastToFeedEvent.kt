/*
 * Reports a community's join progress through independent boolean flags, all false by default,
 * plus an optional community model. Nothing stops several flags from being set at once.
 */
package com.lanmedor.core.data.eventbus

import com.lanmedor.core.data.model.CommunityModel

class CommunityBroadcastToFeedEvent {
    var isJoining: Boolean = false
    var isJoiningAnimComplete: Boolean = false
    var isJoined: Boolean = false
    var isRequested: Boolean = false
    var isFailure: Boolean = false
    var isGuidelineFailure: Boolean = false
    var communityModel: CommunityModel? = null
}
