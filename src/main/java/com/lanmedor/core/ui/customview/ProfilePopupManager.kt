/*
 * Shows a dropdown popup under an anchor view with the signed-in user's avatar and handle, and
 * three actions: view profile, account settings and logout. The constructor sizes the card with a
 * ConstraintSet, builds a focusable PopupWindow, then reads the user from the "user_object"
 * preference as JSON and binds it. updateUser repeats that read so the popup can refresh without
 * being rebuilt. Each click dismisses the popup before acting. Logout asks for confirmation, calls
 * one of two sign-out endpoints, and only on success clears session data and posts a
 * KSLogoutEvent.
 */
package com.lanmedor.core.ui.customview

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet

import com.lanmedor.core.R
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.eventbus.KSLogoutEvent
import com.lanmedor.core.data.model.UserModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.data.viewmodel.SSOManager
import com.lanmedor.core.databinding.LayoutProfilePopupBinding
import com.lanmedor.core.other.NavigatorRegistry
import com.google.gson.Gson

import org.greenrobot.eventbus.EventBus

@SuppressLint("InflateParams")
class ProfilePopupManager(val context: Activity, val anchorView: View) : View.OnClickListener {

    private val binding = LayoutProfilePopupBinding.inflate(context.layoutInflater)
    private val popupWindow: PopupWindow
    private var user: UserModel? = null

    init {
        val parent = binding.root
        ConstraintSet().apply {
            // cvFeedOptions gets a fixed width (65% of screen width - 16dp)
            val screenWidthHeight = Utility.getScreenWidthHeight(context)
            // Integer arithmetic truncates. For example, a 1080px-wide screen where 16dp is 42px
            // gives 1080*65/100 = 702, minus 42, so 660px.
            val width = screenWidthHeight[0] * 65 / 100 - Utility.dpToPx(16f, context).toInt()
            constrainWidth(R.id.cvFeedOptions, width)
            // and at most half of the screen height
            val maxHeight = screenWidthHeight[1] / 2
            constrainMaxHeight(R.id.cvFeedOptions, maxHeight)
            parent.setConstraintSet(this)
        }
        // WRAP_CONTENT lets the window take the card's constrained size. The final true makes the
        // popup focusable, so it receives key input such as back while it is shown.
        popupWindow = PopupWindow(parent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setOnDismissListener { onDismiss() }
            elevation = 10f
        }

        // If the stored string is null or empty, Gson returns null. bindUser's safe calls then
        // pass false and null to the avatar and leave the handle unset.
        user = Gson().fromJson(SharedPrefUtils.getStringPreference(context, "user_object"), UserModel::class.java)
        bindUser()

        binding.llViewProfile.setOnClickListener(this)
        binding.llAccountSettings.setOnClickListener(this)
        binding.llLogout.setOnClickListener(this)
    }

    private fun onDismiss() {
    }

    /**
     * Zero offsets place the popup's top-left corner at the anchor's bottom-left corner.
     */
    fun show() {
        popupWindow.showAsDropDown(anchorView, 0, 0)
    }

    /**
     * Call this after the stored user changes. It only re-reads and rebinds; sizing and click
     * listeners stay as set in the constructor.
     */
    fun updateUser() {
        user = Gson().fromJson(SharedPrefUtils.getStringPreference(context, "user_object"), UserModel::class.java)
        bindUser()
    }

    /**
     * The click target is matched against the bound views by equality, so a null or unknown view
     * does nothing. Each branch dismisses the popup first, so it is not left open over the screen
     * or dialog that follows.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.llViewProfile -> {
                popupWindow.dismiss()
                Utility.openProfile(context, Utility.getCurrentUserObject(context, ""))
            }
            binding.llAccountSettings -> {
                popupWindow.dismiss()
                Utility.checkUISDKAndDisplayToastIfNeeded(context)
                // uiNavigator is nullable. When it is null, the settings screen does not open and
                // only the preceding check runs.
                NavigatorRegistry.uiNavigator?.openSettingsNewActivity(context)
            }
            binding.llLogout -> {
                popupWindow.dismiss()
                showLogoutDialog()
            }
        }
    }

    private fun bindUser() {
        binding.llAccountSettings.visibility = View.VISIBLE
        binding.llDp.setDpWithImage(context, user?.isAvatar == true, user?.profileImage, user?.profileImage, false)

        if (!TextUtils.isEmpty(user?.nickname)) {
            val handle = "@${user?.nickname}"
            binding.tvEmail.text = handle
            val desc = context.resources.getString(R.string.acc_custom_button, handle)
            binding.llViewProfile.contentDescription = desc
        }
    }

    private fun showLogoutDialog() {
        val logoutDialog = Dialog(context)
        logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        logoutDialog.setContentView(R.layout.common_simple_dialog_new)
        if (logoutDialog.window != null) {
            // A transparent background and full width let the dialog layout draw its own shape
            // across the screen.
            logoutDialog.window?.setBackgroundDrawable(ColorDrawable(0))
            logoutDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        logoutDialog.show()

        val dialogTitle = logoutDialog.findViewById<TextView>(R.id.dialog_title)
        val dialogMessage = logoutDialog.findViewById<TextView>(R.id.dialog_message)
        val dialogCancelButton = logoutDialog.findViewById<TextView>(R.id.dialog_btn_cancel)
        val dialogYesButton = logoutDialog.findViewById<TextView>(R.id.dialog_btn_yes)

        dialogTitle.text = LanguageManager.getStringFromKeyResourceId(context.resources, R.string.lg_o_qm)
        dialogMessage.text = LanguageManager.getStringFromKeyResourceId(context.resources, R.string.no_cont_com)
        dialogYesButton.text = LanguageManager.getStringFromKeyResourceId(context.resources, R.string.cta_lg_o)

        dialogCancelButton.setOnClickListener {
            logoutDialog.dismiss()
        }
        // Old users get a DELETE to users/logout and others a V4_POST to auth/signout. In both
        // cases session data is cleared only in onSuccess, so a failed request keeps the user
        // signed in.
        dialogYesButton.setOnClickListener {
            logoutDialog.dismiss()
            if (Utility.isNetworkAvailable(context)) {
                if (Utility.isOldUser(context)) {
                    BaseAPIService(context, "users/logout", null, true, object : ResponseListener {
                        override fun onSuccess(response: String) {
                            SSOManager.clearData(context)
                            EventBus.getDefault().post(KSLogoutEvent())
                        }

                        override fun onFailure(error: String) {
                        }
                    }, "DELETE", true)
                } else {
                    BaseAPIService(context, "auth/signout", null, false, object : ResponseListener {
                        override fun onSuccess(response: String) {
                            SSOManager.clearData(context)
                            EventBus.getDefault().post(KSLogoutEvent())
                        }

                        override fun onFailure(error: String) {
                        }
                    }, "V4_POST", true)
                }
            } else {
                // When offline, no request is sent and the session stays as it is.
                Utility.showToast(context, "Uh-oh. We can't connect to your internet. Please check your internet and try again.")
            }
        }
    }
}
