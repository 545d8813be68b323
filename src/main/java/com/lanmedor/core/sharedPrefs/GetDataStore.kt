/*
 * Creates the SDK's preferences DataStore once and hands it out through the application context.
 */
package com.lanmedor.core.sharedPrefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Must stay a single top-level delegate: DataStore allows only one active instance per file in a
 * process.
 */
private val Context.bgDataStore: DataStore<Preferences> by preferencesDataStore(name = "bg_sdk_prefs")

/**
 * The one preferences store of the SDK, shared by every [BGSharedPrefProvider].
 */
@PublishedApi
internal fun getDataStore(context: Context): DataStore<Preferences>? = context.applicationContext.bgDataStore
