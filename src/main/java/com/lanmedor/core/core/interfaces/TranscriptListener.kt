/*
 * Reports a transcription outcome: the transcript text on success, or a failure with no details.
 */
package com.lanmedor.core.core.interfaces

interface TranscriptListener {
    fun onTranscriptionSuccess(transcript: String)

    fun onTranscriptionFailure()
}
