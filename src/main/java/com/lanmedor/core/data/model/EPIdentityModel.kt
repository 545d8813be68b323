/*
 * Builds analytics event parameters for a single embed or placement and gives access to that
 * item's view model and its playback state. An identity counts as a placement whenever embedId is
 * null or empty. In that case PlacementManager is queried by placementId, styleId and uniqueId;
 * otherwise EmbedManager is queried by embedId and uniqueId. The view model is looked up again on
 * every access and is never stored here. As a result, the play callback, play-started flag, local
 * data and external media are all read from and written to whatever model the manager currently
 * returns.
 */
package com.lanmedor.core.data.model

import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.common.Properties
import com.lanmedor.core.core.enums.VideoLayoutType
import com.lanmedor.core.data.eventbus.PlayCallback
import com.lanmedor.core.data.viewmodel.EmbedManager
import com.lanmedor.core.data.viewmodel.PlacementManager
import org.json.JSONArray

data class EPIdentityModel constructor(
    var embedId: String? = "",
    var uniqueId: String? = "",
    var placementId: String? = "",
    var styleId: String? = ""
) {

    /**
     * Only embedId decides the branch, so an identity that has both embedId and placementId set is
     * treated as an embed.
     */
    internal fun isPlacement(): Boolean {
        return embedId.isNullOrEmpty()
    }

    /**
     * Collects the generic event parameters into a temporary map and copies them into [properties].
     */
    @JvmOverloads
    fun addGenericParamsForEvent(properties: Properties, messageModel: MessageModel? = null) {
        // The values are gathered in a plain map first, so the Properties overload fills its
        // target exactly the way the map overload does.
        val map = HashMap<String, Any?>()
        addGenericParamsForEvent(map, messageModel)
        properties.putAll(map)
    }

    /**
     * Populates [params] with generic parameters for an event, depending on whether this identity
     * refers to a placement or an embed.
     *
     * @param params The map to which the generic event parameters will be added.
     * @param messageModel An optional message model that provides message-related parameters.
     */
    @JvmOverloads
    fun addGenericParamsForEvent(
        params: MutableMap<out String?, *>,
        messageModel: MessageModel? = null
    ) {
        // The cast lets String keys and Any? values be written into the caller's own map, so every
        // entry below ends up in params itself.
        @Suppress("UNCHECKED_CAST")
        val map = params as MutableMap<String, Any?>
        val embedViewModel: EmbedViewModel?
        if (isPlacement()) {
            embedViewModel = PlacementManager.getInstance()?.getViewModelBaseOnPlacementId(placementId ?: "", styleId ?: "", uniqueId ?: "")
            val placementModel: PlacementModel? = embedViewModel?.placementModel
            // Feed items with no section, or whose section has no title or id, are dropped, so the
            // names and ids arrays can differ in length.
            val sections: Array<String> = embedViewModel?.feedItems?.mapNotNull { it.getSection()?.title }?.toTypedArray() ?: arrayOf()
            val sectionIds: Array<String> = embedViewModel?.feedItems?.mapNotNull { it.getSection()?.id }?.toTypedArray() ?: arrayOf()

            map["placement_id"] = placementId
            map["style_id"] = styleId
            map["feed_style"] = placementModel?.feedType
            map["placement_layout"] = placementModel?.type
            map["section_id"] = JSONArray(sectionIds)
            map["section_name"] = JSONArray(sections)
            map["brand_id"] = placementModel?.brandId
        } else {
            embedViewModel = EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId ?: "", uniqueId ?: "")
            val embedModel: EmbedModel? = embedViewModel?.embedModel

            map["embed_id"] = embedId
            map["embed_style"] = embedModel?.style
            map["embed_type"] = embedModel?.type
            map["brand_id"] = embedModel?.brandId
        }

        val brandConfig: BrandConfigModel? = SDKSettings.getBrandConfigs()
        // Parent station keys are added only when the brand's video layout is IH and the message
        // has attributes. A podcast uses podcastId; any other type is reported as "live" with
        // stationId. A missing value becomes "".
        if (brandConfig?.videoLayoutId == VideoLayoutType.IH.value && messageModel?.attributes != null) {
            val attr: AttributesModel? = messageModel.attributes
            if (attr?.type == "podcast") {
                map["parent_station_type"] = "podcast"
                map["parent_station_id"] = attr.podcastId ?: ""
                map["parent_station_name"] = attr.title ?: ""
            } else {
                map["parent_station_type"] = "live"
                map["parent_station_id"] = attr?.stationId ?: ""
                map["parent_station_name"] = attr?.title ?: ""
            }
        }
        messageModel?.let {
            map["video_type"] = it.videoType.value
            if(it.sponsoredModel!=null) {
                map["sponsorship_id"] = it.sponsoredModel?.id
                map["cpm_rate"] = it.sponsoredModel?.cpm
            }
        }
        // Contextual params are copied last, so any key they share with an earlier entry, such as
        // brand_id, overwrites it.
        val contextParams = embedViewModel?.contextualParams
        if(contextParams!=null) {
            map.putAll(contextParams)
        }
    }

    /**
     * Null ids are passed as "" to the manager lookup, and the result is null if the manager
     * instance or a matching view model is missing.
     */
    val viewModel: EmbedViewModel?
        get() {
            return if (isPlacement()) {
                PlacementManager.getInstance()?.getViewModelBaseOnPlacementId(
                    placementId ?: "",
                    styleId ?: "",
                    uniqueId ?: ""
                )
            } else {
                EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId ?: "", uniqueId ?: "")
            }
        }

    fun getPreviousPlayCallback(): PlayCallback? {
        return viewModel?.previousPlayCallback
    }

    /**
     * If no view model is found, the callback is silently discarded.
     */
    fun setPreviousPlayCallback(playCallback: PlayCallback) {
        viewModel?.previousPlayCallback = playCallback
    }

    fun setPlayStarted(isPlayStarted: Boolean = true) {
        viewModel?.isPlayStarted = isPlayStarted
    }

    val ihrLocalData: IHRLocalData?
        get() = viewModel?.ihrLocalData

    fun getExternalMedia(): ExternalMedia? {
        return viewModel?.externalMedia
    }

    fun getIHClipParentID(): String {
        try {
            // A missing or non-array brand_context makes the cast throw; the catch then turns that
            // into "".
            val brandContextObject = viewModel?.contextualParams?.get("brand_context") as JSONArray
            return if (brandContextObject.length() > 0) brandContextObject.getJSONObject(0).getString("id") else ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun getIHClipType(): String {
        try {
            val brandContextObject = viewModel?.contextualParams?.get("brand_context") as JSONArray
            // Only a first entry whose type is "station" yields "live". Any other type, an empty
            // array or a failure yields "podcast".
            return if (brandContextObject.length() >0) {
                (if ("station" == brandContextObject.getJSONObject(0).getString("type")) "live" else "podcast")
            } else
                "podcast"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "podcast"
    }

}
