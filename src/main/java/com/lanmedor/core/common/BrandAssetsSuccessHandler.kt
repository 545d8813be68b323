package com.lanmedor.core.common

import com.lanmedor.core.core.enums.APIStatus

internal class BrandAssetsSuccessHandler(
    private val manager: BrandAssetsManager,
) {

    /**
     * The status is set before the result is sent, so listeners see COMPLETED.
     */
    suspend fun run() {
        manager.status = APIStatus.COMPLETED
        manager.sendResult(true)
    }
}
