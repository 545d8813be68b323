/*
 * Sealed set of player events. Each subclass carries only the data that event needs, such as a
 * player id or a focus position. Because the class is sealed, a when over these actions can be
 * exhaustive. The subclasses are internal, so only this module can create them.
 */
package com.lanmedor.core.player

sealed class BGPlayerAction {
    internal class OnPlayComplete(): BGPlayerAction()
    internal class Scroll(): BGPlayerAction()
    internal class OnScrollComplete(val focusPosition: Int): BGPlayerAction()
    internal class OnUserPlayPause(val playerId: String): BGPlayerAction()
    internal class OnUserMuteUnmute(): BGPlayerAction()
    internal class OnBaseViewPlay(): BGPlayerAction()
    internal class OnBaseViewPause(): BGPlayerAction()
    internal class OnBaseViewPrepare(): BGPlayerAction()
    internal class OnFullScreenPlay(): BGPlayerAction()
    internal class OnFullScreenPause(): BGPlayerAction()
    /**
     * Both parameters are optional: focusIndex defaults to null and shouldPlay defaults to true.
     */
    internal class OnFullScreenActivate(val focusIndex: Int? = null, val shouldPlay: Boolean = true): BGPlayerAction()
    internal class OnFullScreenDeactivate(): BGPlayerAction()
    internal class OnExpand(val playerId: String, val focusPosition: Int): BGPlayerAction()
    internal class OnCollapse(): BGPlayerAction()
    internal class OnShare(val playerId: String): BGPlayerAction()

}
