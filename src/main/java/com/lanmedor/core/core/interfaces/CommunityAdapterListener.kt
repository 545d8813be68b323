/*
 * Listener for three community actions: clicking a community, clicking its role, or creating one.
 */
package com.lanmedor.core.core.interfaces

import com.lanmedor.core.data.model.CommunityModel

interface CommunityAdapterListener {
    fun onCommunityClicked(communityModel: CommunityModel)

    fun onCreateCommunityClicked()

    fun onRoleClicked(communityModel: CommunityModel)
}
