package com.lanmedor.core.player

import com.lanmedor.core.enums.AudioControlState

/** Applies the volume for [state] to the assigned players of every registered player pool. */
internal fun applyAudioStateVolume(state: AudioControlState, manager: BGPlayerManager) {
    // MUTED and MUTED_BY_AUDIO_FOCUS both map to silence; DUCKED uses the audio manager's
    // configured level instead of a fixed value.
    val vol = when (state) {
        AudioControlState.UNMUTED -> 1f
        AudioControlState.DUCKED -> manager.audioManager.duckVolumeDuringTransientCanDuck
        AudioControlState.MUTED, AudioControlState.MUTED_BY_AUDIO_FOCUS -> 0f
    }
    // Configs without a pool manager are skipped.
    manager.playerConfigsRegistry.values.forEach { cfg ->
        cfg.playerPoolManager?.setAssignedPlayersVolume(vol)
    }
}
