/*
 * A singleton data repository for link items whose mapping returns each response unchanged.
 */
package com.lanmedor.core.repository

import com.lanmedor.core.model.LinkItem
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LinkOutDataRepository @Inject constructor() : BGDataRepository<LinkItem, LinkItem>() {
    override fun map(response: LinkItem): LinkItem = response
}
