/*
 * Declares one call to mute sound on focus loss and one to unmute it.
 */
package com.lanmedor.core.core.interfaces

interface AudioMuteUnMuteInterface {
    fun muteViaFocusLoss()
    fun unMuteSound()
}
