/*
 * Four rewarded actions; each string value is the constant name in lowercase.
 */
package com.lanmedor.core.core.enums

/**
 * Actions that earn wallet rewards; the value is the action name sent to the server.
 */
enum class WalletEventType(val value: String) {
    VIEW("view"),
    SPARK("spark"),
    COMMENTS("comments"),
    REPOST("repost")
}
