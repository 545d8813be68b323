/*
 * Has no fields; receivers act on the event's type alone, and no balance value is attached.
 */
package com.lanmedor.core.data.eventbus

class WalletBalanceEvent
