/*
 * Holds the display and call-to-action fields of one item parsed from JSON, and drives its follow
 * or library button. Items whose type is "podcast" use the podcast status map of the shared
 * IHRLocalData, keyed by podcastId. Any other type, null included, uses the station map keyed by
 * stationId. ctaStatus fills that cache, and manageCtaClick only updates entries already there, so
 * ctaStatus should run first for each id.
 */
package com.lanmedor.core.data.model

import android.app.Activity

import com.lanmedor.core.common.IHRInteractionHandler
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AttributesModel : Serializable {
    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("image_url")
    @Expose
    var imageURL: String? = null

    @SerializedName("timestamp")
    @Expose
    var timestamp: String? = null

    @SerializedName("clip_type")
    @Expose
    var clipType: String? = null

    @SerializedName("offer_text")
    @Expose
    var newOffersText: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("podcast_id")
    @Expose
    var podcastId: String? = null // CTA

    @SerializedName("station_id")
    @Expose
    var stationId: String? = null // CTA

    @SerializedName("episode_id")
    @Expose
    var episodeId: String? = null

    @SerializedName("slug")
    @Expose
    var slug: String? = null


    /**
     * Answers from the cache when the id is present, where a null status counts as false.
     * Otherwise it asks IHRInteractionHandler and caches the answer before calling back. With null
     * ihrLocalData a throwaway map is used, so nothing is kept.
     */
    fun ctaStatus(ihrLocalData: IHRLocalData?, callback: (isFollowing : Boolean) -> Unit){
        if (type == "podcast") {
            val statusMap = ihrLocalData?.podcastStatusMap ?: HashMap()
            if (statusMap.containsKey(podcastId)){
                callback(statusMap[podcastId]?.status?:false)
            } else{
                IHRInteractionHandler.getFollowCTAStatus(podcastId, callback = { status ->
                    statusMap[podcastId ?: ""] = IHRStatus(status, false)
                    callback(status)
                })
            }
        }else{
            val statusMap = ihrLocalData?.stationStatusMap ?: HashMap()
            if (statusMap.containsKey(stationId)){
                callback(statusMap[stationId]?.status?:false)
            } else{
                IHRInteractionHandler.getLibraryCTAStatus(
                    stationId,
                    callback = { status ->
                        statusMap[stationId ?: ""] = IHRStatus(status, false)
                        callback(status)
                    })
            }

        }

    }
    fun manageCtaClick(ihrLocalData: IHRLocalData?,  eventLocation: String?, activity: Activity?, callback: (isFollowing : Boolean) -> Unit){
        if (type == "podcast") {
            val statusMap = ihrLocalData?.podcastStatusMap ?: HashMap()
            // A click while an earlier one is pending returns without ever calling callback.
            if (statusMap[podcastId]?.isInProgress == true) {
                return
            }
            // Because of the safe calls, an id with no cached entry is never marked or updated, so
            // repeat clicks on it are not blocked.
            statusMap[podcastId]?.isInProgress = true

            // Sends the cached state, or false when there is none, so the handler can toggle it.
            // Without eventLocation this branch reports "podcast_highlights_fullscreen" and the
            // station branch "live_highlights_fullscreen".
            IHRInteractionHandler.manageFollowClick (podcastId,  statusMap[podcastId]?.status?:false, eventLocation ?: if (type == "podcast") "podcast_highlights_fullscreen" else "live_highlights_fullscreen",activity){ status->
                statusMap[podcastId]?.status = status
                // Clears the guard before calling back, so the next click is accepted.
                statusMap[podcastId]?.isInProgress = false
                callback(status)
            }
        }else{
            val statusMap = ihrLocalData?.stationStatusMap ?: HashMap()
            if (statusMap[stationId]?.isInProgress == true) {
                return
            }
            statusMap[stationId]?.isInProgress = true

            IHRInteractionHandler.manageLibraryClick (stationId,  statusMap[stationId]?.status?:false, eventLocation ?: if (type == "podcast") "podcast_highlights_fullscreen" else "live_highlights_fullscreen",activity){ status->
                statusMap[stationId]?.status = status
                statusMap[stationId]?.isInProgress = false

                callback(status)
            }
        }
    }


}
