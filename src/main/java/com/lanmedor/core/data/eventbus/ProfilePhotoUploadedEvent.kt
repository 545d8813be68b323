/*
 * Reports a profile photo upload as a failure flag plus an optional result model.
 */
package com.lanmedor.core.data.eventbus

import com.lanmedor.core.data.model.ChangeProfilePhotoModel

class ProfilePhotoUploadedEvent {
    var isFailure: Boolean = false
    var model: ChangeProfilePhotoModel? = null
}
