package com.lanmedor.core.enums

private const val CONVERSATION_VIDEO_VALUE = 2
private const val COMMENT_VALUE = 3

/**
 * Categories of content that can be sparked
 */
enum class SparkContentType(val value: Int) {
    /**
     * The numbers 2 and 3 are the codes sent for each sparkable content type.
     */
    CONVERSATION_VIDEO(CONVERSATION_VIDEO_VALUE),
    COMMENT(COMMENT_VALUE)
}
