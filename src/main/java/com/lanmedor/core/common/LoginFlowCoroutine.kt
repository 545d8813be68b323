/*
 * Runs LoginFlowTask for the flow on the main dispatcher, suspending until it returns.
 */
package com.lanmedor.core.common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoginFlowCoroutine(flow: KSLoginFlow) {
    withContext(Dispatchers.Main) {
        LoginFlowTask(flow)
    }
}
