package com.lanmedor.core.di

import android.app.Application

import com.lanmedor.core.auth.AuthInterface
import com.lanmedor.core.drawable.DrawableFactory
import com.lanmedor.core.enums.GenuinEnv
import com.lanmedor.core.interaction.InteractionInterface
import com.lanmedor.core.interaction.InteractionManager
import com.lanmedor.core.model.AudioBehaviorConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the single SDK component; every public call except init and registerInteractionCallback
 * silently does nothing or returns null until init has run.
 */
object BGSdkInitializer {
    /**
     * Volatile so the unlocked fast-path null check sees a component published by another thread.
     */
    @Volatile
    private var component: BGSdkComponent? = null
    private val lock = Any()

    /**
     * Initializes the SDK with all required parameters.
     *
     * The component is created only on the first call. Later calls reuse the existing
     * component and only re-apply the SDK settings, reload the brand configs and
     * re-initialize the drawables.
     *
     * @param application The host Application instance
     * @param apiKey Brand API key
     * @param env Represents the selected environment in the SDK to which the calls should be routed.
     * @param fontFamily Custom font family
     * @param audioBehaviorConfig Audio behavior configuration. Defaults to [AudioBehaviorConfig.DEFAULT].
     */
    fun init(
        application: Application,
        apiKey: String,
        env: GenuinEnv,
        fontFamily: String,
        audioBehaviorConfig: AudioBehaviorConfig = AudioBehaviorConfig.DEFAULT,
    ) {
        // Fast path - already initialized
        if (component != null) {
            setSdkSettings(apiKey, fontFamily)
            // Each call starts a fresh clear-and-reload, so brand configs follow the latest
            // apiKey.
            loadBrandConfigs()
            DrawableFactory.init()
            return
        }

        // Synchronize only first-time initialization
        synchronized(lock) {
            // Second check inside the lock: a thread that lost the race returns here without
            // re-applying settings, since the winner applies them after the lock.
            if (component != null) return

            // Created once per process; env and audioBehaviorConfig from later init calls are
            // ignored.
            component = DaggerBGSdkComponent.factory().create(
                application,
                application.applicationContext,
                env,
                audioBehaviorConfig,
            )
        }
        // Runs outside the lock, so concurrent first calls may apply settings in either order.
        setSdkSettings(apiKey, fontFamily)
        loadBrandConfigs()
        DrawableFactory.init()
    }

    /**
     * Registers an [InteractionInterface] implementation with the SDK's internal
     * [InteractionManager].
     *
     * @param interactionInterface The [InteractionInterface] instance
     */
    fun registerInteractionCallback(interactionInterface: InteractionInterface) {
        // Throws IllegalStateException if init has not been called, unlike the auth helpers.
        val interactionManager: InteractionManager = provideInternalComponent().interactionManager()
        interactionManager.setInteractionInterface(interactionInterface)
    }

    private fun setSdkSettings(apiKey: String, fontFamily: String) {
        component?.sdkSettingsProvider()?.apply {
            setBrandApiKey(apiKey)
            setSdkFontFamily(fontFamily)
            // Set last, after the API key and font are in place.
            isFromSdk = true
        }
    }

    /**
     * Registers an [AuthInterface] implementation with the SDK
     */
    fun registerAuthInterface(authInterface: AuthInterface?) {
        component?.authManager()?.setAuthInterface(authInterface)
    }

    /**
     * Save login data (User ID, access token, refresh token).
     */
    suspend fun saveLoginData(userId: String, accessToken: String, refreshToken: String) {
        component?.authManager()?.saveLoginData(userId, accessToken, refreshToken)
    }

    suspend fun getUserId(): String? {
        return component?.authManager()?.getUserId()
    }

    suspend fun logout() {
        component?.logoutTracker()?.logout()
    }

    private fun loadBrandConfigs() {
        val brandConfigRepoProvider = component?.brandConfigRepoProvider()
        // Launched on the component's scope, so init returns before configs are loaded.
        component?.coroutineScope()?.launch {
            withContext(Dispatchers.IO) {
                // Clear existing brand config before loading new data
                brandConfigRepoProvider?.clearBrandConfig()
                // load brand configs
                brandConfigRepoProvider?.loadBrandConfigs()
            }
        }

    }

    // ---- Internal helper ----

    private fun checkInitialized() {
        check(component != null) {
            "SDK not initialized. Call MySdk.init(context) first."
        }
    }

    fun component(): BGSdkComponent {
        checkInitialized()
        // Non-null after checkInitialized, since component is never reset to null.
        return component!!
    }
}
