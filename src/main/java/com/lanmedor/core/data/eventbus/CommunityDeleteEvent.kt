/*
 * Names the deleted community by its id, which the sender must assign before posting.
 */
package com.lanmedor.core.data.eventbus

class CommunityDeleteEvent {
    var communityId: String = ""
}
