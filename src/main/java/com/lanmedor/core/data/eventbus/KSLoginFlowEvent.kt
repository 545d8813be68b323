/*
 * Signals login flow progress through four independent flags, all false by default.
 */
package com.lanmedor.core.data.eventbus

class KSLoginFlowEvent {
    var isLogin: Boolean = false
    var isBrandGuidelineAccept: Boolean = false
    var shouldCallMiniProfile: Boolean = false
    var isIdentityAndSocketDone: Boolean = false
}
