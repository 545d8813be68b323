package com.lanmedor.core.core.enums

/**
 * Event for link-out image upload completion.
 */
class LinkOutImageUploadEvent {
    /** Identifier of the uploaded link-out item. */
    var linkRowId: String = ""

    /** True when the upload succeeded. */
    var isSuccess: Boolean = false

    /** Local preview file path. */
    var previewFile: String = ""

    /** File name of the uploaded file. */
    var uploadedFileName: String = ""
}
