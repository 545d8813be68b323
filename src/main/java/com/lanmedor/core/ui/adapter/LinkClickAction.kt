/*
 * A function object bound to one message and link-out and used as the tap handler for links;
 * openInApp picks in-app or external navigation.
 */
package com.lanmedor.core.ui.adapter

import android.text.TextUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.data.model.LinkOutModel
import com.lanmedor.core.data.model.LinksModel
import com.lanmedor.core.data.model.MessageModel

class LinkClickAction(
    private val adapter: GenuinBaseAdapter,
    private val openInApp: Boolean,
    private val message: MessageModel,
    private val linkOut: LinkOutModel
) : (LinksModel) -> Unit {

    // Opens the clicked link and reports the click
    override fun invoke(linkModel: LinksModel) {
        val link = linkModel.link
        // Null or empty links are ignored, so neither navigation nor the click event fires.
        if (!TextUtils.isEmpty(link)) {
            Utility.handleDeepLinkNavigation(adapter.activity, link ?: "", openInApp, adapter.identityModel)
            adapter.sendLinkClickEvent(message, linkModel, linkOut)
        }
    }
}
