/*
 * Keeps wallet state in one shared object: callAPIToGetWalletBalance fetches and replaces
 * walletModel, while callAPIForWalletEvent reports a reward action and on success adds its
 * configured amount to the local counters. Both paths post EventBus events so screens can refresh.
 * walletConfigModel supplies the reward amounts, and isWalletEnabled and isBrandProfile gate both
 * network calls.
 */
package com.lanmedor.core.data.viewmodel

import android.content.Context
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.WalletEventType
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.eventbus.WalletBalanceEvent
import com.lanmedor.core.data.eventbus.WalletPointsEvent
import com.lanmedor.core.data.model.WalletModel
import com.lanmedor.core.data.model.WalletRewardConfigModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object WalletManager {
    var walletModel: WalletModel? = null
    var walletConfigModel: WalletRewardConfigModel? = null
    var isWalletEnabled = false
    var isBrandProfile = false
    /**
     * Keys are "<contentId>_<action value>"; an entry marks a request already sent and is never
     * removed here, so each pair is reported at most once while this object lives, even if the
     * call failed.
     */
    private val pendingEvents = HashMap<String, Boolean?>()

    private fun sendLocalUpdates(eventType: WalletEventType) {
        val amount = getRewardAmount(eventType)
        // Each counter gets the same amount, e.g. a balance of 100 with a reward of 5 becomes 105;
        // with no walletModel nothing changes but the event is still posted.
        walletModel?.let { it.currentBalance += amount }
        walletModel?.let { it.rewardsCredits += amount }
        walletModel?.let { it.lifeTimePointsBalance += amount }
        walletModel?.let { it.lifetimeEarnings += amount }
        postEventToUpdateCurrentBalance()
    }

    private fun postEventToUpdateCurrentBalance(){
        val walletModelEvent = WalletPointsEvent()
        walletModelEvent.currentBalance = walletModel?.currentBalance?.let { Utility.formatBalance(it) } ?: "$0"
        EventBus.getDefault().post(walletModelEvent)
    }

    private fun postEventToUpdateWallet(){
        EventBus.getDefault().post(WalletBalanceEvent())
    }

    /**
     * Reward per action from walletConfigModel, or 0 for every type when no config is loaded.
     */
    fun getRewardAmount(type: WalletEventType): Long {
        return when (type) {
            WalletEventType.SPARK-> { walletConfigModel?.spark ?: 0 }
            WalletEventType.COMMENTS-> { walletConfigModel?.comments ?: 0 }
            WalletEventType.REPOST-> { walletConfigModel?.repost ?: 0 }
            WalletEventType.VIEW-> { walletConfigModel?.view ?: 0 }
        }
    }

    fun callAPIForWalletEvent(context: Context, contentId: String, action: WalletEventType){
        // Nothing is sent when the wallet is disabled, for a brand profile, or when
        // SDKSettings.canPerformLockedAction is false.
        if(!isWalletEnabled || isBrandProfile || !SDKSettings.canPerformLockedAction(context))
            return

        val eventKey = "${contentId}_${action.value}"
        if(pendingEvents.containsKey(eventKey))
            return

        // Marked before the request is built, so a JSON error or a failed call still blocks later
        // attempts for the same pair.
        pendingEvents[eventKey] = true
        val url = "wallets/transactions/create"
        try {
            val inputObject = JSONObject()
            inputObject.put("action", action.value)
            // The amount sent is the locally configured reward, the same value later added in
            // sendLocalUpdates.
            inputObject.put("amount", getRewardAmount(action))
            val metadata = JSONObject()
            metadata.put("content_id", contentId)
            metadata.put("content_type", "POST")
            inputObject.put("metadata", metadata)

            BaseAPIService(
                context,
                url,
                Utility.getRequestBody(inputObject.toString()),
                true,
                object : ResponseListener {
                    // Local counters change only after the server accepts the transaction.
                    override fun onSuccess(response: String) {
                        sendLocalUpdates(action)
                    }

                    override fun onFailure(error: String) {
                        //No need to do anything here.
                    }

                },
                "GO_PUT", false
            )
        } catch (ex: Exception) {
            Utility.showLogException(ex)
        }

    }

    /**
     * Replaces walletModel with the server's wallet, or leaves it untouched when the call fails or
     * the "data" object has no "wallet".
     */
    fun callAPIToGetWalletBalance(context: Context){
        if(!isWalletEnabled || isBrandProfile || !SDKSettings.canPerformLockedAction(context))
            return

        val params = HashMap<String?, Any?>()
        params["is_current_balance"] = "false"
        BaseAPIService(
            context,
            "wallets/getbalance",
            true,
            params,
            object : ResponseListener {
                override fun onSuccess(response: String) {
                    val dataObj = JSONObject(response).getJSONObject("data")
                    if(dataObj.has("wallet")){
                        val walletObj = dataObj.getJSONObject("wallet")
                        walletModel = Gson().fromJson(walletObj.toString(), WalletModel::class.java)
                        // Derived totals are recomputed before posting, so WalletPointsEvent
                        // carries the new current balance; WalletBalanceEvent follows with no
                        // payload.
                        walletModel?.calculateCurrentBalance()
                        walletModel?.calculateLifeTimeEarnings()
                        postEventToUpdateCurrentBalance()
                        postEventToUpdateWallet()
                    }
                }

                override fun onFailure(error: String) {
                    //No need to do anything here. Just ignore
                }

            },
            "GO_GET_DATA", false
        )
    }


}
