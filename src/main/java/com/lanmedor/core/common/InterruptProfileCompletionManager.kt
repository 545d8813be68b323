/*
 * Works out which onboarding step is due from the brand configs, stored preferences and the
 * companion's flags, and shows it over the feed. Callers go through the companion:
 * nextInterruptionCounter gives the video count for the due step, and interruptIfNecessary builds
 * a one-off instance whose start() shows that step. The companion's flags last for the process;
 * they block a second interruption while one is open and stop the username and profile sheets from
 * showing twice. The cancel count, the never-ask setting and the stored nickname persist in
 * SharedPreferences.
 */
package com.lanmedor.core.common

import android.app.Activity
import android.content.Context
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentManager
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.model.UserModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.databinding.BottomSheetSetUsernameBinding
import com.lanmedor.core.R
import com.lanmedor.core.ui.fragment.BottomSheetCategorySelectionFragment
import com.lanmedor.core.ui.fragment.BottomSheetCompleteProfileFragment
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Interrupts the feed, after the brand's number of videos or idle time, with the user's next
 * onboarding step: sign-in, topic selection, a username, then profile completion. [onDismiss]
 * runs when the step ends without leading to another.
 */
class InterruptProfileCompletionManager(
    val context: Activity,
    private val fragmentManager: FragmentManager,
    var onDismiss: () -> Unit
) {
    /** Shows the step that is due; false when none is. */
    private fun start(): Boolean {
        // The first matching branch wins, and the order matches nextInterruptionCounter, so the
        // step shown is the one whose counter was used.
        when {
            !isLoggedIn() -> {
                // Every later check also needs a signed-in user. So when sign-in interruptions are
                // off, or configs are null, a signed-out user gets no step at all.
                if (SDKSettings.getBrandConfigs()?.isLoginSignupInterruptionEnabled() != true) return false
                // This branch leaves interruptionFlowActive unchanged. Completing calls onDismiss
                // directly, and cancelling goes through cancelled().
                KSLoginFlow(context, object : KSLoginResultInterface {
                    override fun onComplete() {
                        // Stored in the companion for getIsFromLogin to read after the dismissal.
                        isFromLogin = true
                        onDismiss()
                    }

                    override fun onCancel() = cancelled()
                }, "feed", "", null, null)
            }
            shouldShowTopicInterruption() -> {
                // Set before the sheet shows, so that interruptIfNecessary refuses to open another
                // step in the meantime.
                interruptionFlowActive = true
                BottomSheetCategorySelectionFragment.newInstance().also {
                    it.onComplete = TopicSelectionResultHandler(this)
                }.show(fragmentManager, "topics")
            }
            shouldShowUserNameInterruption() -> showUsernameDialog()
            shouldShowCompleteProfileInterruption(context) -> showCompleteProfileDialog()
            else -> return false
        }
        return true
    }

    /**
     * Each cancel adds one to the persisted count. At MAX_CANCELS (3), isAlertCancelCountReached
     * turns true and the profile step stops being due, even across restarts. The other steps do
     * not read the count.
     */
    private fun cancelled() {
        interruptionFlowActive = false
        SharedPrefUtils.setIntPreference(context, CANCEL_COUNT, SharedPrefUtils.getIntPreference(context, CANCEL_COUNT) + 1)
        onDismiss()
    }

    /** The username sheet: availability is checked as the user types, continue saves it. */
    fun showUsernameDialog() {
        interruptionFlowActive = true
        // A companion flag: once it is set, shouldShowUserNameInterruption stays false for the
        // rest of the process, even if the sheet was closed.
        usernameShown = true
        val binding = BottomSheetSetUsernameBinding.inflate(context.layoutInflater)
        val dialog = BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme)
        val reset = UsernameFieldResetAction(binding)
        val onAvailability = BooleanCallbackWrapper(UsernameAvailabilityCallback(reset, binding, this))
        // Puts the field in the same state each edit begins from, before the sheet shows.
        reset.invoke()
        binding.etUsername.doAfterTextChanged { text ->
            val name = text.toString().trim()
            reset.invoke()
            // Each edit clears the previous result. Names shorter than three characters after
            // trimming send no check and stay reset.
            if (name.length >= 3) BaseAPIService(context, "users/check_nickname", true, hashMapOf("nickname" to name),
                object : ResponseListener {
                    override fun onSuccess(response: String) {
                        // Replies can arrive out of order. A reply for "abc" that lands after the
                        // user has typed "abcd" no longer matches the field and is dropped.
                        if (binding.etUsername.text.toString().trim() == name)
                            // Only a literal true counts as available; a missing data object or
                            // field gives false.
                            onAvailability(JSONObject(response).optJSONObject("data")?.optBoolean("is_available") == true)
                    }

                    override fun onFailure(error: String) {
                        // A failed check is shown as unavailable.
                        if (binding.etUsername.text.toString().trim() == name) onAvailability(false)
                    }
                }, "GET_DATA", false)
        }
        val onResult = SetUsernameResultHandler(binding, this, dialog)
        // Sends the trimmed field as user.nickname with PATCH.
        binding.btnContinue.setOnClickListener {
            val name = binding.etUsername.text.toString().trim()
            val body = JSONObject().put("user", JSONObject().put("nickname", name))
            BaseAPIService(context, "users/update_user_profile", Utility.getRequestBody(body.toString()), true, object : ResponseListener {
                override fun onSuccess(response: String) {
                    // Saving nick_name locally makes shouldShowUserNameInterruption false from now
                    // on, since that check requires an empty stored nickname.
                    SharedPrefUtils.setStringPreference(context, "nick_name", name)
                    onResult(true)
                }

                override fun onFailure(error: String) {
                    binding.tvError.visibility = android.view.View.VISIBLE
                    onResult(false)
                }
            }, "PATCH", true)
        }
        // Close and back share one handler. dismiss() does not fire the cancel listener, so this
        // path counts the cancel only once.
        val close = { _: android.view.View ->
            dialog.dismiss()
            cancelled()
        }
        binding.llCloseLayout.setOnClickListener(close)
        binding.llBackLayout.setOnClickListener(close)
        // A back press or a touch outside cancels the dialog, and that also counts as a cancel.
        dialog.setOnCancelListener { cancelled() }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    /** The profile sheet (name, bio, photo); its dismissal runs [onDismiss]. */
    fun showCompleteProfileDialog() {
        interruptionFlowActive = true
        // Blocks shouldShowCompleteProfileInterruption for the rest of the process, until
        // setCompleteProfileShown(false) is called.
        completeProfileShown = true
        BottomSheetCompleteProfileFragment.newInstance().also {
            it.onDismiss = ProfileCompletionDismissAction(this)
        }.show(fragmentManager, "complete_profile")
    }

    /**
     * These flags are per process and not saved; they go back to false when the process restarts.
     */
    companion object {
        private const val CANCEL_COUNT = "interruption_cancel_count"
        private const val MAX_CANCELS = 3
        private var interruptionFlowActive = false
        private var isFromLogin = false
        private var completeProfileShown = false
        private var usernameShown = false

        /** The profile-completion idle time in milliseconds. */
        val idleInterruptionTime: Long
            /**
             * Gives 0 when no brand configs are loaded.
             */
            @JvmName("idleInterruptionTimeMillis") get() = SDKSettings.getBrandConfigs()?.idleTimeDuration() ?: 0L

        val isIdleTimeInterruptionEnabled: Boolean
            /**
             * True only when configs exist, interruptions are not disabled, and the idle-time
             * interruption is on.
             */
            @JvmName("idleTimeInterruptionEnabled") get() =
                SDKSettings.getBrandConfigs()?.let { !it.isInterruptionDisabled && it.isIdleTimeInterruptionEnabled() } == true

        @JvmStatic
        fun getIdleInterruptionTime(): Long = idleInterruptionTime

        @JvmStatic
        fun isIdleTimeInterruptionEnabled(): Boolean = isIdleTimeInterruptionEnabled

        @JvmStatic
        fun isInterruptionFlowActive(): Boolean = interruptionFlowActive

        @JvmStatic
        fun setInterruptionFlowActive(active: Boolean) {
            interruptionFlowActive = active
        }

        @JvmStatic
        fun getIsFromLogin(): Boolean = isFromLogin

        @JvmStatic
        fun setIsFromLogin(fromLogin: Boolean) {
            isFromLogin = fromLogin
        }

        @JvmStatic
        fun setCompleteProfileShown(shown: Boolean) {
            completeProfileShown = shown
        }

        @JvmStatic
        fun isNeverAskMeAgainEnabled(): Boolean = SharedPrefUtils.getBoolPreference(GenuInApplication.getAppContext(), "never_ask_me_again")

        @JvmStatic
        fun isAlertCancelCountReached(): Boolean = SharedPrefUtils.getIntPreference(GenuInApplication.getAppContext(), CANCEL_COUNT) >= MAX_CANCELS

        private fun isLoggedIn(): Boolean = SharedPrefUtils.getBoolPreference(GenuInApplication.getAppContext(), "login")

        private fun shouldShowTopicInterruption(): Boolean =
            isLoggedIn() && !SDKSettings.isOnboardingTopicSelectionDone && SDKSettings.getBrandConfigs()?.isInterestSelectionInterruptionEnabled() == true

        @JvmStatic
        fun shouldShowUserNameInterruption(): Boolean = isLoggedIn() && !usernameShown &&
                SDKSettings.getBrandConfigs()?.isUserNameInterruptionEnabled() == true &&
                SharedPrefUtils.getStringPreference(GenuInApplication.getAppContext(), "nick_name").isEmpty()

        /** Due once per session for a signed-in user without a name, bio or photo, unless turned down. */
        @JvmStatic
        fun shouldShowCompleteProfileInterruption(context: Context?): Boolean {
            // The in-memory checks come first. never_ask_me_again and the cancel count come from
            // SharedPreferences, so turning the step down lasts across restarts.
            if (!isLoggedIn() || completeProfileShown || isNeverAskMeAgainEnabled() || isAlertCancelCountReached()) return false
            if (SDKSettings.getBrandConfigs()?.isCompleteProfileInterruptionEnabled() != true) return false
            // No stored user, which Gson returns as null, counts as incomplete. So does an empty
            // name, bio or photo.
            val user = Gson().fromJson(SharedPrefUtils.getStringPreference(context, "user_object"), UserModel::class.java)
            return user == null || user.name.isNullOrEmpty() || user.bio.isNullOrEmpty() || user.profileImage.isNullOrEmpty()
        }

        /** How many videos pass before the next due step interrupts; -1 when none is due. */
        @JvmStatic
        fun nextInterruptionCounter(context: Context?): Int {
            // For example, a signed-out user with sign-in interruptions on gets
            // loginSignupInterruptionCounter(). A signed-in user with topics still pending gets
            // interestSelectionInterruptionCounter(), even if a username is also missing.
            val config = SDKSettings.getBrandConfigs() ?: return -1
            if (config.isInterruptionDisabled) return -1
            return when {
                // Signed out with sign-in interruptions off gives -1 and skips the later branches.
                // This matches start(), which then shows nothing.
                !isLoggedIn() -> if (config.isLoginSignupInterruptionEnabled()) config.loginSignupInterruptionCounter() else -1
                shouldShowTopicInterruption() -> config.interestSelectionInterruptionCounter()
                shouldShowUserNameInterruption() -> config.userNameInterruptionCounter()
                shouldShowCompleteProfileInterruption(context) -> config.completeProfileInterruptionCounter()
                else -> -1
            }
        }

        /** Shows the due step over [activity]; true when one is shown and playback should pause. */
        @JvmStatic
        fun interruptIfNecessary(activity: Activity, fragmentManager: FragmentManager, onDismiss: () -> Unit): Boolean {
            // != false also blocks when configs are null: null != false is true, so the call
            // returns false and nothing is shown.
            if (interruptionFlowActive || SDKSettings.getBrandConfigs()?.isInterruptionDisabled != false) return false
            // A fresh instance is made for each interruption; only the companion's flags carry
            // over from one to the next.
            return InterruptProfileCompletionManager(activity, fragmentManager, onDismiss).start()
        }
    }
}
