package com.lanmedor.core.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lanmedor.core.data.model.EPIdentityModel

/**
 * The SDK's activities: each knows the embed or placement it was opened from, and hands that on
 * to the activities it starts.
 */
open class AppCompatEmbedActivity : AppCompatActivity() {
    var epIdentityModel = EPIdentityModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringArrayExtra(EP_IDENTITY)?.let { epIdentityModel = EPIdentityModel(it[0], it[1], it[2], it[3]) }
    }

    companion object {
        private const val EP_IDENTITY = "epIdentityModel"

        /** Starts [intent]; with [passIdentity], an SDK activity's embed identity goes with it. */
        @JvmStatic
        fun startActivity(context: Context, intent: Intent, passIdentity: Boolean) {
            if (passIdentity && context is AppCompatEmbedActivity) with(context.epIdentityModel) { intent.putExtra(EP_IDENTITY, arrayOf(embedId, uniqueId, placementId, styleId)) }
            context.startActivity(intent)
        }
    }
}
