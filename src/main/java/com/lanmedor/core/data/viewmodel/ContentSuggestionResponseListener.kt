/*
 * Callback for ContentSuggestionsViewModel, delivering either a page of suggested loops or a list
 * of suggested communities.
 */
package com.lanmedor.core.data.viewmodel

import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.LoopsModel

interface ContentSuggestionResponseListener {
    fun onFetchLoopsComplete(loopsList: List<LoopsModel>, isEndOfLoops: Boolean)
    fun onFetchCommunitiesComplete(communityList: ArrayList<CommunityModel>)
}
