/*
 * Handles a tap on one link of a link-out. The argument must be a LinksModel, and a null or empty
 * link is ignored; otherwise the listener opens the link, honouring openExternally, and the click
 * is sent as analytics.
 */
package com.lanmedor.core.ui.adapter

import android.text.TextUtils
import com.lanmedor.core.data.model.LinkOutModel
import com.lanmedor.core.data.model.LinksModel
import com.lanmedor.core.data.model.MessageModel

internal class LinkOutClickHandler(
    val adapter: FeedRTAdapter,
    val openExternally: Boolean,
    val messageModel: MessageModel,
    val linkOutModel: LinkOutModel
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val linksModel = p1 as LinksModel
        val link = linksModel.link
        if (!TextUtils.isEmpty(link)) {
            adapter.adapterListener?.onLinkOutClick(link ?: "", openExternally)
            adapter.sendLinkClickEvent(messageModel, linksModel, linkOutModel)
        }
    }
}
