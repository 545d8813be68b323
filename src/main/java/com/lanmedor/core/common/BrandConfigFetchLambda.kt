/*
 * Fetches the brand detail response through the manager and caches its data object in shared
 * preferences. It publishes that data to SDKSettings and WalletManager, then starts the socket and
 * records the brand-profile flag for a logged-in user. After that it runs reaction, font and
 * language loading in parallel and waits for all three before reporting success to the manager on
 * the main thread. An exception from the request, JSON parsing or a loader skips the remaining
 * steps and routes to MarkFailedLambda on the main thread instead.
 */
package com.lanmedor.core.common

import android.content.Context
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.data.model.BrandConfigModel
import com.lanmedor.core.data.model.WalletRewardConfigModel
import com.lanmedor.core.data.viewmodel.WalletManager
import com.lanmedor.core.other.NavigatorRegistry
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class BrandConfigFetchLambda(private val manager: BrandAssetsManager, private val context: Context) {
        suspend operator fun invoke(scopeOrDeferred: CoroutineScope) {
            try {
                val response = manager.brandDetailApiCallSuspend(context)
                val json = JSONObject(response)
                val data = json.getJSONObject("data")
                // The raw data object is stored before it is parsed, so the cached string stays
                // even if Gson parsing below fails.
                SharedPrefUtils.setStringPreference(context, "brand_configs", data.toString())
                val type: Type = object : TypeToken<BrandConfigModel>() {}.type
                val configs = Gson().fromJson<com.lanmedor.core.data.model.BrandConfigModel>(data.toString(), type)
                // An absent environment is stored as an empty string rather than skipped.
                SDKSettings.updateBrandConfigs(configs); SharedPrefUtils.setStringPreference(context, "sdk_environment", configs?.environment ?: "")
                // The wallet flag is only overwritten when the key is present; otherwise the
                // previous WalletManager value stays.
                if (data.has("is_wallet_enabled")) {
                    WalletManager.isWalletEnabled = data.optBoolean("is_wallet_enabled", false)
                }

                if (data.has("global_reward_point_configs")) {
                    val walletConfigDir = data.getJSONObject("global_reward_point_configs")
                    WalletManager.walletConfigModel = (Gson().fromJson(walletConfigDir.toString(), WalletRewardConfigModel::class.java))
                }

                // if socket is enabled and user is logged in, init socket now
                if (SDKSettings.getBrandConfigs()?.isSocketEnabled == true && SDKSettings.isLoggedIn(context)) {
                    NavigatorRegistry.uiNavigator?.initSocket(context)
                }

                // cache whether the current user has a brand profile
                if (SDKSettings.isLoggedIn(context)) {
                    val profile = Utility.isCurrentUserBrandProfile(context)
                    // Any non-null profile counts as a brand profile; when logged out the previous
                    // value is left unchanged.
                    WalletManager.isBrandProfile = profile != null
                }

                // Reactions, fonts and language resources load concurrently and are all awaited.
                coroutineScope {
                val reactions = async { ReactionLoadLambda(context).invoke() }
                // These start concurrently in a nested scope; an exception in one is rethrown from
                // that scope.
                val fontDownload = async { FontDownloadLambda(context).invoke() }
                val languageDownload = async { LanguageDownloadLambda(context).invoke() }
                reactions.await(); fontDownload.await(); languageDownload.await()
                }
                // Success is reported only after all three loaders finish without throwing.
                withContext(Dispatchers.Main) { BrandAssetsSuccessHandler(manager).run() }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { MarkFailedLambda(manager).invoke() }
            }
        }
    }
