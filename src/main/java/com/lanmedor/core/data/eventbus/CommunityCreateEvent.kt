/*
 * Carries a newly created community model, which stays null until the sender assigns it.
 */
package com.lanmedor.core.data.eventbus

import com.lanmedor.core.data.model.CommunityModel

class CommunityCreateEvent {
    var communityModel: CommunityModel? = null
}
