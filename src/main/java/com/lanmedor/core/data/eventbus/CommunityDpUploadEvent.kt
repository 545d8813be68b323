/*
 * Reports whether uploading the named file succeeded, with a separate flag that marks banner
 * uploads.
 */
package com.lanmedor.core.data.eventbus

class CommunityDpUploadEvent {
    var dpFileName: String = ""
    var isUploadSuccess: Boolean = false
    var isBanner: Boolean = false
}
