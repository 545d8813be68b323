/*
 * Carries the current balance as a String rather than a number, empty until set.
 */
package com.lanmedor.core.data.eventbus

class WalletPointsEvent {
    var currentBalance: String = ""
}
