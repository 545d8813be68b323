/*
 * Holds five optional report-category flags decoded from snake_case keys. Any flag whose key is
 * absent stays null, and the private setters stop callers from changing decoded values. Renaming a
 * property keeps its SerialName key, but editing the SerialName string changes which input key
 * fills that property.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ReportOptions {
    @SerialName("inappropriate_content")
    var inappropriateContent: Boolean? = null
        private set

    @SerialName("non_professional_content")
    var nonProfessionalContent: Boolean? = null
        private set

    @SerialName("other")
    var other: Boolean? = null
        private set

    @SerialName("spam")
    var spam: Boolean? = null
        private set

    @SerialName("threatening_violent")
    var threateningViolent: Boolean? = null
        private set
}
