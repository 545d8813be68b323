package com.lanmedor.core.common

import android.content.Context

/**
 * Supplies the Amazon Fire advertising ID on demand; the result may be null.
 */
internal class AmazonAdIdProvider(
    private val plugin: RudderAdIdPlugin,
    private val context: Context,
) : () -> Any? {

    override fun invoke(): Any? = plugin.getAmazonFireAdvertisingID(context)
}
