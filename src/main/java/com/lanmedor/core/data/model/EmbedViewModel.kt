/*
 * Holds the runtime state of one embed or placement feed: its identifiers, the loaded embed and
 * placement models, the feed items, paging and expiry data, two load statuses and the helpers used
 * while loading and playing. Derived properties read from `embedModel`, `placementModel` and
 * `sectionItems` each time they are accessed. `resetEmbedFeeds` returns the object to an empty,
 * not-yet-loaded state.
 */
package com.lanmedor.core.data.model

import com.lanmedor.core.common.IHREventHandler
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.enums.EmbedPlacementLoadStatus
import com.lanmedor.core.core.interfaces.AutoplayInterface
import com.lanmedor.core.core.interfaces.EmbedInterface
import com.lanmedor.core.data.eventbus.PlayCallback
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.data.viewmodel.FeedViewModel

class EmbedViewModel {
    @JvmField
    var embedId: String = ""

    @JvmField
    var uniqueId: String = ""

    @JvmField
    var placementId: String = ""

    @JvmField
    var styleId: String = ""

    @JvmField
    var createdAt: Long = 0

    @JvmField
    var embedModel: EmbedModel? = null

    @JvmField
    var placementModel: PlacementModel? = null

    @JvmField
    var sectionItems: ArrayList<PlacementSectionModel> = ArrayList()
    @JvmField
    var feedItems: ArrayList<ExploreViewModel> = ArrayList()
    @JvmField
    var pageSession: String? = null
    @JvmField
    var expireMillis: Long = 0
    @JvmField
    var isEndOfResults = false
    @JvmField
    var isFixedGridFilled = false
    var isSSOLoginDone: Boolean = false
    @JvmField
    var apiStatus: APIStatus = APIStatus.NONE
    @JvmField
    var embedStatus: EmbedPlacementLoadStatus = EmbedPlacementLoadStatus.NONE
    @JvmField
    var apiService: BaseAPIService? = null
    @JvmField
    var embedInterface: EmbedInterface? = null
    @JvmField
    var feedViewModel: FeedViewModel? = null
    @JvmField
    var contextualParams: HashMap<String, Any?>? = null
    @JvmField
    var hasSection = false
    @JvmField
    var noOfVideos = 0
    @JvmField
    var isPlayStarted = false
    @JvmField
    var previousPlayCallback: PlayCallback? = null
    @JvmField
    var cardAutoplayInterface: AutoplayInterface? = null
    @JvmField
    var ihrEventHandler: IHREventHandler = IHREventHandler()
    var ihrLocalData: IHRLocalData = IHRLocalData()
     var externalMedia: ExternalMedia? = null
     var deepLinkSyncModel : ExploreViewModel? = null
    var trackingParams: HashMap<String, Any>? = null
    /**
     * Null when `embedModel` or its customization is null.
     */
    val sectionTitle: String? get() = embedModel?.customization?.heading
    /**
     * True as soon as a single section item exists, whatever `feedItems` holds.
     */
    val isShelfFeed: Boolean get() = sectionItems.isNotEmpty()
    /**
     * When `embedModel` is set, the embed config wins and `placementModel` is ignored; the
     * placement config is used only when `embedModel` is null.
     */
    val enableAutoPlay: Boolean
        get() = (if (embedModel != null) AutoplayConfig.embedConfig(embedModel) else AutoplayConfig.placementConfig(placementModel)).shouldAutoplay

    init {
        // Stamped once at construction; `resetEmbedFeeds` leaves it unchanged.
        createdAt = System.currentTimeMillis()
    }

    /**
     * Sets each item's position to its index, so three items get 0, 1 and 2. Positions go stale if
     * the list later changes, until this runs again.
     */
    fun prepareFeedPositions() {
        val feedSize = feedItems.size
        for (i in 0 until feedSize) {
            feedItems[i].feedPosition = i
        }
    }

    /**
     * Initializes all spark models to unspark
     */
    fun resetSparks() {
        // Any exception ends the loop and is printed but not rethrown, so items after the failing
        // one keep their old sparked value.
        try {
            for (itemModel in feedItems) {
                if (itemModel.messageModel != null) {
                    itemModel.messageModel!!.sparked = false
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun resetEmbedFeeds() {
        // Clears the feed, cancels any pending call and resets the load states
        feedItems.clear()
        apiService?.cancelCall()
        // Both statuses go back to NONE, the same values they start with.
        embedStatus = EmbedPlacementLoadStatus.NONE
        apiStatus = APIStatus.NONE

        feedViewModel?.reset()
    }
}
