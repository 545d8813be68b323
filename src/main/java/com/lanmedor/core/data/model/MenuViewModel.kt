/*
 * Holds the paging state of one menu's feed: the loaded items, the page session and expiry, the
 * end-of-results flag and the request status.
 */
package com.lanmedor.core.data.model

import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import kotlin.jvm.JvmField

class MenuViewModel {
    @JvmField
    var feedId: Int = 0
    @JvmField
    var menuModel: MenuModel? = null
    /**
     * Starts empty rather than null, so callers can append without a check.
     */
    @JvmField
    var feedItems: ArrayList<ExploreViewModel> = ArrayList()
    @JvmField
    var response: String? = null
    @JvmField
    var pageSession: String? = null
    @JvmField
    var expireMillis: Long = 0L
    @JvmField
    var isEndOfResults: Boolean = false
    @JvmField
    var apiStatus: APIStatus = APIStatus.NONE
    @JvmField
    var apiService: BaseAPIService? = null
    var lastPos: Int = 0
}
