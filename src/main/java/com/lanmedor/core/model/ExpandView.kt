/*
 * Maps a serialized expand-view settings object to boolean switches and nested option models for
 * engagement tools, redirection, reporting and orientation; each field is null when its key is
 * absent.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ExpandView {

    /**
     * This flag and the model below come from separate keys, so either can be present without the
     * other.
     */
    @SerialName("is_enable_engagement_tools")
    val isEnableEngagementTools: Boolean? = null

    @SerialName("enable_engagement_tools")
    val enableEngagementTools: EnableEngagementToolsModel? = null

    @SerialName("enable_linkout")
    val enableLinkout: Boolean? = null

    @SerialName("is_enable_redirection")
    val isEnableRedirection: Boolean? = null

    @SerialName("enable_redirection_tools")
    val redirectionTools: RedirectionTools? = null

    @SerialName("enable_report")
    val enableReport: Boolean? = null

    @SerialName("report_options")
    val reportOptions: ReportOptions? = null

    @SerialName("orientation")
    val orientation: String? = null
}
