package com.lanmedor.core.di

import android.app.Application

import com.lanmedor.core.auth.AuthInterface
import com.lanmedor.core.drawable.DrawableFactory
import com.lanmedor.core.enums.GenuinEnv
import com.lanmedor.core.interaction.InteractionInterface
import com.lanmedor.core.model.AudioBehaviorConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Public handle to access SDK components.
 * Enforces initialization through [init].
 */
object BGSdkInitializer {
    private val lock = Any()

    /**
     * Volatile so the unlocked null check in init and component() sees a component published by
     * another thread.
     */
    @Volatile
    private var component: BGSdkComponent? = null

    /**
     * Initializes the SDK.
     * @param apiKey The API key for the Lanmedor SDK.
     * @param env SDK environment.
     * @param fontFamily The name of the default font family.
     * @param audioBehaviorConfig [AudioBehaviorConfig] that specifies how BGSDK's audio players
     *        ([com.lanmedor.core.player.BGAudioManager]) handle focus and ducking. Defaults to
     *        [AudioBehaviorConfig.DEFAULT].
     */
    fun init(
        application: Application,
        apiKey: String,
        env: GenuinEnv,
        fontFamily: String,
        audioBehaviorConfig: AudioBehaviorConfig = AudioBehaviorConfig.DEFAULT,
    ) {
        // If an existing component exists then do not create new one.
        if (component != null) {
            // Repeat init calls keep the existing component but still apply the new API key and
            // font, reload brand configs and restore the user. env, application and
            // audioBehaviorConfig from later calls are ignored.
            setSdkSettings(apiKey, fontFamily)
            loadBrandConfigs()
            restoreUserInfo()
            DrawableFactory.init()
            return
        }

        synchronized(lock) {
            // A second caller that waited on the lock returns here without running the setup
            // below; the first caller runs it.
            if (component != null) return // double-checked

            component = DaggerBGSdkComponent.factory().create(
                application = application,
                context = application.applicationContext,
                env = env,
                audioBehaviorConfig = audioBehaviorConfig,
            )
        }

        // Runs after the component is assigned because every step below reads it through component
        // and would do nothing while it is null.
        startVisit()
        setSdkSettings(apiKey, fontFamily)
        loadBrandConfigs()
        restoreUserInfo()
        DrawableFactory.init()

    }

    /**
     * Registers a callback to receive interaction events from the SDK.
     *
     * Once registered, the SDK will invoke the appropriate callback methods in [interactionInterface].
     *
     * @param interactionInterface An implementation of [InteractionInterface] that handles interaction events.
     *
     */
    fun registerInteractionCallback(interactionInterface: InteractionInterface) {
            // Throws IllegalStateException through checkInitialized if init has not run, unlike
            // the other public calls, which silently do nothing.
            provideInternalComponent().interactionManager().interactionInterface = interactionInterface
    }

    /**
     * sets the API Key and Font Family into the SDK.
     * @param apiKey Lanmedor Brand API key
     * @param fontFamily Font Family
     */
    private fun setSdkSettings(apiKey: String, fontFamily: String) {
        // Skipped when the component is null, so settings can only be applied after init.
        component?.sdkSettingsProvider()?.apply {
            brandApiKey = apiKey
            sdkFontFamily = fontFamily
            isFromSdk = true
        }

    }

    /**
     * Registers an implementation of the AuthInterface with the SDK.
     *
     * This method is used to integrate the host application's authentication logic with the SDK.
     * The provided AuthInterface implementation will be used by the SDK whenever authentication
     * information is required.
     *
     * @param authInterface An instance of AuthInterface that defines methods the SDK can use for authentication.
     */

    fun registerAuthInterface(authInterface: AuthInterface?) {
        // Silently ignored before init; call init first or the interface is lost.
        component?.authManager()?.authInterface = authInterface
    }

    /**
     * Saves the login data of the user.
     * @param userId User ID
     * @param accessToken User Access Token
     * @param refreshToken User Refresh token
     */

    suspend fun saveLoginData(userId: String, accessToken: String, refreshToken: String) {
        component?.authManager()?.saveLoginData(userId, accessToken, refreshToken)
    }


    suspend fun getUserId(): String? =
        component?.authManager()?.getUserId()

    /**
     * logout SDK.
     */
    suspend fun logout() {
        component?.logoutTracker()?.logout()
    }

    /**
     * Obtains the extra info provider so that it gets created.
     */
    private fun startVisit() {
        component?.extraInfoProvider()
    }

    /**
     * This function will be loading Brand config.
     */

    private fun loadBrandConfigs(){
        // Repository is read on the calling thread; the load itself runs asynchronously in the
        // component's scope, so init returns before configs are available.
        val brandConfigRepoProvider = component?.brandConfigRepoProvider()

        component?.coroutineScope()?.launch {
            loadBrandConfigsTask(brandConfigRepoProvider)
        }
    }

    /**
     * Restores the stored user info on the IO dispatcher.
     */
    private fun restoreUserInfo() {
        // Stops early when the component is missing, so no coroutine is launched.
        val authManager = component?.authManager() ?: return

        component?.coroutineScope()?.launch {
            // Runs on the IO dispatcher so the stored user info is read off the calling thread.
            withContext(Dispatchers.IO) {
                authManager.restoreUserInfo()
            }
        }
    }

    private fun checkInitialized() {
        // Guards component() so callers fail with a clear message instead of a
        // NullPointerException.
        check(component != null) {
            "SDK not initialized. Call BGSdkInitializer.init(application, apiKey, env, fontFamily) first."
        }
    }
    /** Returns the internal SDK component (initialized instance). */
    fun component(): BGSdkComponent {
        checkInitialized()
        return component!!
    }

}
