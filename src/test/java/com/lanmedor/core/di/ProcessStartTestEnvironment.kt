/*
 * Replaces Robolectric's default test environment. setUpApplicationState runs before each test's
 * application is made: it resets statics by reflection, swaps the data-store delegate, and only
 * then hands over to the base setup. That order matters, because the base setup creates the
 * application, and its providers and onCreate would otherwise find the previous test's instances.
 */
package com.lanmedor.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import java.util.WeakHashMap
import javax.inject.Named
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.ShadowProvider
import org.robolectric.manifest.AndroidManifest
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.pluginapi.config.ConfigurationStrategy
import sun.misc.Unsafe

/**
 * Robolectric's environment, starting each test's application as a device starts a new process:
 * the manifest's content providers (androidx.startup's InitializationProvider among them) are
 * installed before the application's onCreate, androidx.startup, WorkManager and the view SDK's
 * singletons (the brand fetch, the once-a-session onboarding steps) forget the test before, and the
 * Compose core's preferences store is the application's own.
 * Chosen through META-INF/services.
 */
class ProcessStartTestEnvironment(
    @Named("runtimeSdk") runtimeSdk: Sdk,
    @Named("compileSdk") compileSdk: Sdk,
    shadowProviders: Array<ShadowProvider>,
    plugins: Array<TestEnvironmentLifecyclePlugin>,
) : AndroidTestEnvironment(runtimeSdk, compileSdk, shadowProviders, plugins) {
    init {
        // Without this, the manifest's providers are not installed, so androidx.startup's
        // initializers would never run.
        setInstallContentProviders(true)
    }

    override fun setUpApplicationState(tmpDirName: String, config: ConfigurationStrategy.Configuration, appManifest: AndroidManifest) {
        // With sInstance cleared, AppInitializer builds a new instance and runs its initializers
        // again for the new application.
        clear("androidx.startup.AppInitializer", "sInstance")
        // Both WorkManager instance fields are cleared, so the new application gets a WorkManager
        // bound to its own context.
        clear("androidx.work.impl.WorkManagerImpl", "sDelegatedInstance", "sDefaultInstance")
        clear("com.lanmedor.core.common.BrandAssetsManager", "instance")
        // clear sets these boolean flags back to false, their starting value.
        clear("com.lanmedor.core.common.InterruptProfileCompletionManager", "interruptionFlowActive", "isFromLogin", "completeProfileShown", "usernameShown")
        // GetDataStore.kt's delegate keeps the one store it first makes, for whichever app asks
        // later: each app gets its own here, so an earlier test's components, still reading, keep
        // to that test's store and files and never make or reach this test's one.
        val delegate = Class.forName("com.lanmedor.core.sharedPrefs.GetDataStoreKt", true, javaClass.classLoader)
            .getDeclaredField("bgDataStore\$delegate").apply { isAccessible = true }
        // The swap is made only once per class loader. Later tests find a StorePerApplication
        // already in place and keep it.
        if (delegate.get(null) !is StorePerApplication) {
            // Unsafe can write a static final field, which setting a field through reflection
            // cannot.
            val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
            unsafe.putObject(unsafe.staticFieldBase(delegate), unsafe.staticFieldOffset(delegate), StorePerApplication())
        }
        super.setUpApplicationState(tmpDirName, config, appManifest)
    }

    /**
     * Loads the class with its static initializer run, then sets each named static to null. A
     * primitive boolean field is set to false instead, since null cannot be stored in it.
     */
    private fun clear(className: String, vararg fields: String) {
        val type = Class.forName(className, true, javaClass.classLoader)
        fields.map { type.getDeclaredField(it) }.forEach { it.isAccessible = true; it.set(null, if (it.type == java.lang.Boolean.TYPE) false else null) }
    }

    /** The preferences store "bg_sdk_prefs" of each application, as a device has one per process. */
    private class StorePerApplication : ReadOnlyProperty<Context, DataStore<Preferences>> {
        /**
         * Weak keys let a finished test's application, and its store, be collected once nothing
         * refers to them.
         */
        private val stores = WeakHashMap<Context, DataStore<Preferences>>()

        /**
         * Stores are keyed by applicationContext, so an activity and its application share one
         * store. The lock keeps two first calls from creating two stores over one file.
         */
        override fun getValue(thisRef: Context, property: KProperty<*>) = synchronized(stores) {
            stores.getOrPut(thisRef.applicationContext) {
                val file = thisRef.applicationContext.preferencesDataStoreFile("bg_sdk_prefs")
                PreferenceDataStoreFactory.create { file }
            }
        }
    }

    /**
     * The spec Robolectric uses to build this environment.
     */
    class Spec : AndroidSandbox.TestEnvironmentSpec(ProcessStartTestEnvironment::class.java)
}
