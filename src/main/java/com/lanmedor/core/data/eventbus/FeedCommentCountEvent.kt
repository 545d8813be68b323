/*
 * Carries a comment count for one message id, as a Long that starts at zero.
 */
package com.lanmedor.core.data.eventbus

class FeedCommentCountEvent {
    var messageId: String = ""
    var count: Long = 0
}
