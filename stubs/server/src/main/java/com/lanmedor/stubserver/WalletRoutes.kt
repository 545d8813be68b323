// Stand-in for the SDK's server: the signed-in user's reward wallet.
package com.lanmedor.stubserver

import com.lanmedor.stubserver.StandInServer.Companion.data
import com.lanmedor.stubserver.StandInServer.Companion.respond
import com.sun.net.httpserver.HttpServer
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * GET /goservices/wallets/getbalance answers the user's wallet (`WalletModel`: wallet_id,
 * point_balance, cash_balance, lifetime_point_balance, lifetime_cash_balance) from [wallets]; a
 * user without one has an empty wallet.
 */
class WalletRoutes(private val owner: StandInServer) {
    /** The wallet of each user, by user id. */
    val wallets = ConcurrentHashMap<String, JSONObject>()

    fun register(server: HttpServer) {
        owner.handle(server, "/goservices/wallets/getbalance", "GET") { exchange ->
            val userId = owner.auth.requireUser(exchange) ?: return@handle
            val wallet = wallets.getOrPut(userId) {
                JSONObject().put("wallet_id", wallets.size + 1).put("point_balance", 0).put("cash_balance", 0)
                    .put("lifetime_point_balance", 0).put("lifetime_cash_balance", 0)
            }
            respond(exchange, 200, data(JSONObject().put("wallet", wallet).toString()))
        }
    }
}
