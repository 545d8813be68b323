package com.lanmedor.core.common

import com.lanmedor.core.core.enums.APIStatus

internal class BrandAssetsFailureHandler(
    private val manager: BrandAssetsManager,
) {

    /**
     * The status is set before the result is sent, so listeners see FAILED.
     */
    suspend fun run() {
        manager.status = APIStatus.FAILED
        manager.sendResult(false)
    }
}
