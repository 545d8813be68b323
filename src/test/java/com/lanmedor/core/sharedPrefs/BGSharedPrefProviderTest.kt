/*
 * Checks the DataStore-backed preference provider that the SDK component offers once brand config
 * has loaded. Typed keys round-trip, and the stored data holds neither key names nor values in
 * clear. Clearing one storage scope leaves the other intact. A stored value that fails to decrypt
 * reads as null.
 */
package com.lanmedor.core.sharedPrefs

import com.lanmedor.core.di.SdkTestSupport.startSdk
import com.lanmedor.core.di.SdkTestSupport.waitForBrandConfig
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BGSharedPrefProviderTest {
    /**
     * A test-only key in the global scope, used to show that clearing the user scope does not
     * touch it.
     */
    private object GlobalKeys : BGPrefScope(BGStorageScope.GLOBAL) {
        val Launches = key<Int>("launches")
    }

    @Test
    fun valuesReadBackEncryptedAndClearingAScopeKeepsTheOther() = runBlocking {
        val component = startSdk()
        waitForBrandConfig(component)
        val prefs = component.sharedPrefProvider()!!
        prefs.save(UserScopePrefKeys.nickname, "Ann")
        prefs.save(UserScopePrefKeys.LOGIN, true)
        prefs.save(GlobalKeys.Launches, 3)

        assertEquals("Ann", prefs.get(UserScopePrefKeys.nickname))
        assertEquals(true, prefs.get(UserScopePrefKeys.LOGIN))
        assertEquals(3, prefs.getFlow(GlobalKeys.Launches).first())
        // Reads the raw DataStore contents to confirm that neither the key names nor the stored
        // values reveal the nickname.
        val stored = getDataStore(prefs.context)!!.data.first().asMap()
        assertFalse(stored.keys.any { "nick_name" in it.name } || stored.values.any { "Ann" in it.toString() })

        prefs.clearBGStorageScope(BGStorageScope.USER)
        assertNull(prefs.get(UserScopePrefKeys.nickname))
        assertEquals(3, prefs.get(GlobalKeys.Launches))
    }

    @Test
    fun aValueThatNoLongerDecryptsReadsAsNull() = runBlocking {
        val component = startSdk()
        waitForBrandConfig(component)
        val prefs = component.sharedPrefProvider()!!
        // Writes a raw string under the key's hashed name, bypassing save, so the stored value is
        // not one the provider encrypted. Both the direct read and the flow must then give null
        // rather than throw.
        getDataStore(prefs.context)!!.edit { it[stringPreferencesKey(prefs.hashKey(GlobalKeys.Launches))] = "c3RhbGU=" }

        assertNull(prefs.get(GlobalKeys.Launches))
        assertNull(prefs.getFlow(GlobalKeys.Launches).first())
    }
}
