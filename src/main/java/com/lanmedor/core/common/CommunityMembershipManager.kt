/*
 * Joins and leaves communities on the user's behalf from an Activity, and reports each outcome by
 * posting EventBus events rather than returning values. Joining runs a chain: a login gate, an
 * isJoining broadcast, then guideline lookup (cached on the CommunityModel or fetched from
 * community/details). A bottom sheet must be accepted if guidelines exist, then the join_request
 * call posts join and feed events, logs analytics and may open a welcome loop. Leaving goes
 * through the same login gate, then either a confirmation dialog or a silent request to the leave
 * endpoint. Progress is a shared dialog on BaseAPIService: callers show it before a request and
 * the join callbacks dismiss it.
 */
package com.lanmedor.core.common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.core.enums.CommunityType
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.eventbus.CommunityBroadcastToFeedEvent
import com.lanmedor.core.data.eventbus.CommunityJoinUnJoinEvent
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.GuideLineModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.core.ui.adapter.GuideLineBottomSheetAdapter
import com.lanmedor.core.ui.customview.CustomImageView
import com.lanmedor.core.ui.customview.CustomMaterialButton
import com.lanmedor.core.ui.customview.CustomTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state of its own; every method lives in the companion object, and the only state it
 * changes is the passed CommunityModel, whose welcome loop id and guidelines are filled in from
 * the details response.
 */
class CommunityMembershipManager {

