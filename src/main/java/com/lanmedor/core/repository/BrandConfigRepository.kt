/*
 * Holds the brand configuration under a single DEFAULT key and loads it from the brand details
 * endpoint with the configured brand API key. A non-null load runs the initialization use case
 * while isInitializing is true. The recorded request id lets callers cancel the request, and
 * clearing resets both the entry and the id.
 */
package com.lanmedor.core.repository

import com.lanmedor.core.SDKSettings
import com.lanmedor.core.model.BrandConfigModel
import com.lanmedor.core.network.BGNetworkRequestModel
import com.lanmedor.core.usecase.brandconfig.InitializeBrandConfigUseCase
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

@Singleton
class BrandConfigRepository @Inject internal constructor(
    private val coroutineScope: CoroutineScope,
    private val sdkSettings: SDKSettings,
    private val initializeBrandConfigUseCase: InitializeBrandConfigUseCase
) : BGDataRepository<BrandConfigModel, BrandConfigModel>() {

    private val _isInitializing = MutableStateFlow(false)
    val isInitializing: StateFlow<Boolean> = _isInitializing
    var brandConfigRequestId: String = ""

    val brand: BrandConfigModel?
        get() = data.value[BRAND_OBJECT_KEY]?.value

    override fun map(response: BrandConfigModel): BrandConfigModel {
        return response
    }

    suspend fun loadBrandConfigs() {
        // The fetch is keyed by the endpoint path, and join suspends the caller until the returned
        // job finishes, including the initialization step.
        coroutineScope.deduplicatedFetch(API_BRAND_CONFIGS) {
            withContext(Dispatchers.IO) {
                val brand = fetch(BGNetworkRequestModel(
                    API_BRAND_CONFIGS,
                    emptyMap(),
                    mapOf( "api_key" to sdkSettings.brandApiKey )
                ) {
                    // Records the id that cancelCall later uses.
                    brandConfigRequestId = it
                }, BrandConfigModel.serializer())

                // Exit if brand is null
                if (brand == null) return@withContext

                // The finally block lowers the flag even if the use case throws, so it does not
                // stay true.
                _isInitializing.value = true
                try {
                    // The use case receives the entry stored under DEFAULT, not the local brand
                    // value, and is skipped when no entry exists.
                    data.value[BRAND_OBJECT_KEY]?.value?.run {
                        initializeBrandConfigUseCase(this)
                    }
                } finally {

                    _isInitializing.value = false
                }
            }
        }.join()
    }

    fun cancelCall() {
        cancelCall(brandConfigRequestId)
    }

    fun clearBrandConfig() {
        // The key stays in the map and only its value is nulled, and a later cancelCall passes an
        // empty id.
        data.value[BRAND_OBJECT_KEY]?.value = null
        brandConfigRequestId = ""
    }

    companion object {
        private const val API_BRAND_CONFIGS = "/goservices/brand/details"
        private const val BRAND_OBJECT_KEY = "DEFAULT"
    }
}
