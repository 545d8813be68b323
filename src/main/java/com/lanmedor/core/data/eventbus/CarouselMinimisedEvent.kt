/*
 * Carries two optional models; both fields start null, so a receiver must check each before use.
 */
package com.lanmedor.core.data.eventbus

import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.PIPPlayerModel

class CarouselMinimisedEvent {
    var epIdentityModel: EPIdentityModel? = null
    var pipPlayerModel: PIPPlayerModel? = null
}
