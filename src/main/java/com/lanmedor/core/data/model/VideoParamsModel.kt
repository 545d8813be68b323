/*
 * A plain Serializable holder with no JSON names, so Gson uses these field names as keys; both
 * flags start false.
 */
package com.lanmedor.core.data.model

import java.io.Serializable

/**
 * What an upload job sends and where it came from; handed to the upload worker as JSON.
 */
class VideoParamsModel : Serializable {
    var from: String? = null
    var profilePhotoModel: ChangeProfilePhotoModel? = null
    var isImageRequired = false
    var isVideoRequired = false
    var imageFile: String? = null
}
