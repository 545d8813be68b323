package com.lanmedor.core.common

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import java.io.IOException
import java.security.GeneralSecurityException

import kotlinx.coroutines.launch

/**
 * DOC: Utility to manage preference data using shared preferences
 */

object SharedPrefUtils {
    /**
     * Created lazily on first use with a non-null context and reused afterwards; it stays null if
     * creation failed.
     */
    private var encryptedPreferences: SharedPreferences? = null

    /**
     * fun to set string preference value
     * @param context application context to access shared preference
     * @param key used in shared preference data
     * @param value to be set for the given key
     */
    @JvmStatic
    @JvmOverloads
    fun setStringPreference(context: Context?, key: String?, value: String?, onWriteComplete: (() -> Unit)? = null) {
        // The write runs on the shared coroutine scope, so a read right after this call may still
        // see the old value; use the callback to sequence.
        GenuinCoroutineScope.scope.launch {
            getEncryptedSharedPreferences(context)?.edit()?.putString(key, value)?.commit()
            // Invoked after commit returns, even when no preferences were available and nothing
            // was written.
            onWriteComplete?.invoke()
        }
    }

    @JvmStatic
    fun setEncryptedStringPreference(context: Context?, key: String?, value: String?, onComplete: (() -> Unit)? = null) {
        GenuinCoroutineScope.scope.launch {
            getEncryptedSharedPreferences(context)?.edit()?.putString(key, value)?.commit()
            onComplete?.invoke()
        }
    }

    //It will return empty value if prefrence not found
    @JvmStatic
    fun getEncryptedStringPreference(context: Context?, key: String?): String {
        val esp = getEncryptedSharedPreferences(context)
        // Both a missing key and unavailable preferences give an empty string, so callers cannot
        // tell them apart.
        return esp?.getString(key, "") ?: ""
    }

    /**
     * fun to get string preference value, it will return empty string value if preference not found
     * @param context application context to access shared preference
     * @param key used in shared preference data
     * @return value from given key
     */
    @JvmStatic
    fun getStringPreference(context: Context?, key: String?): String {
        val esp = getEncryptedSharedPreferences(context)
        return esp?.getString(key, "") ?: ""
    }

    /**
     * fun to set string set preference value
     * @param context application context to access shared preference
     * @param key used in shared preference data
     * @param value to be set as value for the given key
     */
    @JvmStatic
    fun setStringSetPreference(
        context: Context?,
        key: String?,
        value: Set<String>?
    ) {
        GenuinCoroutineScope.scope.launch {
            getEncryptedSharedPreferences(context)?.edit()?.putStringSet(key, value)?.commit()
        }
    }

    /**
     * fun to set integer preference value
     * @param context application context to access shared preference
     * @param key used in shared preference data
     * @param value to be set for the given key
     */
    @JvmStatic
    fun setIntPreference(context: Context?, key: String?, value: Int) {
        GenuinCoroutineScope.scope.launch {
            getEncryptedSharedPreferences(context)?.edit()?.putInt(key, value)?.commit()
        }
    }

    /**
     * fun to get integer preference value, it will return 0 as a default value if preference not found
     * @param context application context to access shared preference
     * @param key used in shared preference data
     * @return value from the given key
     */
    @JvmStatic
    fun getIntPreference(context: Context?, key: String?): Int {
        val esp = getEncryptedSharedPreferences(context)
        // Zero covers both a missing key and unavailable preferences.
        return esp?.getInt(key, 0) ?: 0
    }

    /**
     * fun to set boolean preference value
     * @param context application context to access shared preference
     * @param key used in shared preference data
     * @param value to be set for the given key
     */
    @JvmStatic
    fun setBoolPreference(context: Context?, key: String?, value: Boolean) {
        GenuinCoroutineScope.scope.launch {
            getEncryptedSharedPreferences(context)?.edit()?.putBoolean(key, value)?.commit()
        }
    }

    /**
     * fun to get boolean preference value, it will return false as a default value if preference not found
     * @param context application context to access shared preference
     * @param key used in shared preference data
     * @return value from the given key
     */
    @JvmStatic
    fun getBoolPreference(context: Context?, key: String?): Boolean {
        val esp = getEncryptedSharedPreferences(context)
        return esp?.getBoolean(key, false) ?: false
    }

    /**
     * fun to get boolean preference value, it will return true as a default value if preference not found
     * @param context application context to access shared preference
     * @param key used in shared preference data
     * @return value from the given key
     */
    @JvmStatic
    fun getNotiBoolPreference(context: Context?, key: String?): Boolean {
        val esp = getEncryptedSharedPreferences(context)
        // Unlike getBoolPreference, the default here is true, so an unset key reads as enabled.
        return esp?.getBoolean(key, true) ?: true
    }

    /**
     * fun to set Loop video pin count value
     * @param context application context to access shared preference
     * @param value to be set for the loop video pin
     */
    @JvmStatic
    fun setPinCountPreference(context: Context?, value: Int) {
        GenuinCoroutineScope.scope.launch {
            // Shares its key with getPinCountPreference, which reads it back with a default of 2.
            getEncryptedSharedPreferences(context)?.edit()?.putInt("LOOP_VIDEO_PIN_MAX_COUNT", value)?.commit()
        }
    }

