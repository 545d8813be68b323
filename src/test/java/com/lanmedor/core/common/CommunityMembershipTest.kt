/*
 * Drives community membership through the view SDK against the test server: joining c1 needs its
 * guidelines accepted in a dialog, joining c2 only files a request, and leaving c1 removes the
 * member.
 */
package com.lanmedor.core.common

import androidx.appcompat.app.AppCompatActivity
import com.lanmedor.core.R
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.di.SdkTestSupport.server
import com.lanmedor.core.di.SdkTestSupport.waitUntil
import com.lanmedor.lanmedor.startViewSdk
import com.google.gson.Gson
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CommunityMembershipTest {
    /**
     * Builds a minimal community from JSON with just an id and a type, the type choosing which
     * join path runs.
     */
    private fun community(id: String, type: Int) = Gson().fromJson("""{"community_id":"$id","type":$type}""", CommunityModel::class.java)

    @Test
    fun publicCommunityJoinsAfterItsGuidelinesPrivateOneIsRequestedAndLeaveEndsMembership() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        startViewSdk(activity, "community-member")
        // The stored genu_user value is the id the server records for joins, requests and leaves.
        val userId = SharedPrefUtils.getStringPreference(activity, "genu_user")

        val trails = community("c1", 1)
        CommunityMembershipManager.joinCommunity(activity, trails, "feed", null, false)
        // The join waits on a guidelines dialog; the test polls until its accept button exists,
        // then clicks it.
        waitUntil("the guidelines") { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.btnAcceptGuideline) != null }
        ShadowDialog.getLatestDialog()!!.findViewById<android.view.View>(R.id.btnAcceptGuideline).performClick()
        waitUntil("the join") { userId in server.community.members["c1"].orEmpty() }

        CommunityMembershipManager.joinCommunity(activity, community("c2", 2), "feed", null, false)
        waitUntil("the join request") { userId in server.community.requests["c2"].orEmpty() }
        // A request must not also make the user a member.
        assertFalse(userId in server.community.members["c2"].orEmpty())

        CommunityMembershipManager.leaveCommunity(activity, trails, "feed", null, shouldShowDialog = false)
        waitUntil("the leave") { userId !in server.community.members["c1"].orEmpty() }
    }
}
