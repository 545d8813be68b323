package com.lanmedor.core.data.model

import java.io.Serializable

/**
 * A community entry of a feed menu.
 */
class CommunityViewModel : Serializable