    companion object {
        /**
         * Entry point for joining. The progress dialog and events depend on which branch runs:
         * fetch guidelines, show cached guidelines, join directly, or bypass.
         */
        @JvmOverloads
        fun joinCommunity(
            context: Activity, communityModel: CommunityModel,
            eventRecordScreen: String, epIdentityModel: EPIdentityModel?,
            chainedVideoPlay: Boolean,
            bypassGuidelines: Boolean = false,
            isShowProgress: Boolean = true
        ) {
            // The login check runs only when no app navigator is registered; when a host navigator
            // exists, the join proceeds without checking SDKSettings.isLoggedIn.
            if (NavigatorRegistry.appNavigator == null && !SDKSettings.isLoggedIn(context)) {
                KSLoginFlow(context, object : KSLoginResultInterface {
                    override fun onComplete() {
                        // After login completes, the whole method is re-entered with identical
                        // arguments, so the login gate is checked again before anything else runs.
                        joinCommunity(context, communityModel, eventRecordScreen, epIdentityModel, chainedVideoPlay, bypassGuidelines, isShowProgress)
                    }

                    // Cancelling login ends the flow without posting any event, so listeners never
                    // see isJoining for this attempt.
                    override fun onCancel() {
                    }
                }, eventRecordScreen, "JOIN", communityModel, epIdentityModel)
                return
            }

            // Posted before guidelines or the request are handled, so feed listeners learn of the
            // attempt even if it later ends through a guideline cancel or a failure event.
            val event = CommunityBroadcastToFeedEvent()
            event.isJoining = true
            event.communityModel = communityModel
            EventBus.getDefault().post(event)

            if (!bypassGuidelines) {
                // Null means guidelines were never loaded and triggers a fetch; a non-null empty
                // list means they were loaded and there are none, which skips the sheet.
                if (communityModel.getGuideLines() == null) {
                    // On this path the dialog stays visible through both requests when no
                    // guidelines come back, because only callApiForJoinCommunity's callbacks
                    // dismiss it then.
                    if (isShowProgress) BaseAPIService.showProgressDialog(context)
                    val params = HashMap<String?, String?>()
                    params["community_id"] = communityModel.communityId
                    params["mini_object"] = "true"
                    params["guidelines"] = "true"
                    params["welcome_loop_id"] = "true"
                    // The query asks the details endpoint for a compact object plus the guidelines
                    // list and the welcome loop id, which are the only parts read from the
                    // response.
                    BaseAPIService(context, "community/details", true, params, object : ResponseListener {
                        override fun onSuccess(response: String) {
                            try {
                                val gson = Gson()
                                val jsonObject = JSONObject(response)
                                val dataObject = jsonObject.optJSONObject("data")
                                if (dataObject != null) {
                                    // Requires both presence and a non-JSON-null value, because
                                    // org.json's getString turns a JSON null into the text "null",
                                    // which would later count as a non-empty welcome loop id.
                                    if (dataObject.has("welcome_loop_id") && dataObject.get("welcome_loop_id") != JSONObject.NULL) {
                                        communityModel.setWelcomeLoopId(dataObject.getString("welcome_loop_id"))
                                    }
                                    // getJSONArray throws when "guidelines" is absent, which lands
                                    // in the JSONException handler below; that path dismisses
                                    // the progress dialog and posts the same event as onFailure.
                                    val jsonArray: JSONArray = dataObject.getJSONArray("guidelines")
                                    // An anonymous TypeToken subclass keeps the generic ArrayList
                                    // element type, which Gson needs to build GuideLineModel items
                                    // instead of raw maps.
                                    val token = object : TypeToken<ArrayList<GuideLineModel?>?>() {}.type
                                    communityModel.setGuideLines(
                                        gson.fromJson<ArrayList<GuideLineModel>>(
                                            jsonArray.toString(),
                                            token
                                        )
                                    )
                                    // The check on what was just parsed decides the path. A
                                    // non-empty list closes the progress dialog before the sheet
                                    // appears. An empty list goes straight to joining with the
                                    // dialog still up, and the join callbacks close it.
                                    if (!communityModel.getGuideLines().isNullOrEmpty()) {
                                        BaseAPIService.dismissProgressDialog()
                                        showGuidelinesDialog(context, communityModel, eventRecordScreen, isShowProgress, epIdentityModel, chainedVideoPlay)
                                    } else {
                                        callApiForJoinCommunity(context, communityModel, eventRecordScreen, epIdentityModel, chainedVideoPlay)
                                    }
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                BaseAPIService.dismissProgressDialog()
                                val broadcastEvent = CommunityBroadcastToFeedEvent()
                                broadcastEvent.isGuidelineFailure = false
                                broadcastEvent.communityModel = communityModel
                                EventBus.getDefault().post(broadcastEvent)
                            }
                        }

                        // Same handling as the JSONException path: dismiss progress and post a
                        // broadcast carrying the model, so the feed can reset its joining state.
                        override fun onFailure(response: String) {
                            BaseAPIService.dismissProgressDialog()
                            val broadcastEvent = CommunityBroadcastToFeedEvent()
                            broadcastEvent.isGuidelineFailure = false
                            broadcastEvent.communityModel = communityModel
                            EventBus.getDefault().post(broadcastEvent)
                        }
                    }, "GET_DATA", false)
                } else {
                    // Guidelines are already cached, so no request is made; a non-empty list opens
                    // the sheet without a progress dialog.
                    if (!communityModel.getGuideLines().isNullOrEmpty()) {
                        showGuidelinesDialog(context, communityModel, eventRecordScreen, isShowProgress, epIdentityModel, chainedVideoPlay)
                    } else {
                        // Progress is shown here only because callApiForJoinCommunity dismisses it
                        // in both callbacks, keeping show and dismiss paired.
                        if (isShowProgress) BaseAPIService.showProgressDialog(context)
                        callApiForJoinCommunity(context, communityModel, eventRecordScreen, epIdentityModel, chainedVideoPlay)
                    }
                }
            } else {
                // Bypassing guidelines skips the progress dialog, although the join callbacks
                // still call dismissProgressDialog.
                callApiForJoinCommunity(context, communityModel, eventRecordScreen, epIdentityModel, chainedVideoPlay)
            }
        }

        /**
         * Casts context to Activity for the screen size and layout inflater; this only holds
         * because every caller passes the Activity received by joinCommunity.
         */
        private fun showGuidelinesDialog(context: Context, communityModel: CommunityModel, eventRecordScreen: String, isShowProgress: Boolean, epIdentityModel: EPIdentityModel?, chainedVideoPlay: Boolean) {
            val bottomSheetGuideLineDialog = BottomSheetDialog(context, R.style.BottomSheetDialogStyle)
            // Caps the sheet at 95% of the second value from getScreenWidthHeight; multiplying
            // before dividing keeps integer precision, e.g. 2000 * 95 / 100 = 1900.
            bottomSheetGuideLineDialog.behavior.maxHeight = (Utility.getScreenWidthHeight(context as Activity)[1] * 95 / 100)
            bottomSheetGuideLineDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Opened fully expanded with the collapsed state skipped, so the whole guideline list
            // and the buttons show without a half-height stop.
            bottomSheetGuideLineDialog.behavior.skipCollapsed = true
            val inflater = context.layoutInflater
            val sheetView = inflater.inflate(R.layout.bottom_sheet_guideline, null)
            val recyclerView = sheetView.findViewById<RecyclerView>(R.id.recyclerView)
            val titleText = sheetView.findViewById<CustomTextView>(R.id.tvWelcomeText)
            val crossButton = sheetView.findViewById<CustomImageView>(R.id.cross_button)
            val neverMind = sheetView.findViewById<CustomTextView>(R.id.never_mind)
            val btnAcceptGuideline = sheetView.findViewById<CustomMaterialButton>(R.id.btnAcceptGuideline)

            titleText.text = "Welcome to ${communityModel.handle}"
            // Falls back to an empty list if guidelines are null, although both callers reach here
            // only after seeing a non-empty list.
            val guideLines = communityModel.getGuideLines() ?: emptyList()
            val adapter = GuideLineBottomSheetAdapter(guideLines)
            val manager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = manager

            // The cross and never-mind buttons post the same event as the fetch failure paths;
            // only the accept button continues to the join request.
            crossButton.setOnClickListener { dismissGuidelineDialogAndBroadcast(bottomSheetGuideLineDialog, communityModel, it) }
            btnAcceptGuideline.setOnClickListener { acceptGuidelinesAndJoin(bottomSheetGuideLineDialog, isShowProgress, context, communityModel, eventRecordScreen, epIdentityModel, chainedVideoPlay, it) }
            neverMind.setOnClickListener { cancelGuidelinesAndBroadcast(bottomSheetGuideLineDialog, communityModel, it) }

            bottomSheetGuideLineDialog.setContentView(sheetView)
            // Not cancelable, so the back key and outside taps do not close the sheet; it ends
            // through one of the three button handlers, each of which dismisses it.
            bottomSheetGuideLineDialog.setCancelable(false)
            bottomSheetGuideLineDialog.show()
        }

        private fun dismissGuidelineDialogAndBroadcast(bottomSheetGuideLineDialog: BottomSheetDialog, communityModel: CommunityModel, v: View) {
            bottomSheetGuideLineDialog.dismiss()
            val event = CommunityBroadcastToFeedEvent()
            event.isGuidelineFailure = false
            event.communityModel = communityModel
            EventBus.getDefault().post(event)
        }

        /**
         * Dismisses the sheet before showing progress, so the two dialogs never overlap, then
         * sends the join request whose callbacks dismiss the progress.
         */
        private fun acceptGuidelinesAndJoin(bottomSheetGuideLineDialog: BottomSheetDialog, isShowProgress: Boolean, context: Context, communityModel: CommunityModel, eventRecordScreen: String, epIdentityModel: EPIdentityModel?, chainedVideoPlay: Boolean, v: View) {
            bottomSheetGuideLineDialog.dismiss()
            if (isShowProgress) BaseAPIService.showProgressDialog(context)
            callApiForJoinCommunity(context, communityModel, eventRecordScreen, epIdentityModel, chainedVideoPlay)
        }

        private fun cancelGuidelinesAndBroadcast(bottomSheetGuideLineDialog: BottomSheetDialog, communityModel: CommunityModel, v: View) {
            bottomSheetGuideLineDialog.dismiss()
            val event = CommunityBroadcastToFeedEvent()
            event.isGuidelineFailure = false
            event.communityModel = communityModel
            EventBus.getDefault().post(event)
        }

        /**
         * Entry point for leaving. shouldShowDialog picks between asking for confirmation and
         * leaving at once; isShowProgress is passed to BaseAPIService rather than shown here.
         */
        @JvmOverloads
        fun leaveCommunity(
            context: Activity, communityModel: CommunityModel,
            eventRecordScreen: String, epIdentityModel: EPIdentityModel?,
            shouldShowDialog: Boolean = true, isShowProgress: Boolean = true
        ) {
            // Same login gate as joinCommunity, but it passes empty strings where the join flow
            // passes "JOIN" and the community model.
            if (NavigatorRegistry.appNavigator == null && !SDKSettings.isLoggedIn(context)) {
                KSLoginFlow(context, object : KSLoginResultInterface {
                    override fun onComplete() {
                        // Re-enters with the original arguments after login, so the confirmation
                        // choice and progress flag are kept.
                        leaveCommunity(context, communityModel, eventRecordScreen, epIdentityModel, shouldShowDialog, isShowProgress)
                    }

                    override fun onCancel() {
                    }
                }, eventRecordScreen, "", "", epIdentityModel)
                return
            }
            if (shouldShowDialog) {
                val confirmDialog = Dialog(context)
                confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                confirmDialog.setContentView(R.layout.common_simple_dialog_new)
                confirmDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                confirmDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Views are looked up after show(); setContentView has already attached the
                // layout, so findViewById finds them.
                confirmDialog.show()

                val dialogTitle = confirmDialog.findViewById<TextView>(R.id.dialog_title)
                val dialogMessage = confirmDialog.findViewById<TextView>(R.id.dialog_message)
                val btnCancel = confirmDialog.findViewById<TextView>(R.id.dialog_btn_cancel)
                val btnLeave = confirmDialog.findViewById<TextView>(R.id.dialog_btn_yes)

                dialogTitle.text = LanguageManager.getStringFromKeyResourceId(context.resources, R.string.com_lv_pp_t1)
                // Public communities get a different warning text than other types; the comparison
                // is against the enum's value, matching how CommunityModel.type is stored.
                if (communityModel.type == CommunityType.PUBLIC_COMMUNITY.value) {
                    dialogMessage.text = LanguageManager.getStringFromKeyResourceId(context.resources, R.string.no_com_up)
                } else {
                    dialogMessage.text = LanguageManager.getStringFromKeyResourceId(context.resources, R.string.com_lv_pp_st)
                }
                btnLeave.text = LanguageManager.getStringFromKeyResourceId(context.resources, R.string.cta_lev)
                btnCancel.text = LanguageManager.getStringFromKeyResourceId(context.resources, R.string.cta_cancel)
                btnCancel.setOnClickListener { dismissDialog(confirmDialog, it) }
                // Only the leave button continues; cancel just dismisses and posts nothing.
                btnLeave.setOnClickListener { confirmLeaveCommunity(confirmDialog, context, communityModel, eventRecordScreen, isShowProgress, it) }
            } else {
                // Silently leave community
                val params = HashMap<String?, String?>()
                val communityId = communityModel.communityId
                params["community_id"] = communityId
                // Uses the DELETE_WITH_QUERY mode with community_id as a query parameter and lets
                // the service handle progress through isShowProgress. An empty onFailure means a
                // failed leave posts no event and the UI keeps its joined state.
                BaseAPIService(context, Constants.LEAVE_COMMUNITY, true, params, object : ResponseListener {
                    override fun onSuccess(response: String?) {
                        // Two events go out on success: a join/unjoin event keyed by id with
                        // isJoin false, and a feed broadcast with isJoined false carrying the full
                        // model.
                        val event = CommunityJoinUnJoinEvent()
                        event.communityId = communityId
                        event.isJoin = false
                        EventBus.getDefault().post(event)

                        val broadcastEvent = CommunityBroadcastToFeedEvent()
                        broadcastEvent.isJoined = false
                        broadcastEvent.communityModel = communityModel
                        EventBus.getDefault().post(broadcastEvent)

                        val map = HashMap<String, String?>()
                        map["content_id"] = communityId
                        map["content_category"] = Utility.getContentType("community")
                        map["event_record_screen"] = eventRecordScreen
                        map["event_target_screen"] = "none"
                        // Analytics are sent only when the application instance exists; leaving
                        // still succeeds and both events are still posted without it.
                        if (GenuInApplication.instance != null) GenuInApplication.instance!!.sendEventLogs(context, "Community Left", map)
                    }

                    override fun onFailure(response: String?) {
                    }
                }, "DELETE_WITH_QUERY", isShowProgress)
            }
        }

        /**
         * Closes the confirmation dialog without any request or event.
         */
        private fun dismissDialog(confirmDialog: Dialog, v: View) {
            confirmDialog.dismiss()
        }

        /**
         * Runs the same request and success handling as the silent branch of leaveCommunity, after
         * closing the confirmation dialog first.
         */
        private fun confirmLeaveCommunity(confirmDialog: Dialog, context: Activity, communityModel: CommunityModel, eventRecordScreen: String, isShowProgress: Boolean, v: View) {
            confirmDialog.dismiss()
            val params = HashMap<String?, String?>()
            val communityId = communityModel.communityId
            params["community_id"] = communityId
            BaseAPIService(context, Constants.LEAVE_COMMUNITY, true, params, object : ResponseListener {
                override fun onSuccess(response: String?) {
                    val event = CommunityJoinUnJoinEvent()
                    event.communityId = communityId
                    event.isJoin = false
                    EventBus.getDefault().post(event)

                    val broadcastEvent = CommunityBroadcastToFeedEvent()
                    broadcastEvent.isJoined = false
                    broadcastEvent.communityModel = communityModel
                    EventBus.getDefault().post(broadcastEvent)

                    val map = HashMap<String, String?>()
                    map["content_id"] = communityId
                    map["content_category"] = Utility.getContentType("community")
                    map["event_record_screen"] = eventRecordScreen
                    map["event_target_screen"] = "none"
                    if (GenuInApplication.instance != null) GenuInApplication.instance!!.sendEventLogs(context, "Community Left", map)
                }

                override fun onFailure(response: String?) {
                }
            }, "DELETE_WITH_QUERY", isShowProgress)
        }

        /**
         * Sends a JSON body such as {"community_id":"42"} by POST with progress handling off.
         * Callers show the progress dialog themselves, and both callbacks below dismiss it.
         */
        private fun callApiForJoinCommunity(context: Context, communityModel: CommunityModel, eventRecordScreen: String, epIdentityModel: EPIdentityModel?, chainedVideoPlay: Boolean) {
            val obj = JSONObject()
            val communityId = communityModel.communityId
            obj.put("community_id", communityId)
            val requestJson = obj.toString()
            val body = Utility.getRequestBody(requestJson)

            BaseAPIService(context, "community/join_request", body, true, object : ResponseListener {
                override fun onSuccess(response: String) {
                    // Dismissed before parsing, so a parse error in the try block still clears the
                    // progress dialog.
                    BaseAPIService.dismissProgressDialog()
                    try {
                        val jsonObject = JSONObject(response)
                        // getJSONObject throws when "data" is missing; the catch below only prints
                        // it, so no join, feed or failure event is posted in that case.
                        val data = jsonObject.getJSONObject("data")
                        val event = CommunityJoinUnJoinEvent()
                        event.communityId = communityId
                        event.isJoin = true

                        val broadcastEvent = CommunityBroadcastToFeedEvent()
                        broadcastEvent.communityModel = communityModel

                        // A status of "requested" sets the request flags on both events and stops
                        // there: no isJoined, no welcome loop and no analytics. Any other status
                        // is treated as joined.
                        if (data.optString("status") == "requested") {
                            event.isRequest = true
                            EventBus.getDefault().post(event)
                            broadcastEvent.isRequested = true
                            EventBus.getDefault().post(broadcastEvent)
                        } else {
                            // Set only when the key exists, so otherwise the event keeps its
                            // default for isLoopCreationAllowed.
                            if (data.has("is_loop_creation_allowed")) {
                                event.isLoopCreationAllowed = data.getBoolean("is_loop_creation_allowed")
                            }
                            EventBus.getDefault().post(event)
                            broadcastEvent.isJoined = true
                            EventBus.getDefault().post(broadcastEvent)

                            // Opens the welcome loop only when an id is present, for example one
                            // stored from the details response; an empty or null id skips
                            // navigation.
                            if (!TextUtils.isEmpty(communityModel.welcomeLoopId)) {
                                goToWelcomeLoop(context, communityModel.welcomeLoopId, chainedVideoPlay)
                            }

                            val map = HashMap<String, String?>()
                            map["content_id"] = communityId
                            map["content_category"] = Utility.getContentType("community")
                            // Identity fields are added to the analytics map only when an
                            // EPIdentityModel was passed; a null model leaves just the content and
                            // screen keys.
                            epIdentityModel?.addGenericParamsForEvent(map)
                            map["event_record_screen"] = eventRecordScreen
                            map["event_target_screen"] = "none"
                            if (GenuInApplication.instance != null) GenuInApplication.instance!!.sendEventLogs(null, "Community Joined", map)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // A failed join posts a broadcast with isFailure and the model, but no
                // CommunityJoinUnJoinEvent.
                override fun onFailure(response: String) {
                    BaseAPIService.dismissProgressDialog()
                    val event = CommunityBroadcastToFeedEvent()
                    event.communityModel = communityModel
                    event.isFailure = true
                    EventBus.getDefault().post(event)
                }
            }, "POST", false)
        }

        /**
         * Does nothing when no UI navigator is registered, so the join completes without opening
         * the welcome loop.
         */
        fun goToWelcomeLoop(context: Context, chatId: String, chainedVideoPlay: Boolean) {
            NavigatorRegistry.uiNavigator?.openFeedLoopActivityForWelcomeLoop(context, chatId, true, chainedVideoPlay)
        }
    }
}
