/*
 * Stores a fetched brand config by passing the model unchanged to updateBrandConfigs on the
 * injected SDKSettings.
 */
package com.lanmedor.core.usecase.brandconfig

import com.lanmedor.core.SDKSettings
import com.lanmedor.core.model.BrandConfigModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SetBrandConfigUseCase @Inject constructor(
    private val sdkSettings: SDKSettings
) {
    operator fun invoke(brandConfigModel: BrandConfigModel) {
        sdkSettings.updateBrandConfigs(brandConfigModel)
    }
}
