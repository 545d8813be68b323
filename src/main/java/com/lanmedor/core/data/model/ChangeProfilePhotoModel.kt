/*
 * Holds a profile photo choice as public Java fields: an avatar flag, the image path and name, and
 * a direct-upload flag.
 */
package com.lanmedor.core.data.model

import java.io.Serializable
import kotlin.jvm.JvmField

class ChangeProfilePhotoModel : Serializable {
    @JvmField
    var isAvatar = false


    @JvmField
    var profileImagePath: String? = null


    @JvmField
    var profileImageName: String? = null


    @JvmField
    var isDirectUpload = false

    /**
     * isDirectUpload is left out of this text.
     */
    override fun toString(): String {
        return "ChangeProfilePhotoModel{" +
                "isAvatar=" + isAvatar +
                ", profileImagePath='" + profileImagePath + '\'' +
                ", profileImageName='" + profileImageName + '\'' +
                '}'
    }
}
