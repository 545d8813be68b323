/*
 * Supplies the key store that EncryptedSharedPreferences needs under Robolectric, as a JCA
 * provider registered under the name AndroidKeyStore. KeyStoreProvider maps the KeyStore and AES
 * KeyGenerator services to Store and AesGenerator by class name. AesGenerator puts every key it
 * makes into the shared keys map under the spec's alias, and Store reads the same map, so a master
 * key made once is found again by alias. install registers the provider at most once per JVM, then
 * builds the store SharedPrefUtils uses.
 */
package com.lanmedor.core.common

import android.security.keystore.KeyGenParameterSpec
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.cancelChildren
import org.robolectric.RuntimeEnvironment

/**
 * Test-only "AndroidKeyStore" JCA provider, which Robolectric lacks: AES keys generated for a
 * KeyGenParameterSpec are kept in memory under their alias, which is what androidx.security.crypto
 * and Tink ask of the key store.
 */
object TestAndroidKeyStore {
    /**
     * Generator and store share this map, and it lives as long as the JVM, so keys outlast a
     * single test. It is a concurrent map because preferences are also written from background
     * work.
     */
    private val keys = ConcurrentHashMap<String, Key>()

    /**
     * Installs the provider, ends the background work of an earlier test's app, and gives
     * SharedPrefUtils the store of this test's app at once, the one its getEncryptedSharedPreferences
     * makes. Left empty, the store would be made again by whichever caller came first, and that can
     * be the earlier test's work (a feed's progress timer, a late response) with that test's app.
     * Before any app exists (ExampleStart) it is only emptied.
     */
    fun install() {
        // Looking the provider up by name first keeps repeated calls from adding it twice.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(KeyStoreProvider())
        // cancelChildren stops the scope's running coroutines but leaves the scope itself active,
        // so later work can still launch on it.
        GenuinCoroutineScope.scope.coroutineContext.cancelChildren()
        // When no application exists, store stays null and the field below is only emptied.
        val store = RuntimeEnvironment.getApplication()?.let {
            EncryptedSharedPreferences.create(it, "secret_shared_prefs",
                MasterKey.Builder(it).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
        }
        // Reflection sets the private field on the SharedPrefUtils object, replacing any store
        // cached for an earlier test's app.
        SharedPrefUtils::class.java.getDeclaredField("encryptedPreferences").apply { isAccessible = true }.set(SharedPrefUtils, store)
    }

    class KeyStoreProvider : Provider("AndroidKeyStore", "1.0", "in-memory key store for tests") {
        init {
            // Services are registered by class name, so the JCA creates Store and AesGenerator
            // through their no-argument constructors.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", AesGenerator::class.java.name)
        }
    }

    class AesGenerator : KeyGeneratorSpi() {
        /**
         * Both fields are set by engineInit. Without a spec they keep these defaults: an empty
         * alias and 256 bits.
         */
        private var alias = ""
        private var bits = 256

        override fun engineInit(random: SecureRandom?) {}

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Only a KeyGenParameterSpec is accepted; any other spec type makes the cast throw
            // ClassCastException.
            val spec = params as KeyGenParameterSpec
            alias = spec.keystoreAlias
            // A keySize that is not positive leaves the 256-bit default in place.
            if (spec.keySize > 0) bits = spec.keySize
        }

        override fun engineInit(keysize: Int, random: SecureRandom?) {
            bits = keysize
        }

        override fun engineGenerateKey(): SecretKey =
            SecretKeySpec(ByteArray(bits / 8).also { SecureRandom().nextBytes(it) }, "AES").also { keys[alias] = it }
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored, and an unknown alias returns null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        /**
         * No certificates are kept, so the store holds only secret-key entries, and certificate
         * lookups always return null.
         */
        override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String?): Certificate? = null
        /**
         * The reported creation date is the time of the call, not the time the key was made.
         */
        override fun engineGetCreationDate(alias: String?): Date? = if (alias != null && keys.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key
        }
        /**
         * Only Key objects can be stored; encoded key bytes and certificates throw
         * UnsupportedOperationException.
         */
        override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys)
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String?): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        /**
         * store and load do nothing, so keys live only in the map and are lost when the JVM ends.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }
}
