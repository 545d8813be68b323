/*
 * Lists the player control actions a video UI can dispatch; Expand records whether it came from an
 * overdrag, defaulting to false.
 */
package com.lanmedor.core.actions

sealed class VideoControlAction:UIAction() {
    class PlayPause:VideoControlAction()
    class Share:VideoControlAction()
    class Like:VideoControlAction()
    class DescriptionClicked:VideoControlAction()
    class Expand(val isOverdrag:Boolean = false):VideoControlAction()
    class MuteUnmute:VideoControlAction()
    class Collapse: VideoControlAction()
}
