/*
 * Gson-mapped preset configs under the instream and infeed keys; each stays null when its key is
 * absent.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AndroidPresetModel: Serializable {
    @SerializedName("instream")
    @Expose
     val instreamPresetConfig: PresetConfigModel? = null

    @SerializedName("infeed")
    @Expose
     val infeedPresetConfig: PresetConfigModel? = null
}
