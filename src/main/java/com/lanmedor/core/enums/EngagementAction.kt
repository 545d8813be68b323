/*
 * Actions a user can take on content, and the entries carry no values.
 */
package com.lanmedor.core.enums

enum class EngagementAction {
    SPARK,
    COMMENT,
    SHARE,
    REPOST,
    MORE
}
