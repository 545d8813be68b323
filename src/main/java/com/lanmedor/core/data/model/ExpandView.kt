/*
 * Holds the expanded-view settings parsed from JSON: switches for engagement tools, linkout,
 * redirection and reporting, detail objects for the tools and report options, and an orientation
 * string. Each switch and its detail object come from separate keys, and nothing here keeps them
 * consistent. All fields are nullable, so any key missing from the JSON stays null.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ExpandView : Serializable {
    @SerializedName("is_enable_engagement_tools")
    @Expose
    val isEnableEngagementTools: Boolean? = null

    @SerializedName("enable_engagement_tools")
    @Expose
    val enableEngagementTools: EnableEngagementToolsModel? = null

    @SerializedName("enable_linkout")
    @Expose
    val enableLinkout: Boolean? = null

    @SerializedName("is_enable_redirection")
    @Expose
    val isEnableRedirection: Boolean? = null

    @SerializedName("enable_redirection_tools")
    @Expose
    val redirectionTools: RedirectionTools? = null

    @SerializedName("enable_report")
    @Expose
    val enableReport: Boolean? = null

    @SerializedName("report_options")
    @Expose
    val reportOptions: ReportOptions? = null

    @SerializedName("orientation")
    @Expose
    val orientation: String? = null
}
