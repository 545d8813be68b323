package com.lanmedor.core.model

import kotlinx.serialization.Serializable

/** The caller's location as the server derives it from the IP address. */
@Serializable
class LocationInfoModel
