/*
 * Sets the manager's status to FAILED before sending a false result.
 */
package com.lanmedor.core.common

import com.lanmedor.core.core.enums.APIStatus

internal class MarkFailedLambda(private val manager: BrandAssetsManager) {
    operator fun invoke() { manager.status = APIStatus.FAILED; manager.sendResult(false) }
}
