/*
 * No-argument callback that sets the boolean preference login to true; nothing here ever writes
 * false.
 */
package com.lanmedor.core.data.viewmodel

import android.content.Context
import com.lanmedor.core.common.SharedPrefUtils

/** Marks the user as logged in. */
internal class LoginFlagSetter(private val context: Context) : () -> Unit {
    override fun invoke() {
        SharedPrefUtils.setBoolPreference(context, "login", true)
    }
}
