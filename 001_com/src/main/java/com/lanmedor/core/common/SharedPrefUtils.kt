/*
 * Stores and reads app settings, mostly in one lazily opened EncryptedSharedPreferences file that
 * every encrypted getter and setter gets from getEncryptedSharedPreferences and that stays cached
 * in encryptedPrefs. Setters commit inside a coroutine launched on GenuinCoroutineScope.scope, so
 * the caller does not wait for the write. Only the string setters and clearPref take a callback,
 * which runs after the commit. Getters read directly and return a fixed default when the key is
 * missing or the encrypted file cannot be opened. A few counters are kept in separate plain
 * SharedPreferences files, and clearPref empties only the encrypted file.
 */
package com.lanmedor.core.common

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import kotlinx.coroutines.launch
import java.io.IOException
import java.security.GeneralSecurityException

object SharedPrefUtils {

    /**
     * Null until the first successful open and again after clearPref, so
     * getEncryptedSharedPreferences opens the file again when it is next needed.
     */
    private var encryptedPrefs: SharedPreferences? = null

    @JvmStatic
    @JvmOverloads
    fun setStringPreference(context: Context?, key: String?, value: String?, onWriteComplete: (() -> Unit)? = null) {
        // Writes to the encrypted file, which getStringPreference reads from.
        GenuinCoroutineScope.scope.launch { getEncryptedSharedPreferences(context)?.edit(commit = true) { putString(key, value) }
            // Runs only after the commit has returned, so code that waits on it can read the new
            // value. If no file can be opened, the edit is skipped but the callback still runs.
            onWriteComplete?.invoke() }
    }

    @JvmStatic
    fun setEncryptedStringPreference(context: Context?, key: String?, value: String?, onComplete: (() -> Unit)? = null) {
        // Uses the same file and the same steps as setStringPreference, including calling
        // onComplete even when the write was skipped.
        GenuinCoroutineScope.scope.launch { getEncryptedSharedPreferences(context)?.edit(commit = true) { putString(key, value) }
            onComplete?.invoke() }
    }

    @JvmStatic
    fun getEncryptedStringPreference(context: Context?, key: String?): String {
        val sharedPreferences = getEncryptedSharedPreferences(context)
        // Returns an empty string both for a missing key and when the encrypted file is
        // unavailable, so callers cannot tell the two cases apart.
        return sharedPreferences?.getString(key, "") ?: ""
    }

    @JvmStatic
    fun getStringPreference(context: Context?, key: String?): String {
        val sharedPreferences = getEncryptedSharedPreferences(context)
        return sharedPreferences?.getString(key, "") ?: ""
    }

    @JvmStatic
    fun setStringSetPreference(context: Context?, key: String?, value: Set<String>?) {
        GenuinCoroutineScope.scope.launch { getEncryptedSharedPreferences(context)?.edit(commit = true) { putStringSet(key, value) } }
    }

    @JvmStatic
    fun setIntPreference(context: Context?, key: String?, value: Int) {
        GenuinCoroutineScope.scope.launch { getEncryptedSharedPreferences(context)?.edit(commit = true) { putInt(key, value) } }
    }

    @JvmStatic
    fun getIntPreference(context: Context?, key: String?): Int {
        val sharedPreferences = getEncryptedSharedPreferences(context)
        return sharedPreferences?.getInt(key, 0) ?: 0
    }

    @JvmStatic
    fun setBoolPreference(context: Context?, key: String?, value: Boolean) {
        GenuinCoroutineScope.scope.launch { getEncryptedSharedPreferences(context)?.edit(commit = true) { putBoolean(key, value) } }
    }

    @JvmStatic
    fun getBoolPreference(context: Context?, key: String?): Boolean {
        val sharedPreferences = getEncryptedSharedPreferences(context)
        return sharedPreferences?.getBoolean(key, false) ?: false
    }

    @JvmStatic
    fun getNotiBoolPreference(context: Context?, key: String?): Boolean {
        val sharedPreferences = getEncryptedSharedPreferences(context)
        // Unlike getBoolPreference, an unset key or an unavailable file reads as true here.
        return sharedPreferences?.getBoolean(key, true) ?: true
    }

    @JvmStatic
    fun setPinCountPreference(context: Context?, value: Int) {
        GenuinCoroutineScope.scope.launch { getEncryptedSharedPreferences(context)?.edit(commit = true) { putInt("LOOP_VIDEO_PIN_MAX_COUNT", value) } }
    }