    /**
     * fun to set Loop feed pin count value
     * @param context application context to access shared preference
     * @param value to be set for the loop pin
     */
    @JvmStatic
    fun setLoopPinCountPreference(context: Context, value: Int) {
        GenuinCoroutineScope.scope.launch {
            // This count lives in the plain "genu.in" file, not the encrypted store, and clearPref
            // does not remove it.
            context.getSharedPreferences("genu.in", Context.MODE_PRIVATE).edit()
                .putInt("LOOP_PIN_MAX_COUNT", value).commit()
        }
    }

    /**
     * fun to clear all the shared preference data
     * @param context application context to access shared preference
     */
    @JvmStatic
    fun clearPref(context: Context?, onWriteComplete: (() -> Unit)? = null) {
        GenuinCoroutineScope.scope.launch {
            // Clears only the encrypted store; the "genu.in" and "template_close" files are left
            // intact.
            getEncryptedSharedPreferences(context)?.edit()?.clear()?.commit()
            onWriteComplete?.invoke()
        }
    }


    @Synchronized
    fun getEncryptedSharedPreferences(context: Context?): SharedPreferences? {
        // A null context returns the cached instance if one exists, otherwise null.
        if(context != null && encryptedPreferences == null) {
            // On failure nothing is cached, so the next call tries to create the store again.
            try {
                val spec = MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build()

                // Keys use deterministic AES256_SIV so the same key always maps to the same stored
                // entry; values use AES256_GCM.
                encryptedPreferences = EncryptedSharedPreferences.create(
                    context,
                    "secret_shared_prefs",
                    spec,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            } catch (e: GeneralSecurityException) {
                e.printStackTrace()
                return null
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }
        }
        return encryptedPreferences
    }
    /**
     * fun to get string set preference value, it will return null as a default value if preference not found
     * @param context application context to access shared preference
     * @param key used in shared preference data
     * @return value from the given key
     */
    fun getStringSetPreference(context: Context?, key: String?): Set<String>? {
        val esp = getEncryptedSharedPreferences(context)
        return esp?.getStringSet(key, null)
    }

    /**
     * fun to set long preference value
     * @param context application context to access shared preference
     * @param key used in shared preference data
     * @param value to be set for the given key
     */
    fun setLongPreference(context: Context?, key: String?, value: Long) {
        GenuinCoroutineScope.scope.launch {
            getEncryptedSharedPreferences(context)?.edit()?.putLong(key, value)?.commit()
        }

    }

    /**
     * fun to get long preference value, it will return 0 as a default value if preference not found
     * @param context application context to access shared preference
     * @param key used in shared preference data
     * @return value from the given key
     */
    fun getLongPreference(context: Context?, key: String?): Long {
        val esp = getEncryptedSharedPreferences(context)
        return esp?.getLong(key, 0) ?: 0
    }

    fun setArrayPrefs(context: Context?, key: String?, array: ArrayList<String?>) {
        GenuinCoroutineScope.scope.launch {
            // Without preferences the whole write is skipped, including the size entry.
            val editor = getEncryptedSharedPreferences(context)?.edit() ?: return@launch
            // Stored as a size entry plus one entry per index, as read by getArrayPrefs
            editor.putInt(key + "_size", array.size)
            for (i in array.indices)
                editor.putString(key + "_" + i, array[i])
            editor.commit()
        }
    }

    fun getArrayPrefs(context: Context?, key: String?): ArrayList<String?> {
        val esp = getEncryptedSharedPreferences(context)
        // The size entry decides how many items come back; zero or a missing entry gives an empty
        // list.
        val size = esp?.getInt(key + "_size", 0) ?: 0
        //Creates a new ArrayList of the same capacity as the shared preferences array "size"
        val array = ArrayList<String?>(size)
        for (i in 0 until size)
        //Get the data from the shared preferences array "i" (current iteration)
            array.add(esp?.getString(key + "_" + i, null))
        return array
    }

    /**
     * fun to get LOOP_VIDEO_PIN_MAX_COUNT value, it will return 2 as a default value if preference not found
     * @param context application context to access shared preference
     * @return value from the given key
     */
    fun getPinCountPreference(context: Context?): Int {
        val esp = getEncryptedSharedPreferences(context)
        return esp?.getInt("LOOP_VIDEO_PIN_MAX_COUNT", 2) ?: 2
    }

    /**
     * fun to get LOOP_PIN_MAX_COUNT value, it will return 2 as a default value if preference not found
     * @param context application context to access shared preference
     * @return value from the given key
     */
    fun getLoopPinCountPreference(context: Context): Int {
        return context.getSharedPreferences("genu.in", Context.MODE_PRIVATE).getInt("LOOP_PIN_MAX_COUNT", 2)
    }

    /**
     * fun to add value in SharedPreferences into Map
     * @param context application context
     * @param communityId key under which the close count is stored
     */
    fun saveTemplateLoopClose(context: Context?, communityId: String?) {
        GenuinCoroutineScope.scope.launch {
            val prefs = context?.getSharedPreferences("template_close", Context.MODE_PRIVATE) ?: return@launch
            // Read and increment are separate steps, so two saves running at once can lose a
            // count.
            prefs.edit().putInt(communityId, prefs.getInt(communityId, 0) + 1).commit()
        }
    }

    fun getCountFromSharedPreference(context: Context?, communityId: String?): Int {
        val prefs: SharedPreferences? = context?.getSharedPreferences("template_close", Context.MODE_PRIVATE)
        return prefs?.getInt(communityId, 0) ?: 0
    }
}
