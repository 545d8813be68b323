package com.lanmedor.core.core.enums

/**
 * Event carrying the file name of an uploaded transcription.
 */
class TranscriptionUploadEvent {
    /**
     * Defaults to an empty string until a file name is assigned.
     */
    var fileName: String = ""
}
