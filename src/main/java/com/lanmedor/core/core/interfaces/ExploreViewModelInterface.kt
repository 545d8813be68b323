/*
 * Gives the feed one read-only face for every item, loop or ad, so ExploreViewModel can hold
 * either and forward its getters. Nearly every value is nullable because an item kind may lack it;
 * totalDuration and adURL are the exceptions and must always be supplied.
 */
package com.lanmedor.core.core.interfaces

import android.content.Context
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.model.PlacementSectionModel

/**
 * What a feed item offers to the feed, whether it is a loop or an ad; T is the item's own type.
 */
interface ExploreViewModelInterface<T> {
    val imageURL: String?
    val videoURL: String?
    val videoM3U8URL: String?
    val feedThumbnail: String?
    val gridThumbnail: String?
    val feedURL: String?
    val convId: String?
    val ownerId: String?
    val feedShareURL: String?
    val feedLink: String?
    val feedId: String?
    val feedNickName: String?
    val totalDuration: Int
    val createdAtTime: String?
    val repostOwnerName: String?
    val repostOwnerId: String?
    val spriteImagePath: String?
    val adURL: String
    val loopsModel: LoopsModel?
    val messageModel: MessageModel?
    val obj: T?

    fun getRecordedByText(context: Context): String

    /**
     * section and community are functions rather than properties; ExploreViewModel calls them for
     * getSection and getCommunity and passes a null straight through.
     */
    fun section(): PlacementSectionModel?

    fun community(): CommunityModel?
}
