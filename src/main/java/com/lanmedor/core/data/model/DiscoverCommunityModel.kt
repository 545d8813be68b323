package com.lanmedor.core.data.model

import java.io.Serializable

/**
 * A community offered on the discover screen.
 */
class DiscoverCommunityModel : Serializable
