package com.lanmedor.core.common

import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.core.enums.VideoLayoutType
import com.lanmedor.core.data.model.AttributesModel
import com.lanmedor.core.data.model.EmbedViewModel
import com.lanmedor.core.data.viewmodel.PlacementManager
import org.json.JSONArray
import java.util.Collections
import java.util.HashMap

/**
 * Helper for managing contextual parameters used in rudder analytics and ads integration.
 * Provides shared methods for common operations to reduce code duplication.
 */
object ContextualParamsHelper {
    const val PAGE_LIVE = "live_profile"
    const val PAGE_PODCAST = "podcast_profile"
    const val EVENT_LOC_PODCAST_PROFILE_HIGHLIGHT_FSP = "podcast_profile_highlight_fsp"
    const val EVENT_LOC_LIVE_PROFILE_HIGHLIGHT_FSP = "live_profile_highlight_fsp"
    const val EVENT_LOC_LIVE_HIGHLIGHT_FULL_SCREEN = "live_highlights_fullscreen"
    const val EVENT_LOC_PODCAST_HIGHLIGHT_FULL_SCREEN = "podcast_highlights_fullscreen"
    const val EVENT_LOC_PODCAST_PROFILE_HIGHLIGHT_CARD = "podcast_profile_highlight_card"
    const val EVENT_LOC_LIVE_PROFILE_HIGHLIGHT_CARD = "live_profile_highlight_card"

    /**
     * Adds IH brand context parameters to rudder properties if brand config allows.
     * Populates properties map with parent_station_type, parent_station_id, parent_station_name
     * from contextual params for IH videoLayoutId.
     *
     * @param contextualParams HashMap containing contextual parameters from ad events
     * @param properties Properties object to populate with IH parameters (will be modified)
     */
    fun addIhRudderParamsForEvent(contextualParams: Map<String, Any?>, properties: Properties) {
        // Collects into a fresh map first, so one path fills both a Properties and a plain
        // HashMap.
        val params = HashMap<String, Any>()
        addIhRudderParamsForEvent(contextualParams, params)
        properties.putAll(params)
    }

    //generic method to add contextual params using hashmap
    fun addIhRudderParamsForEvent(contextualParams: Map<String, Any?>, map: HashMap<String, in Any>) {
        // Does nothing unless the brand config is present and its videoLayoutId equals the IH
        // layout value; otherwise the map is left as it was.
        val brandConfig = SDKSettings.getBrandConfigs()
        if (brandConfig != null &&
            brandConfig.videoLayoutId != null &&
            brandConfig.videoLayoutId == VideoLayoutType.IH.value
        ) {
            var parentStationType = ""
            // Only "podcast" maps to podcast and anything else maps to live. A missing or
            // malformed brand_context gives "podcast" from getIHClipType, so this branch is taken.
            if (getIHClipType(contextualParams) == "podcast") {
                parentStationType = "podcast"
            } else {
                parentStationType = "live"
            }
            map["parent_station_type"] = parentStationType
            // Id and name fall back to "", so these keys are always written on the IH path, even
            // with no brand context.
            map["parent_station_id"] = getIHClipParentID(contextualParams)
            map["parent_station_name"] = getIHClipParentName(contextualParams)
        }
    }

    /**
     * Maps IH event location based on clip parent type and whether event originated from
     * full screen or card view, and optionally whether it is a follow/library CTA click.
     *
     * @param contextualParams Contextual params containing brand_context
     * @param isFromFullScreen true if event occurred from highlight full screen
     * @param isFollowLibCtaClick true if CTA is follow or library-specific
     * @return Event location string for analytics
     */
    fun getIHEventLocation(
        contextualParams: Map<String, Any?>?,
        isFromFullScreen: Boolean,
        isFollowLibCtaClick: Boolean = false
    ): String {
        // With no or malformed brand_context the clip type is "podcast", so the podcast locations
        // are returned.
        return if (getIHClipType(contextualParams) == "podcast") {
            if (isFromFullScreen) {
                // Full screen with a follow/library CTA gives the highlights-fullscreen location.
                // Any other full-screen event gives the profile-highlight FSP location.
                if (isFollowLibCtaClick) EVENT_LOC_PODCAST_HIGHLIGHT_FULL_SCREEN else EVENT_LOC_PODCAST_PROFILE_HIGHLIGHT_FSP
            } else {
                EVENT_LOC_PODCAST_PROFILE_HIGHLIGHT_CARD
            }
        } else {
            if (isFromFullScreen) {
                if (isFollowLibCtaClick) EVENT_LOC_LIVE_HIGHLIGHT_FULL_SCREEN else EVENT_LOC_LIVE_PROFILE_HIGHLIGHT_FSP
            } else {
                EVENT_LOC_LIVE_PROFILE_HIGHLIGHT_CARD
            }
        }
    }

