/*
 * Handles community role taps by forwarding join or leave requests to the adapter's end-of-feed
 * listener; create and open taps are ignored.
 */
package com.lanmedor.core.ui.adapter

import com.lanmedor.core.core.enums.CommunityMemberRole
import com.lanmedor.core.core.interfaces.CommunityAdapterListener
import com.lanmedor.core.data.model.CommunityModel

internal class FeedRTAdapterCommunityListener(
    private val adapter: FeedRTAdapter
) : CommunityAdapterListener {
    override fun onCreateCommunityClicked() {
         /*empty*/
    }

    override fun onCommunityClicked(communityModel: CommunityModel) {
        /*empty*/
    }

    override fun onRoleClicked(communityModel: CommunityModel) {
        // A non-member asks to join (true), and a member asks to leave (false) and is marked NONE
        // locally at once; other roles do nothing.
        if (communityModel.role == CommunityMemberRole.NONE.value) {
            adapter.endOfFeedListener?.onCommunityJoinClick(communityModel, true)
        } else if (communityModel.role == CommunityMemberRole.MEMBER.value) {
            adapter.endOfFeedListener?.onCommunityJoinClick(communityModel, false)
            communityModel.role = CommunityMemberRole.NONE.value
        }
    }
}