    @JvmStatic
    fun setLoopPinCountPreference(context: Context, value: Int) {
        // Writes to a plain preferences file rather than the cached encrypted one, so clearPref
        // leaves this value in place.
        GenuinCoroutineScope.scope.launch { context.getSharedPreferences("genu.in", MODE_PRIVATE).edit(commit = true) { putInt("LOOP_PIN_MAX_COUNT", value) } }
    }

    @JvmStatic
    fun clearPref(context: Context?, onWriteComplete: (() -> Unit)? = null) {
        GenuinCoroutineScope.scope.launch {
            // Opens the same encrypted file anew instead of going through
            // getEncryptedSharedPreferences, so the clear works even when the cache is empty.
            val masterKey = MasterKey.Builder(context!!).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
            val securePrefs: SharedPreferences = EncryptedSharedPreferences.create(context, "secret_shared_prefs", masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
            securePrefs.edit(commit = true) { clear() }
            onWriteComplete?.invoke()
            // The cache is dropped after the callback, so the next access opens the file again.
            encryptedPrefs = null
        }
    }

    fun getEncryptedSharedPreferences(context: Context?): SharedPreferences? {

        // The instance is built only once. A null context with an empty cache returns null, and
        // every getter then gives its default.
        if (encryptedPrefs == null && context != null) {
            try {
                val masterKey = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
                encryptedPrefs = EncryptedSharedPreferences.create(context, "secret_shared_prefs", masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
            } catch (e: GeneralSecurityException) {
                e.printStackTrace()
                // On key or file errors the stack trace is printed and null is returned without
                // caching anything, so the next call tries again.
                return null
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }
        }
        return encryptedPrefs
    }

    fun getStringSetPreference(context: Context?, key: String?): Set<String>? {
        val sharedPreferences = getEncryptedSharedPreferences(context)
        return sharedPreferences?.getStringSet(key, null)
    }

    fun setLongPreference(context: Context?, key: String?, value: Long) {
        GenuinCoroutineScope.scope.launch { getEncryptedSharedPreferences(context)?.edit(commit = true) { putLong(key, value) } }
    }

    fun getLongPreference(context: Context?, key: String?): Long {
        val sharedPreferences = getEncryptedSharedPreferences(context)
        return sharedPreferences?.getLong(key, 0) ?: 0
    }

    fun setArrayPrefs(context: Context?, key: String?, array: ArrayList<String?>) {
        GenuinCoroutineScope.scope.launch { getEncryptedSharedPreferences(context)?.edit(commit = true) {
            // Stores the length under key_size and each element under key_i. For key "tags" and
            // ["a", "b"] that gives tags_size=2, tags_0="a" and tags_1="b".
            putInt("${key}_size", array.size)

            for (i in 0 until array.size) {
                putString("${key}_$i", array[i])
            }
        } }
    }

    fun getArrayPrefs(context: Context?, key: String?): ArrayList<String?> {
        val sharedPreferences = getEncryptedSharedPreferences(context)
        // The stored size decides how many entries are read, so entries left past a shorter later
        // write are never returned. With no size stored, the list is empty.
        val size = sharedPreferences?.getInt("${key}_size", 0) ?: 0
        val array = ArrayList<String?>(size)

        for (i in 0 until size) {
            array.add(sharedPreferences?.getString("${key}_$i", null))
        }
        return array
    }

    fun getPinCountPreference(context: Context?): Int {
        val sharedPreferences = getEncryptedSharedPreferences(context)
        // Defaults to 2 when the count was never set or the encrypted file cannot be opened.
        return sharedPreferences?.getInt("LOOP_VIDEO_PIN_MAX_COUNT", 2) ?: 2
    }

    fun getLoopPinCountPreference(context: Context): Int {
        val sharedPreferences = context.getSharedPreferences("genu.in", MODE_PRIVATE)
        // Reads the plain file written by setLoopPinCountPreference, also defaulting to 2.
        return sharedPreferences.getInt("LOOP_PIN_MAX_COUNT", 2)
    }

    fun saveTemplateLoopClose(context: Context?, communityId: String?){
        GenuinCoroutineScope.scope.launch {
            val sharedPreferences = context?.getSharedPreferences(
            "template_close", MODE_PRIVATE
            )
            sharedPreferences?.edit(commit = true) {
                // Increments the per-community close count in its own plain file. A stored 2
                // becomes 3, and a community never seen before becomes 1.
                putInt(communityId, getCountFromSharedPreference(context, communityId) + 1) }
        }
    }

    fun getCountFromSharedPreference(context: Context?, communityId: String?): Int {
        val sharedPreferences = context?.getSharedPreferences(
        "template_close",
        MODE_PRIVATE
        )
        // Return the count (or 0 if it doesn't exist)
        return sharedPreferences?.getInt(communityId, 0) ?: 0
    }

}
