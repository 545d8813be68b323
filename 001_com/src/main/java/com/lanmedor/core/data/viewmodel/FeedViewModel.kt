package com.lanmedor.core.data.viewmodel

import android.content.Context
import com.google.gson.Gson
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.data.model.BGAdsModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LoopsModel
import org.json.JSONArray

/**
 * The feed of a screen: the shared instance for the full-screen feed, a fresh one for each embed
 * or placement, and [parseFeedData], which turns the server's feed items into rows.
 */
class FeedViewModel {
    fun reset() {
        if (instance === this) instance = null
    }

    companion object {
        private var instance: FeedViewModel? = null

        @JvmStatic
        fun getInstance(): FeedViewModel? {
            if (instance == null) instance = FeedViewModel()
            return instance
        }

        @JvmStatic
        fun getFreshInstance(embedId: String, uniqueId: String): FeedViewModel = FeedViewModel()

        /**
         * One row per item whose `content_type` names a row type: `loop` and `clickable_post`
         * items are loops, `ads` items are ads; other items are left out.
         */
        @JvmStatic
        fun parseFeedData(context: Context?, feeds: JSONArray): ArrayList<ExploreViewModel> {
            val rows = ArrayList<ExploreViewModel>()
            for (i in 0 until feeds.length()) {
                val item = feeds.optJSONObject(i) ?: continue
                val type = ExploreVideoType.entries.firstOrNull { it.name.equals(item.optString("content_type"), true) }
                val model = when (type) {
                    ExploreVideoType.LOOP, ExploreVideoType.CLICKABLE_POST -> Gson().fromJson(item.toString(), LoopsModel::class.java)
                    ExploreVideoType.ADS -> Gson().fromJson(item.toString(), BGAdsModel::class.java)
                    else -> continue
                }
                rows.add(ExploreViewModel(type, model))
            }
            return rows
        }
    }
}
