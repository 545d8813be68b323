/*
 * Stores typed values in an Android preferences DataStore, each serialized to JSON, encrypted with
 * a Tink AES-256-GCM AEAD and Base64-encoded, under a key made of the scope name and a SHA-256
 * hash of the key string. The constructor registers AEAD and loads or creates a keyset wrapped by
 * an Android Keystore master key, so encryption is ready before any call. save, get and getFlow
 * all derive the stored key through hashKey, and clearBGStorageScope relies on the scope prefix
 * that hashKey writes.
 */
package com.lanmedor.core.sharedPrefs

import android.content.Context
import android.util.Base64
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.crypto.tink.Aead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.KeysetHandle
import com.google.crypto.tink.RegistryConfiguration
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

@Singleton
class BGSharedPrefProvider @Inject constructor(
    val context: Context,
    val json: Json
) {
    /**
     * When this is null, save and clearBGStorageScope do nothing, get returns null and getFlow
     * emits a single null.
     */
    val appContext: Context? = context.applicationContext
    private val aead: Aead

    init {
        AeadConfig.register()
        // The keyset is kept in its own shared-preferences file, apart from the DataStore, so
        // clearing a scope never touches it.
        val keysetHandle = AndroidKeysetManager.Builder()
            .withSharedPref(appContext, "bg_sdk_tink_keyset", "bg_sdk_secure_prefs")
            .withKeyTemplate(KeyTemplates.get("AES256_GCM"))
            .withMasterKeyUri("android-keystore://bg_sdk_master_key")
            .build()
            .keysetHandle

        aead = createAead(keysetHandle)
    }

    private fun createAead(handle: KeysetHandle): Aead {
        return handle.getPrimitive(RegistryConfiguration.get(), Aead::class.java)
    }


    // Stored keys are prefixed with the scope name so a whole scope can be cleared at once.
    @PublishedApi
    internal fun <T> hashKey(key: BGPrefKey<T>): String {
        // Only the key string is hashed and the scope name stays readable, so scope FOO gives
        // "FOO_" followed by 44 Base64 characters for the 32-byte digest.
        val digest = MessageDigest.getInstance("SHA-256")
        val hash = digest.digest(key.key.toByteArray())
        val encodedName = Base64.encodeToString(hash, Base64.NO_WRAP)
        return "${key.scope.name}_$encodedName"
    }


    suspend inline fun <reified T> save(key: BGPrefKey<T>, value: T) {
        val hashedKey = hashKey(key)
        // The serializer comes from the module, so contextual serializers registered on this Json
        // instance are used.
        val jsonValue = json.encodeToString(json.serializersModule.serializer<T>(), value)
        val encryptedValue = encrypt(jsonValue)

        appContext?.let { ctx ->
            val prefsKey = stringPreferencesKey(hashedKey)

            // If getDataStore returns null, the value is silently not written.
            getDataStore(ctx)?.edit { prefs -> prefs[prefsKey] = encryptedValue } }
    }

    suspend inline fun <reified T> get(key: BGPrefKey<T>): T? {
        val hashedKey = hashKey(key)

        val encryptedValue = appContext?.let { ctx ->
            val prefsKey = stringPreferencesKey(hashedKey)

            // firstOrNull takes just the current snapshot, and a missing entry gives null.
            getDataStore(ctx)?.data?.map { prefs -> prefs[prefsKey] }?.firstOrNull()
        }

        return encryptedValue?.let {
            // A value that fails authentication, Base64 or JSON decoding reads as null.
            try {
                val jsonValue = decrypt(it)
                json.decodeFromString(json.serializersModule.serializer<T>(), jsonValue)

            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    inline fun <reified T> getFlow(key: BGPrefKey<T>): Flow<T?> {
        val hashedKey = hashKey(key)

        return appContext?.let { ctx ->
            val prefsKey = stringPreferencesKey(hashedKey)

            // Every DataStore emission decrypts again, and a bad entry emits null without ending
            // the flow.
            getDataStore(ctx)?.data?.map { prefs ->
                prefs[prefsKey]?.let { encryptedValue ->
                    try {
                        val jsonValue = decrypt(encryptedValue)
                        json.decodeFromString(json.serializersModule.serializer<T>(), jsonValue)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
                }
        } ?: flowOf(null)
    }

    @PublishedApi
    internal fun encrypt(value: String): String {
        // Associated data is null here and in decrypt, and must stay the same in both for
        // decryption to pass.
        val encryptedBytes = aead.encrypt(value.toByteArray(), null)
        return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
    }

    @PublishedApi
    internal fun decrypt(encryptedValue: String): String {
        val decodedBytes = Base64.decode(encryptedValue, Base64.NO_WRAP)
        val decryptedBytes = aead.decrypt(decodedBytes, null)
        // toByteArray in encrypt and this constructor both default to UTF-8, so text round-trips
        // unchanged.
        return String(decryptedBytes)
    }

    suspend fun clearBGStorageScope(scope: BGStorageScope) {
        appContext?.let { ctx ->
            getDataStore(ctx)?.edit { prefs ->
                val prefix = "${scope.name}_"
                // Matching keys are collected first and removed afterwards, so the map is not
                // changed while it is being filtered.
                val keysToRemove = prefs.asMap().keys.filter { it.name.startsWith(prefix) }
                keysToRemove.forEach { prefs.remove(it) } }
        }
    }
}
