/*
 * Predicate that accepts a CommunityModel only when its communityId equals the id given at
 * construction, compared by string equality.
 */
package com.lanmedor.core.common

import com.lanmedor.core.data.model.CommunityModel

class CommunityIdMatcher(private val communityId: String) :
    (CommunityModel) -> Boolean {
    override fun invoke(communityModel: CommunityModel): Boolean {
        return communityModel.communityId == this.communityId
    }
}
