package com.lanmedor.core.di

import javax.inject.Named
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.ShadowProvider
import org.robolectric.manifest.AndroidManifest
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.pluginapi.config.ConfigurationStrategy

/**
 * Robolectric's environment, starting each test's application as a device starts a new process:
 * the manifest's content providers (androidx.startup's InitializationProvider among them) are
 * installed before the application's onCreate, and androidx.startup, WorkManager, the Compose core's
 * preferences store and the view SDK's singletons (the brand fetch, the once-a-session onboarding
 * steps) forget the test before.
 * Chosen through META-INF/services.
 */
class ProcessStartTestEnvironment(
    @Named("runtimeSdk") runtimeSdk: Sdk,
    @Named("compileSdk") compileSdk: Sdk,
    shadowProviders: Array<ShadowProvider>,
    plugins: Array<TestEnvironmentLifecyclePlugin>,
) : AndroidTestEnvironment(runtimeSdk, compileSdk, shadowProviders, plugins) {
    init {
        setInstallContentProviders(true)
    }

    override fun setUpApplicationState(tmpDirName: String, config: ConfigurationStrategy.Configuration, appManifest: AndroidManifest) {
        clear("androidx.startup.AppInitializer", "sInstance")
        clear("androidx.work.impl.WorkManagerImpl", "sDelegatedInstance", "sDefaultInstance")
        clear("com.lanmedor.core.common.BrandAssetsManager", "instance")
        clear("com.lanmedor.core.common.InterruptProfileCompletionManager", "interruptionFlowActive", "isFromLogin", "completeProfileShown", "usernameShown")
        // The DataStore that GetDataStore.kt's delegate made from the first test's app: a new one is
        // made in this test's files, so the earlier app's components no longer reach it.
        val dataStore = Class.forName("com.lanmedor.core.sharedPrefs.GetDataStoreKt", true, javaClass.classLoader)
            .getDeclaredField("bgDataStore\$delegate").apply { isAccessible = true }.get(null)
        dataStore.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(dataStore, null)
        super.setUpApplicationState(tmpDirName, config, appManifest)
    }

    private fun clear(className: String, vararg fields: String) {
        val type = Class.forName(className, true, javaClass.classLoader)
        fields.map { type.getDeclaredField(it) }.forEach { it.isAccessible = true; it.set(null, if (it.type == java.lang.Boolean.TYPE) false else null) }
    }

    class Spec : AndroidSandbox.TestEnvironmentSpec(ProcessStartTestEnvironment::class.java)
}
