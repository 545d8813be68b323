/*
 * Single callback asking the implementer to handle login from the given Activity.
 */
package com.lanmedor.core.core.interfaces

import android.app.Activity

interface GenuinInterface {
    fun onLogin(context: Activity)
}
