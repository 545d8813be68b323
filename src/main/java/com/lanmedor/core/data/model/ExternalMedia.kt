/*
 * Holds podcast, episode and station ids, which all default to empty strings.
 */
package com.lanmedor.core.data.model

data class ExternalMedia(var podcastId:String = "",var episodeId:String = "", var stationId:String = "")
{
    /**
     * Copies over only the keys that are present, so a null map changes nothing. A value that is
     * null or is not a String fails the `as String` cast and throws.
     */
    fun setContent(externalMedia: HashMap<String, Any>?)
    {
        if(externalMedia != null && externalMedia.containsKey("podcast_id"))
        {
            podcastId = externalMedia["podcast_id"] as String
        }
        if(externalMedia != null && externalMedia.containsKey("episode_id"))
        {
            episodeId = externalMedia["episode_id"] as String
        }
        if(externalMedia != null && externalMedia.containsKey("station_id"))
        {
            stationId = externalMedia["station_id"] as String
        }
    }
}
