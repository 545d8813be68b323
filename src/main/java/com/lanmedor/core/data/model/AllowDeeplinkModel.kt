/*
 * Holds deep-link hosts, starting as an empty mutable list.
 */
package com.lanmedor.core.data.model

class AllowDeeplinkModel {
    var allowDeepLinkHosts = arrayListOf<DeepLinkHostModel>()
}
