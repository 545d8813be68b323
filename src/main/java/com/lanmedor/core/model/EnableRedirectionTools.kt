/*
 * Three read-only nullable flags for user, community and group redirection, each starting as null.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName

class EnableRedirectionTools {

    @SerialName("user")
    val user: Boolean? = null

    @SerialName("community")
    val community: Boolean? = null

    @SerialName("group")
    val group: Boolean? = null

}
