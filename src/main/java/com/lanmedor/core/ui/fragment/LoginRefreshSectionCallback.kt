/*
 * Refreshes the section feed adapter after login. invoke ignores its loop and community arguments.
 * It hops to the UI thread through the host activity, then posts to the view pager so
 * updateAfterLogin runs on a later main-loop pass.
 */
package com.lanmedor.core.ui.fragment

import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.LoopsModel

internal class LoginRefreshSectionCallback(
    private val fragment: FeedSectionFragment
) : (LoopsModel?, CommunityModel?) -> Unit {
    override fun invoke(loop: LoopsModel?, community: CommunityModel?) {
        notifyLoginUpdate()
    }

    fun notifyLoginUpdate() {
        // When the fragment is detached, activity is null and no refresh happens.
        fragment.activity?.runOnUiThread {
            postLoginRefresh(fragment)
        }
    }

    companion object {
        fun postLoginRefresh(fragment: FeedSectionFragment) {
            fragment.feedViewPager.post {
                refreshAdapterAfterLogin(fragment)
            }
        }

        fun refreshAdapterAfterLogin(fragment: FeedSectionFragment) {
            fragment.adapter?.updateAfterLogin()
        }
    }
}
