package com.lanmedor.core.core.enums

/**
 * Actions that earn wallet rewards.
 */
enum class WalletEventType {
    VIEW,
    SPARK,
    COMMENTS,
    REPOST
}
