/*
 * Stores a fixed login_key value through SharedPrefUtils.setEncryptedStringPreference, using the
 * activity as its Context. The PlacementAutoLoginTask is wrapped in DelegatingUnitCallback and
 * passed as that call's callback.
 */
package com.lanmedor.core.data.viewmodel

import android.app.Activity
import com.lanmedor.core.common.SharedPrefUtils

/** Saves the login key, then calls onComplete. */
internal class ActivityLoginKeySaver(
    private val activity: Activity,
    private val onComplete: PlacementAutoLoginTask
) : () -> Unit {
    override fun invoke() {
        SharedPrefUtils.setEncryptedStringPreference(activity, "login_key",
            "PUzaKumifPNMSevMhjOBN91X5JBjz6YmYinAVNdAUGRAJa162TxN1KwFyInFIsF0F29HFfLykQBC4KaC4ZCIsWqLereZoDVG7gKF",
            DelegatingUnitCallback(onComplete))
    }
}
