/*
 * Carries a code and a third-party id, both empty strings until the sender sets them.
 */
package com.lanmedor.core.data.eventbus

/**
 * Social login
 */
class KSSocialLoginEvent {
    var code: String = ""
    var thirdPartyId: String = ""
}
