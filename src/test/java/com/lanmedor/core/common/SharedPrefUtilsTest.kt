/*
 * Checks SharedPrefUtils's encrypted storage under Robolectric. A string written in the background
 * must read back and must not appear in clear in the raw file. PrefMigrationHelper must move plain
 * preferences only once the key store works. TestAndroidKeyStore.install supplies the
 * AndroidKeyStore provider that the encryption needs.
 */
package com.lanmedor.core.common

import android.content.Context
import java.security.Security
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedPrefUtilsTest {
    @Test
    fun valuesWrittenInTheBackgroundReadBackAndAreStoredEncrypted() {
        TestAndroidKeyStore.install()
        val context = RuntimeEnvironment.getApplication()
        val written = CountDownLatch(1)
        // The write finishes on another thread. Its callback releases the latch, and the test
        // waits up to ten seconds for it before reading.
        SharedPrefUtils.setStringPreference(context, "firebase_token", "push-token-1") { written.countDown() }
        assertTrue(written.await(10, TimeUnit.SECONDS))

        assertEquals("push-token-1", SharedPrefUtils.getStringPreference(context, "firebase_token"))
        val raw = context.getSharedPreferences("secret_shared_prefs", Context.MODE_PRIVATE).all
        assertTrue(raw.isNotEmpty())
        // Neither the raw keys nor the raw values may contain the preference name or its value in
        // clear.
        assertFalse(raw.keys.any { "firebase_token" in it } || raw.values.any { "push-token-1" in it.toString() })
    }

    @Test
    fun plainPreferencesStayUntilTheEncryptedStoreCanTakeThem() {
        val context = RuntimeEnvironment.getApplication()
        // Removing the provider and nulling the cached encryptedPreferences field through
        // reflection makes the encrypted store unusable. The first migration must therefore leave
        // the plain value where it is.
        Security.removeProvider("AndroidKeyStore")
        SharedPrefUtils::class.java.getDeclaredField("encryptedPreferences").apply { isAccessible = true }.set(SharedPrefUtils, null)
        val plain = context.getSharedPreferences("genu.in", Context.MODE_PRIVATE)
        plain.edit().putString("nick_name", "Ann").commit()

        PrefMigrationHelper.migrateIfNeeded(context)
        assertEquals("Ann", plain.getString("nick_name", null))

        // With the key store back, a second migration moves the value and empties the plain file.
        TestAndroidKeyStore.install()
        PrefMigrationHelper.migrateIfNeeded(context)
        assertEquals("Ann", SharedPrefUtils.getStringPreference(context, "nick_name"))
        assertTrue(plain.all.isEmpty())
    }
}
