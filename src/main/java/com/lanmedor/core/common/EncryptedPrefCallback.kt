/*
 * Chains a second encrypted preference write after the login pass, and passes the action on as
 * that write's completion callback.
 */
package com.lanmedor.core.common

import com.lanmedor.core.R

/**
 * Runs once the login flow's encrypted login pass is written: stores the login key beside it, then
 * runs the action; both are skipped when the flow's activity has gone away meanwhile.
 */
class EncryptedPrefCallback(private val flow: KSLoginFlow, private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        // The write finishes later, possibly after the activity has closed; in that case neither
        // the key nor the action is run.
        if (!flow.context.isFinishing && !flow.context.isDestroyed)
            SharedPrefUtils.setEncryptedStringPreference(flow.context, "login_key", flow.context.getString(R.string.iv_key), action)
    }
}
