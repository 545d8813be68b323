/*
 * Handles join and leave taps on the end-of-feed community suggestions. It keeps the adapter's
 * joined set and each model's role in step and forwards the change to the adapter's end-of-feed
 * listener. After a join, it moves the suggestion pager one page on after a short delay, unless
 * the joined community is the last suggestion.
 */
package com.lanmedor.core.ui.adapter

import android.os.Handler
import android.os.Looper
import com.lanmedor.core.core.enums.CommunityMemberRole
import com.lanmedor.core.core.interfaces.CommunityAdapterListener
import com.lanmedor.core.data.model.CommunityModel

internal class EndOfFeedCommunityListener(
    private val adapter: FeedRTAdapter,
    private val holder: FeedRTAdapter.EndOfFeedCommunitiesViewHolder,
) : CommunityAdapterListener {
    override fun onCommunityClicked(communityModel: CommunityModel) { /* not used by EoF list */
    }

    override fun onCreateCommunityClicked() { /* not used by EoF list */
    }

    /**
     * Only NONE and MEMBER toggle; any other role is left as is. The listener is called before the
     * role is rewritten, so it still sees the old role.
     */
    override fun onRoleClicked(communityModel: CommunityModel) {
        if (communityModel.role == CommunityMemberRole.NONE.value) {
            adapter.eofJoinedCommunities.add(communityModel)
            // With 5 suggestions and a tap on index 2, the check below passes (2 < 4) and page 3
            // is shown after 500 ms; a null list gives 0 < -1, so no scroll is posted.
            val originalIndex = adapter.suggestedCommunities?.indexOf(communityModel) ?: 0

            adapter.endOfFeedListener?.onCommunityJoinClick(communityModel, true)

            // Auto-scroll to the next suggestion after a short delay
            if (originalIndex < (adapter.suggestedCommunities?.size ?: 0) - 1) {
                Handler(
                    Looper.getMainLooper()
                ).postDelayed({ scrollToNextSuggestion(holder, originalIndex) }, 500)
            }
            communityModel.role = CommunityMemberRole.MEMBER.value
        } else if (communityModel.role == CommunityMemberRole.MEMBER.value) {
            adapter.eofJoinedCommunities.remove(communityModel)
            adapter.endOfFeedListener?.onCommunityJoinClick(communityModel, false)
            communityModel.role = CommunityMemberRole.NONE.value
        }
    }

    companion object {
        private fun scrollToNextSuggestion(
            holder: FeedRTAdapter.EndOfFeedCommunitiesViewHolder,
            currentIndex: Int,
        ) {
            holder.vpHorizontalCommunitySuggestions.setCurrentItem(
                currentIndex + 1,
                true
            )
        }
    }
}
