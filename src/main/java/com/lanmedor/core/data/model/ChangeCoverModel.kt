/*
 * Bundles a video id, an int type, and a thumbnail name and path as plain public Java fields.
 */
package com.lanmedor.core.data.model

import java.io.Serializable
import kotlin.jvm.JvmField

class ChangeCoverModel : Serializable {
    @JvmField
    var videoId: String? = null
    @JvmField
    var type = 0
    @JvmField
    var thumbnailName: String? = null
    @JvmField
    var thumbnailPath: String? = null

}
