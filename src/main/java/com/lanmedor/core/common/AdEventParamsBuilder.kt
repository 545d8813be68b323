package com.lanmedor.core.common

import com.lanmedor.core.data.model.MessageModel

/**
 * Populates ad-specific event properties (ad id, source, CTA, error) onto the
 * supplied [params] map. Skipped when the message carries no ad config.
 */
class AdEventParamsBuilder(
    private val messageModel: MessageModel?,
    private val params: HashMap<String, Any?>,
) : () -> Unit {

    override fun invoke() {
        // A missing message or ad config leaves params untouched, so non-ad events gain no ad
        // keys.
        val message = messageModel ?: return
        val config = message.adConfigModel ?: return
        config.adId?.let { params["ad_id"] = it }
        params["ad_source"] = config.platform
        params["content_id"] = message.messageId
        params["content_category"] = "loop"
        // Only the first link is reported; an empty or null list writes no CTA keys, while a null
        // first entry writes both as null.
        config.adLinkOut?.links?.takeIf { it.isNotEmpty() }?.let { links ->
            val link = links[0]
            params["cta_name"] = link?.title
            params["cta_url"] = link?.link
        }
        // The error key is set only when a load error exists, so successful loads carry no
        // error_response.
        message.adLoadError?.let { params["error_response"] = it }
    }
}