    /**
     * Extracts parent station/podcast name from IH brand context in contextual params.
     *
     * @param contextualParams Contextual params containing brand_context JSON array
     * @return Parent station/podcast name, empty string if not available
     */
    fun getIHClipParentName(contextualParams: Map<String, Any?>?): String{
        return try {
            // A null map, a missing key or a value that is not a JSONArray throws here, and the
            // catch turns that into "".
            val brandContextArray = contextualParams?.get("brand_context") as JSONArray
            if (brandContextArray.length() > 0) {
                // Only the first element of brand_context is read; further entries are ignored.
                brandContextArray.getJSONObject(0).optString(
                    "name",
                    ""
                )
            } else {
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Extracts parent station/podcast ID from IH brand context in contextual params.
     *
     * @param contextualParams Contextual params containing brand_context JSON array
     * @return Parent station/podcast ID, empty string if not available
     */
    fun getIHClipParentID(contextualParams: Map<String, Any?>?): String {
        return try {
            // Same failure rule as the name lookup: any missing or mistyped brand_context yields
            // "".
            val brandContextArray = contextualParams?.get("brand_context") as JSONArray
            if (brandContextArray.length() > 0) {
                brandContextArray.getJSONObject(0).optString(
                    "id",
                    ""
                )
            } else {
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Extracts IH clip type (live or podcast) from brand context.
     *
     * @param contextualParams Contextual params containing brand_context JSON array
     * @return IH clip type, defaults to podcast if not available
     */
    fun getIHClipType(contextualParams: Map<String, Any?>?): String {
        return try {
            val brandContextArray = contextualParams?.get("brand_context") as JSONArray
            if (brandContextArray.length() > 0) {
                // Only type "station" means live. Any other value, including a missing one, counts
                // as podcast.
                if (brandContextArray.getJSONObject(0).optString(
                        "type",
                        ""
                    ) == "station")
                    "live" else "podcast"
            } else {
                "podcast"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "podcast"
        }
    }

    /**
     * Returns the profile page name for IH context based on clip type.
     *
     * @param contextualParams Contextual params containing brand_context JSON array
     * @return PAGE_PODCAST or PAGE_LIVE based on clip type
     */
    fun getIHPageName(contextualParams: Map<String, Any?>?): String {
        return if (getIHClipType(contextualParams) == "podcast") PAGE_PODCAST else PAGE_LIVE
    }

    /**
     * Finds the latest EmbedViewModel row from PlacementManager masterEmbedFeedArr matching
     * the given IH brand context (podcast by podcastId or station by stationId), with the
     * highest createdAt. Uses getIHClipParentID and AttributesModel fields.
     *
     * @param attributes AttributesModel from IH click
     * @return Latest matching EmbedViewModel, or null if none found
     */
    fun getPlacementViewModelMatchingIHBrandContext(attributes: AttributesModel?): EmbedViewModel? {
        try {
            // Returns null when there is no PlacementManager or no feed array, not an empty
            // result.
            val placement = PlacementManager.getInstance() ?: return null
            val masterEmbedFeedArr: List<EmbedViewModel?> =
                placement.masterEmbedFeedArr

            val matchingList: MutableList<EmbedViewModel?> = ArrayList<EmbedViewModel?>()
            for (model in masterEmbedFeedArr) {
                // A null model throws here and the catch turns it into null for the whole lookup.
                val isPodcastMatch =
                    ((attributes != null) && attributes.type.equals("podcast") && attributes.podcastId.equals(
                        getIHClipParentID(model!!.contextualParams)
                    ))
                val isStationMatch =
                    ((attributes != null) && attributes.type.equals("station") && attributes.stationId.equals(
                        getIHClipParentID(model!!.contextualParams)
                    ))
                if (isPodcastMatch || isStationMatch) {
                    matchingList.add(model)
                }
            }
            if (matchingList.isEmpty()) return null
            // Chooses the match with the greatest createdAt. A null createdAt throws, and the
            // catch turns that into null. If two matches tie, either one may come back.
            return Collections.max<EmbedViewModel?>(
                matchingList,
                Comparator { model1, model2 -> model1?.createdAt!!.compareTo(model2?.createdAt!!) })
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
