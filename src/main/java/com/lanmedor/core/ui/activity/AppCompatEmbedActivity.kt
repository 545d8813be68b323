/*
 * Base for the SDK's screens that carries an EPIdentityModel: onCreate rebuilds it from a
 * four-string array extra, the current* properties read and write its ids, and the companion's
 * startActivity writes that array for the next screen.
 */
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
    /**
     * Replaced with a new object in onCreate when the extra exists, so a reference taken before
     * then points at the old model.
     */
    var epIdentityModel = EPIdentityModel()

    /** The placement, style and unique id this activity shows; they are its [epIdentityModel]'s ids. */
    var currentPlacementId: String
        get() = epIdentityModel.placementId.orEmpty()
        set(value) { epIdentityModel.placementId = value }
    var currentStyleId: String
        get() = epIdentityModel.styleId.orEmpty()
        set(value) { epIdentityModel.styleId = value }
    var currentUniqueId: String
        get() = epIdentityModel.uniqueId.orEmpty()
        set(value) { epIdentityModel.uniqueId = value }

    fun getEPIdentityModel(): EPIdentityModel = epIdentityModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read by position in the order startActivity writes them: embedId, uniqueId, placementId,
        // styleId; an array shorter than four throws here.
        intent.getStringArrayExtra(EP_IDENTITY)?.let { epIdentityModel = EPIdentityModel(it[0], it[1], it[2], it[3]) }
    }

    companion object {
        private const val EP_IDENTITY = "epIdentityModel"

        /** Starts [intent]; with [passIdentity], an SDK activity's embed identity goes with it. */
        /** The embed identity of [context] when it is one of the SDK's activities. */
        @JvmStatic
        fun getEPIdentityModel(context: Context): EPIdentityModel? = (context as? AppCompatEmbedActivity)?.epIdentityModel

        @JvmStatic
        fun startActivity(context: Context, intent: Intent, passIdentity: Boolean) {
            // Identity is attached only when the context is an AppCompatEmbedActivity; any other
            // context starts the intent without it, even with passIdentity true.
            if (passIdentity && context is AppCompatEmbedActivity) with(context.epIdentityModel) { intent.putExtra(EP_IDENTITY, arrayOf(embedId, uniqueId, placementId, styleId)) }
            context.startActivity(intent)
        }
    }
}
