/*
 * Exposes the plugin's Amazon Fire advertising ID lookup, bound to one context, as a no-argument
 * function.
 */
package com.lanmedor.core.common

import android.content.Context

internal class AmazonAdIdProvider(
    private val plugin: RudderAdIdPlugin,
    private val context: Context
) : () -> Any? {
    override fun invoke(): Any? = plugin.getAmazonFireAdvertisingID(context)
}
