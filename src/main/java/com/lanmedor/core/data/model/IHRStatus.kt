/*
 * Holds two flags, a status and an in-progress marker, both false by default.
 */
package com.lanmedor.core.data.model

data class IHRStatus (
    var status:Boolean = false,
    var isInProgress:Boolean = false
)
