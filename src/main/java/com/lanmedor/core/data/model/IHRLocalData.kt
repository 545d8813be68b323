/*
 * Keeps two string-keyed maps of IHRStatus, one for podcasts and one for stations.
 */
package com.lanmedor.core.data.model

import java.util.HashMap

data class IHRLocalData (
        val podcastStatusMap: HashMap<String, IHRStatus> = HashMap<String, IHRStatus>(),
        val stationStatusMap: HashMap<String, IHRStatus> = HashMap<String, IHRStatus>()
){

    /**
     * Empties both maps in place, so any holder of them sees the cleared state.
     */
    fun flush(){
        podcastStatusMap.clear()
        stationStatusMap.clear()
    }
}
