/*
 * Holds per-player bookkeeping for full-screen playback: play counts, saved resume positions, and
 * at most one pending delayed-autoplay job. Both maps are keyed by playerId; a missing entry reads
 * as a count of 0 or a null position.
 */
package com.lanmedor.core.player

import kotlinx.coroutines.Job

class FullScreenPlaybackState {

    private val playCounts = linkedMapOf<String, Int>()
    private val resumePositionsByPlayerId = linkedMapOf<String, Long>()
    private var delayedAutoplayPlayerId: String? = null
    private var delayedAutoplayJob: Job? = null

    fun incrementPlayCount(playerId: String): Int {
        // The first call for an id returns 1, and the count then grows until resetPlayCount
        // removes it.
        val updated = (playCounts[playerId] ?: 0) + 1
        playCounts[playerId] = updated
        return updated
    }

    fun resetPlayCount(playerId: String) {
        playCounts.remove(playerId)
    }

    fun saveResumePosition(playerId: String, position: Long) {
        resumePositionsByPlayerId[playerId] = position
    }

    fun getResumePosition(playerId: String): Long? = resumePositionsByPlayerId[playerId]

    fun clearResumePosition(playerId: String) {
        resumePositionsByPlayerId.remove(playerId)
    }

    fun setDelayedAutoplayJob(playerId: String, job: Job) {
        // Cancelling first guarantees that only one delayed autoplay is ever pending.
        cancelDelayedAutoplayJob()
        delayedAutoplayPlayerId = playerId
        delayedAutoplayJob = job
        job.invokeOnCompletion {
            // This clears the fields only if they still hold this job, so an older job's
            // completion cannot wipe a newer one.
            if (delayedAutoplayPlayerId == playerId && delayedAutoplayJob == job) {
                delayedAutoplayPlayerId = null
                delayedAutoplayJob = null
            }
        }
    }

    fun cancelDelayedAutoplayJob(playerId: String? = null) {
        // With an id, this cancels only when that id owns the pending job; with null, it cancels
        // whatever is pending.
        if (playerId != null && delayedAutoplayPlayerId != playerId) {
            return
        }

        delayedAutoplayJob?.cancel()
        delayedAutoplayPlayerId = null
        delayedAutoplayJob = null
    }
}
