/*
 * Holds wallet balances that Gson reads from the API's JSON keys, plus two totals computed on the
 * device, which stay 0.0 until the two calculate methods are called after parsing.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WalletModel {
    @SerializedName("wallet_id")
    @Expose
    var walletId: Long = 0

    @SerializedName("point_balance")
    @Expose
    var rewardsCredits = 0.0

    @SerializedName("cash_balance")
    @Expose
    var cashEarnings = 0.0

    @SerializedName("lifetime_point_balance")
    @Expose
    var lifeTimePointsBalance = 0.0

    @SerializedName("lifetime_cash_balance")
    @Expose
    var lifeTimeCashBalance = 0.0
    //variables used locally, not sent from API
    var currentBalance = 0.0
    var lifetimeEarnings = 0.0

    fun calculateCurrentBalance() {
        // Sums point and cash balances, e.g. 10.5 points and 2.0 cash give 12.5.
        currentBalance = rewardsCredits + cashEarnings
    }

    fun calculateLifeTimeEarnings() {
        lifetimeEarnings = lifeTimePointsBalance + lifeTimeCashBalance
    }
}
