/*
 * Loads link metadata from the server through the component's repository, once the brand config
 * and a login are in place. The results keep the order of the requested links.
 */
package com.lanmedor.core.repository

import com.lanmedor.core.di.SdkTestSupport.logIn
import com.lanmedor.core.di.SdkTestSupport.startSdk
import com.lanmedor.core.di.SdkTestSupport.waitForBrandConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LinkOutMetaDataRepositoryTest {
    @Test
    fun metadataForAListOfLinksComesFromTheServer() {
        val component = startSdk()
        waitForBrandConfig(component)
        // The metadata request is made as a logged-in user.
        logIn("user-4")
        val repository = component.linkOutMetaDataRepository()

        val links = listOf("https://shop.example.org/a", "https://news.example.net/b")
        val metadata = runBlocking { repository.load(links) }!!
        assertEquals(links, metadata.map { it.url })
        assertEquals("Shop", metadata[0].meta?.title)
        // An empty list of links gives null, not an empty result.
        assertNull(runBlocking { repository.load(emptyList()) })
    }
}
