/*
 * Checks how a feed page from the server becomes rows, and how user details for videos are asked
 * for. The first test initialises the SDK in QA, launches an embed, waits for its feed page and
 * checks the mapped fields. The second calls FeedUserDetailsManager.callApi for a video the server
 * no longer has and checks that the video is marked as asked for.
 */
package com.lanmedor.core.data.viewmodel

import android.app.Activity
import com.lanmedor.core.common.FeedUserDetailsManager
import com.lanmedor.core.common.TestAndroidKeyStore
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.data.model.EmbedViewModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.di.SdkTestSupport
import com.lanmedor.core.enums.GenuinEnv
import com.lanmedor.lanmedor.GenuinSDK
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeedDataTest {
    @Test
    fun theServersFeedPageBecomesRowsWithTheSchemasFields() {
        TestAndroidKeyStore.install()
        // Reading baseUrl starts the server and sets its lanmedor.base_url system property before
        // initSDK runs. The value is also used to build the expected feed URL.
        val base = SdkTestSupport.server.baseUrl
        GenuinSDK.initSDK(RuntimeEnvironment.getApplication(), SdkTestSupport.API_KEY, GenuinEnv.QA)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val embed = EmbedViewModel().apply { embedId = "embed-carousel" }
        // The shared EmbedManager is reset before this embed is added, so masterEmbedFeedArr holds
        // only it.
        EmbedManager.getInstance()!!.reset()
        EmbedManager.getInstance()!!.masterEmbedFeedArr.add(embed)
        EmbedManager.getInstance()!!.launchEmbed(activity, embed, "", null)
        SdkTestSupport.waitUntil("the feed page") { embed.feedItems.isNotEmpty() }

        assertEquals("Trail clips", embed.embedModel?.name)
        // Both rows are LOOP items, l1 and l2. isEndOfResults stays false, so further pages remain
        // possible.
        assertEquals(listOf(ExploreVideoType.LOOP, ExploreVideoType.LOOP), embed.feedItems.map { it.type })
        assertEquals(listOf("l1", "l2"), embed.feedItems.map { it.feedId })
        assertEquals(false, embed.isEndOfResults)
        val row = embed.feedItems[0]
        val loop = row.loopsModel!!
        // The conversation type, the community's member count and the subscriber flag all come
        // from the nested loop object.
        assertEquals(listOf(2, 1280L, false), listOf(loop.convType, loop.community?.noOfMembers, loop.isSubscriber))
        assertEquals("Local Trails", row.community?.name)
        val message = row.messageModel!!
        assertEquals("m2", message.messageId)
        // The expected URL is built from the server's own base, so the check holds on whatever
        // port the server started on.
        assertEquals("$base/media/clip2.m3u8", loop.feedURL)
        // The types are mixed: duration is an Int while the comment count stays a String.
        assertEquals(listOf("cy", "Cy Lam", 12, "2"), listOf(row.nickName, message.owner.name, loop.totalDuration, message.noOfComments))
    }

    @Test
    fun userDetailsOfAVideoTheServerNoLongerHasAreAskedForOnce() {
        TestAndroidKeyStore.install()
        GenuinSDK.initSDK(RuntimeEnvironment.getApplication(), SdkTestSupport.API_KEY, GenuinEnv.QA)
        val gone = MessageModel().apply { messageId = "deleted-video" }
        // false marks a video whose details have not yet been asked for.
        val videos = hashMapOf<Any, Boolean>(gone to false)
        var replies = 0
        FeedUserDetailsManager.callApi(RuntimeEnvironment.getApplication(), videos) { _, _ -> replies++ }
        SdkTestSupport.waitUntil("the details reply") { replies > 0 }

        // The server no longer has this video, yet the entry still turns true, so it is not asked
        // for again.
        assertEquals(mapOf<Any, Boolean>(gone to true), videos)
    }
}
