/*
 * Runs a bottom-sheet login that signs a user in with a one-time code sent to an email or phone
 * number, or with Google or brand single sign-on. Continue calls callSendOtpApi;
 * SendOtpResponseListener then stores deviceUuid and preAuthSessionId, starts the resend countdown
 * and slides to the code screen, where verifyOtp posts the code. For social login, the flow
 * requests an authorisation URL, opens a web view, and receives a KSSocialLoginEvent that leads to
 * verifyOtp(true). The flow registers itself on the EventBus before these requests, and the
 * response listeners unregister it when login fails or completes.
 */
package com.lanmedor.core.common

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.TextView.BufferType
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.lanmedor.URLConstants
import com.lanmedor.core.R
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.core.enums.BEColorType.Companion.parsedColor
import com.lanmedor.core.core.enums.BEFontType
import com.lanmedor.core.core.enums.LoginProvider
import com.lanmedor.core.data.eventbus.KSLoginFlowEvent
import com.lanmedor.core.data.eventbus.KSSocialLoginEvent
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.databinding.BottomSheetLogInBinding
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.core.ui.activity.AppCompatEmbedActivity
import com.lanmedor.core.ui.activity.BrandGuidelinesActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import java.util.HashMap
import java.util.UUID

/**
 * context must be an Activity: its layout inflater builds the binding, it starts the follow-up
 * activities, and runOnUiThread moves EventBus callbacks onto its UI thread.
 */
class KSLoginFlow(val context: Activity,
                       val listener: KSLoginResultInterface,
                       val sourceScreen: String,
                       val action: String,
                       private val slugObject: Any?,
                       private val epIdentityModel: EPIdentityModel?,
                       val query: String = ""
) {
    /**
     * The dialog and binding are built once per flow, and the watcher and response-listener
     * classes read and change the binding directly.
     */
    internal val bottomSheetDialog = BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme)
    internal val binding = BottomSheetLogInBinding.inflate(context.layoutInflater)
    /**
     * EMAIL is the entry screen; showScreen records the new screen only after deciding whether to
     * animate, and back handling reads it.
     */
    private var currentScreen = KSLoginScreen.EMAIL
    /**
     * countryCode and phoneNumber hold the last values sent by callSendOtpApi, already trimmed and
     * digit-only, so resend and trackEvent reuse them.
     */
    private var countryCode = ""
    internal var phoneNumber = ""
    private var otp = ""
    private var authCode = ""
    /**
     * Set by the text watchers on any edit; deviceId() regenerates the token once and clears the
     * flag again.
     */
    var isDeviceTokenNeedsToBeUpdated = false
    /**
     * Empty unless the last code request went by email, because callSendOtpApi clears both email
     * and phoneNumber first; a non-empty value therefore means email mode for resend, event
     * logging and focus.
     */
    var email = ""
    /**
     * deviceUuid and preAuthSessionId come from the send-code response and are echoed back by
     * verifyOtp; they stay empty until a code has been sent.
     */
    internal var deviceUuid = ""
    internal var preAuthSessionId = ""
    internal var loginProvider = LoginProvider.EMAIL
    /**
     * Set from the Google provider value or the brand SSO id, then overwritten by the id carried
     * in the social-login event.
     */
    internal var thirdPartyId = ""
    /**
     * Both drawables are configured in setUpOtpBackground; OtpTextWatcher and
     * VerifyOtpResponseListener swap them to show or clear a bad-code state.
     */
    internal val normalOtpBackground = GradientDrawable()
    internal val errorOtpBackground = GradientDrawable()
    /**
     * Chooses which input onContinueClicked validates and which destination text showScreen
     * displays.
     */
    private var phoneLoginSelected: Boolean = false

    /**
     * When an SDK login interface is set, login is handed to it and prepare() is skipped, so this
     * flow does not set itself up.
     */
    init {
        val genuinInterface = SDKSettings.genuinInterface
        if(genuinInterface != null){
           genuinInterface.onLogin(context)
        }else {
            prepare()
        }
    }

    /**
     * Each button does nothing until this has been called.
     */
    fun bindClickListeners() {
        binding.llSwitchToPhone.setOnClickListener { v -> showPhoneLogin(v)}
        binding.llSwitchToEmail.setOnClickListener { v -> showEmailLogin(v)}
        binding.cvLoginWithGoogle.setOnClickListener { v -> onGoogleLoginClicked(v)}
        binding.btnProfileContinue.setOnClickListener { v -> onContinueClicked(v)}
        binding.llBackLayout.setOnClickListener { v -> onBackClicked(v)}
        binding.llCloseLayout.setOnClickListener { v -> onCloseClicked(v)}
        binding.btnLogin.setOnClickListener { v -> onVerifyClicked(v)}
        binding.btnBrandLogin.setOnClickListener { v -> onBrandLoginClicked(v)}
    }

    /**
     * The flow registers before the request so a later KSSocialLoginEvent can reach
     * onSocialLoginEvent. The isRegistered check matters because EventBus rejects a second
     * registration of the same subscriber.
     */
    private fun onGoogleLoginClicked(v: View) {
        NetworkTimingManager.session = true
        loginProvider = LoginProvider.GOOGLE
        thirdPartyId = loginProvider.value
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val userBody = HashMap<String, String>()
        userBody["thirdPartyId"] = thirdPartyId
        userBody["redirectURIOnProviderDashboard"] = Constants.AUTH_REDIRECT_URI
        // The request is sent as a GET with thirdPartyId and the redirect URI. Its reply goes to
        // AuthorizationUrlResponseListener, which opens the web view.
        BaseAPIService(context, "auth/authorisationurl", true, userBody, AuthorizationUrlResponseListener(this), "V4_GET_DATA", true)
    }

    /**
     * Validates the input for the current mode before any request is sent. In phone mode the text
     * is trimmed and every non-digit is removed, so "(555) 123-4567" becomes "5551234567", whose
     * 10 digits fall in the 9..13 range.
     */
    private fun onContinueClicked(view: View?) {
        NetworkTimingManager.session = true
        if (phoneLoginSelected) {
            loginProvider = LoginProvider.PHONE
            val cleanPhone = binding.etMobileNo.text.toString().trim { it <= ' ' }.replace("\\D+".toRegex(), "")
            if (isValidMobile(cleanPhone)) {
                callSendOtpApi(countryCode = binding.codePicker.selectedCountryCode.toString(), phoneNumber = cleanPhone)
            } else {
                showPhoneError(true, false)
            }
        } else {
            loginProvider = LoginProvider.EMAIL
            val emailId = binding.etEmail.text.trim().toString()
            if (emailId.matches("^[\\w\\.]+@([\\w-]+\\.)+[\\w-]{2,63}+\$".toRegex())) {
                callSendOtpApi(email = emailId)
            } else {
                binding.etEmail.setError(LanguageManager.getStringFromKeyResourceId(context.resources, R.string.em_v_err))
            }
        }
    }

    /**
     * Switches to phone mode and sets Continue from the digits already typed, so values entered
     * earlier are kept across switches.
     */
    private fun showPhoneLogin(view: View) {
        val binding = binding
        phoneLoginSelected = true
        binding.llAuthViaPhone.visibility = View.VISIBLE
        binding.etEmail.visibility = View.GONE
        binding.llSwitchToPhone.visibility = View.GONE
        binding.llSwitchToEmail.visibility = View.VISIBLE
        val cleanPhone = binding.etMobileNo.text.toString().trim { it <= ' ' }.replace("\\D+".toRegex(), "")
        binding.btnProfileContinue.setEnableDisable(isValidMobile(cleanPhone))
        binding.etEmail.editText.requestFocus()
        binding.etMobileNo.requestFocus()
    }

    /**
     * Switches back to email mode, enabling Continue only if the trimmed email text is non-empty,
     * and moves focus away from the phone field.
     */
    private fun showEmailLogin(view: View) {
        val binding = binding
        phoneLoginSelected = false
        binding.llAuthViaPhone.visibility = View.GONE
        binding.etEmail.visibility = View.VISIBLE
        binding.llSwitchToPhone.visibility = View.VISIBLE
        binding.llSwitchToEmail.visibility = View.GONE
        binding.btnProfileContinue.setEnableDisable(!TextUtils.isEmpty(binding.etEmail.text.trim().toString()))
        binding.etMobileNo.clearFocus()
        binding.etEmail.editText.requestFocus()
    }

    /**
     * With show set, the phone frame turns to the error colour and the message is picked by
     * invalidNumber. Otherwise the message is hidden and the TERTIARY_200 stroke is restored.
     * PhoneNumberTextWatcher calls the hiding branch on every edit.
     */
    fun showPhoneError(show: Boolean, invalidNumber: Boolean) {
        if (show) {
            val binding = binding
            binding.phoneLayout.strokeColor = context.resources.getColor(R.color.errorMain, null)
            if (invalidNumber) binding.tvInvalidPhone.text = LanguageManager.getStringFromKeyResourceId(context.resources, R.string.una_s_co)
            else binding.tvInvalidPhone.text = LanguageManager.getStringFromKeyResourceId(context.resources, R.string.en_v_ph)
            binding.tvInvalidPhone.visibility = View.VISIBLE
        } else {
            val binding = binding
            binding.tvInvalidPhone.visibility = View.GONE
            binding.phoneLayout.strokeColor = parsedColor(BEColorType.TERTIARY_200.value)
        }
    }

    /**
     * From the code screen, back returns to entry; from the entry screen it closes the sheet
     * without calling listener.onCancel.
     */
    private fun onBackClicked(view: View) {
        if (currentScreen == KSLoginScreen.OTP) {
            showScreen(KSLoginScreen.EMAIL)
        } else {
            bottomSheetDialog.dismiss()
        }
    }

    /**
     * Applies the same rule as onBackClicked for callers that are not a button click.
     */
    internal fun backManage() {
        if (currentScreen == KSLoginScreen.OTP) {
            showScreen(KSLoginScreen.EMAIL)
        } else {
            bottomSheetDialog.dismiss()
        }
    }

    /**
     * Unlike back, closing clears the interruption flag and reports the cancel to the listener.
     */
    private fun onCloseClicked(view: View) {
        InterruptProfileCompletionManager.setInterruptionFlowActive(false)
        bottomSheetDialog.dismiss()
        listener.onCancel()
    }

    private fun onVerifyClicked(view: View) {
        verifyOtp(false)
    }

    /**
     * Brand login follows the same request path as Google, but thirdPartyId comes from the brand
     * config and is empty when no config or SSO id exists.
     */
    private fun onBrandLoginClicked(v: View) {
        NetworkTimingManager.session = true
        loginProvider = LoginProvider.BRAND
        val brandSSOLogin = SDKSettings.getBrandConfigs()?.socialLogin
        thirdPartyId = brandSSOLogin?.brandSSOId?:""
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val userBody = HashMap<String, String>()
        userBody["thirdPartyId"] = thirdPartyId
        userBody["redirectURIOnProviderDashboard"] = Constants.AUTH_REDIRECT_URI
        BaseAPIService(context, "auth/authorisationurl", true, userBody, AuthorizationUrlResponseListener(this), "V4_GET_DATA", true)
    }

    /**
     * The OTP branch shows code entry, fills the destination text and keeps Login disabled until
     * OtpTextWatcher sees six characters. It animates only when coming from EMAIL, so a second
     * call while already on OTP, such as after a resend, just refreshes the texts. Each slide
     * travels the screen width plus 200 px; a 1080 px wide screen moves 1280 px.
     */
    fun showScreen(screen: KSLoginScreen) {
        val screenWidthHeight = Utility.getScreenWidthHeight(context)
        if (screen == KSLoginScreen.OTP) {
            val bnd = binding
            bnd.llSignup.visibility = View.GONE
            bnd.llPassword.visibility = View.VISIBLE
            bnd.llBackLayout.visibility = View.VISIBLE
            bnd.otpView.requestFocus()
            Utility.showKeyboard(context, bnd.otpView)
            bnd.btnLogin.setEnableDisable(false)
            if (phoneLoginSelected) {
                bnd.tvOtpSentInfo.text = LanguageManager.getStringFromKeyResourceId(context.resources, R.string.on_num_st)
                bnd.tvPhoneEmail.text = String.format("%s", bnd.codePicker.formattedFullNumber)
            } else {
                bnd.tvOtpSentInfo.text = LanguageManager.getStringFromKeyResourceId(context.resources, R.string.lns_code_st)
                bnd.tvPhoneEmail.text = email
            }
            if (currentScreen == KSLoginScreen.EMAIL) {
                val slideLeft = TranslateAnimation(0f, -(screenWidthHeight[0] + 200).toFloat(), 0f, 0f)
                slideLeft.duration = 300
                slideLeft.fillAfter = false

                val slideLeftNew = TranslateAnimation((screenWidthHeight[0] + 200).toFloat(), 0f, 0f, 0f)
                slideLeftNew.duration = 300
                slideLeftNew.fillAfter = true

                binding.llSignup.startAnimation(slideLeft)
                binding.llPassword.startAnimation(slideLeftNew)
            }
        } else if (screen == KSLoginScreen.EMAIL) {
            val bnd = binding
            bnd.llSignup.visibility = View.VISIBLE
            bnd.llPassword.visibility = View.GONE
            bnd.llBackLayout.visibility = View.GONE
            // Focus returns to the email field only if the last code went by email; otherwise the
            // phone field gets it.
            if (!TextUtils.isEmpty(email)) bnd.etEmail.editText.requestFocus()
            else bnd.etMobileNo.requestFocus()

            bnd.otpView.setText("")
            val slideRight = TranslateAnimation(-(screenWidthHeight[0] + 200).toFloat(), 0f, 0f, 0f)
            slideRight.duration = 300
            slideRight.fillAfter = true

            val slideRightNew = TranslateAnimation(0f, (screenWidthHeight[0] + 200).toFloat(), 0f, 0f)
            slideRightNew.duration = 300
            slideRightNew.fillAfter = false

            binding.llSignup.startAnimation(slideRight)
            binding.llPassword.startAnimation(slideRightNew)
        }
        // The screen is updated last because the OTP branch compares against the previous screen.
        currentScreen = screen
    }

     /**
      * Installs the three watchers that keep Continue, Login and the error views in step with the
      * typed text.
      */
     internal fun setTextWatchers() {
        binding.etMobileNo.addTextChangedListener(PhoneNumberTextWatcher(this))
        binding.etEmail.setOnTextChangeListener(EmailTextChangeListener(this))
        binding.otpView.addTextChangedListener(OtpTextWatcher(this))
    }

    /**
     * When offline, it only shows a toast and returns, leaving the stored state untouched.
     * Otherwise it clears both stored contacts, then keeps only the one used, so resend and
     * logging follow the latest method.
     */
    private fun callSendOtpApi(email: String = "", countryCode: String = "", phoneNumber: String = "") {
        if (!Utility.isNetworkAvailable(context)) {
            Utility.showToast(context, LanguageManager.getStringFromKeyResourceId(context.resources, R.string.n_net_st))
            return
        }
        this.email = ""
        this.phoneNumber = ""
        val userBody = JSONObject()
        val eventParams = HashMap<String, String>()
        eventParams["event_record_screen"] = "ks_login_signup"
        if (!TextUtils.isEmpty(email)) {
            this.email = email
            // The email is sent encrypted through GenuinHandler, not as plain text.
            userBody.put("email", GenuinHandler.getInstance().encrypt(context, email))
            eventParams["event_target_screen"] = "none"
            // "Email Inserted" is logged before method is added, so only the later "OTP Requested"
            // event carries the method.
            GenuInApplication.instance?.sendEventLogs(context,  "Email Inserted", eventParams)
            eventParams["method"] = "email"
        } else if (!TextUtils.isEmpty(phoneNumber)) {
            this.phoneNumber = phoneNumber.trim { it <= ' ' }.replace("\\D+".toRegex(), "")
            this.countryCode = countryCode.trim { it <= ' ' }
            // This check uses the untrimmed countryCode parameter, and the sent value joins that
            // parameter with the cleaned number; country "1" and "5551234567" encrypt
            // "15551234567". If the check fails, the body carries no phone field.
            if (isValidMobile(this.phoneNumber) && !TextUtils.isEmpty(countryCode) && countryCode.isNotEmpty()) {
                userBody.put("phoneNumber", GenuinHandler.getInstance().encrypt(context, "$countryCode${this.phoneNumber}"))
            }
            eventParams["event_target_screen"] = "none"
            GenuInApplication.instance?.sendEventLogs(context, "Phone Number Inserted", eventParams)
            eventParams["method"] = "phone"
        }
        GenuInApplication.instance?.sendEventLogs(context,  "OTP Requested", eventParams)
        // deviceId() may create and store a new token here when an edit set the renewal flag.
        userBody.put("encrypted_device_id", deviceId())
        val actionMetaObject = buildActionMetaData()
        if (actionMetaObject != null)
            userBody.put("action_meta_data", actionMetaObject)
        BaseAPIService(context, "auth/signinup/code", Utility.getRequestBody(userBody.toString()), false, SendOtpResponseListener(this), "V4_POST", true)
    }

    /**
     * The two backgrounds share the fill colour and a 4 dp corner radius and differ only in stroke
     * colour, so swapping them changes just the border.
     */
    internal fun setUpOtpBackground(){
        val cornerRadius = Utility.dpToPx(4.0f, context)
        normalOtpBackground.shape = GradientDrawable.RECTANGLE
        normalOtpBackground.cornerRadius = cornerRadius
        normalOtpBackground.setColor(parsedColor(BEColorType.TERTIARY_100.value))
        normalOtpBackground.setStroke(2, parsedColor(BEColorType.TERTIARY_200.value))


        errorOtpBackground.shape = GradientDrawable.RECTANGLE
        errorOtpBackground.cornerRadius = cornerRadius
        errorOtpBackground.setColor(parsedColor(BEColorType.TERTIARY_100.value))
        errorOtpBackground.setStroke(2, context.resources.getColor(R.color.errorMain, null))


        binding.otpView.setItemBackground(normalOtpBackground)
        binding.otpView.setTextColor(parsedColor(BEColorType.SECONDARY_MAIN.value))
        binding.otpView.setHintTextColor(parsedColor(BEColorType.TERTIARY_MAIN.value))

    }

   /**
    * Resends to the stored email if one exists, otherwise to the stored country code and number,
    * which passes them through callSendOtpApi's cleaning and checks again.
    */
   inner class ResendCodeClickableSpan : ClickableSpan() {
        override fun onClick(view: View) {
            trackEvent("Resend OTP By SMS Clicked",  "login","")
            if (!TextUtils.isEmpty(email)) callSendOtpApi(email = email)
            else callSendOtpApi(countryCode = countryCode, phoneNumber = phoneNumber)
        }

        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.color = parsedColor(BEColorType.PRIMARY_MAIN.value)
            textPaint.isUnderlineText = false
        }
    }

    /**
     * Builds the prompt text followed by the resend text, with the bold and clickable spans
     * covering only the resend part, from start to the end. It then hides the link and shows the
     * countdown until retryTime seconds have passed.
     */
    internal fun setRetryTimer(retryTime: Int) {
        val bnd = binding
        val fontType = BEFontType.BOLD

        // Fetch the typeface for the specific font type
        val typeface = BEFontType.fetchTypeface(context, fontType.value)

        val fullText = SpannableStringBuilder().apply {
            append(LanguageManager.getStringFromKeyResourceId(context.resources, R.string.dn_g_co)).append(" ")

            // Spans applied to the resend text
            val spans = arrayOf<Any>(
                fontType.styledSpan,
                ResendCodeClickableSpan()
            )

            val start = length
            append(LanguageManager.getStringFromKeyResourceId(context.resources, R.string.rs_co_n))
            spans.forEach {
                setSpan(it, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        bnd.txtDidntConnect.setText(fullText, BufferType.SPANNABLE)
        // LinkMovementMethod is needed for ClickableSpan taps to fire; the transparent highlight
        // hides the press colour.
        bnd.txtDidntConnect.movementMethod = LinkMovementMethod.getInstance()
        bnd.txtDidntConnect.highlightColor = Color.TRANSPARENT
        bnd.txtDidntConnect.isClickable = true
        bnd.tvOTPTimer.visibility = View.VISIBLE
        binding.txtDidntConnect.visibility = View.GONE

        // Each tick shows whole seconds left by integer division, so 12500 ms remaining shows
        // "12".
        manageTimer(
            millisInFuture = retryTime * 1000L,
            onTick = { timeLeft ->  binding.tvOTPTimer.text = "${timeLeft / 1000}" },
            onFinish = { onResendTimerFinished() }
        )
    }

    private fun onResendTimerFinished() {
        // Show the resend button
        binding.txtDidntConnect.visibility = View.VISIBLE
        binding.tvOTPTimer.visibility = View.GONE
    }

    /**
     * Marks the interruption flow as active before the encrypted preference is written with its
     * callback chain bound to this flow.
     */
    fun prepare() {
        InterruptProfileCompletionManager.setInterruptionFlowActive(true)

        SharedPrefUtils.setEncryptedStringPreference(context, "login_pass", "zFt306QoU5O1dgZ42nm23p1yp5BXV6YJh4laR9xPUdj7IYlF5Sv8FjtOiFA2rHmmZyTeuSQF78S2cfgyHCrKbCzzI3beNRazzlDRDK", EncryptedPrefCallback(
            this, LoginFlowLaunchAction(this)))

    }

    /**
     * Returns the saved device_token unless it is empty or an edit flagged it for renewal. In that
     * case it encrypts a random UUID plus URLConstants.RANDOM_KEY_APPEND, saves the result under
     * device_token and returns it. It uses the application context, so it does not depend on the
     * Activity.
     */
    fun deviceId(): String {
        var deviceId = SharedPrefUtils.getStringPreference(GenuInApplication.getAppContext(), "device_token")
        if (TextUtils.isEmpty(deviceId) || isDeviceTokenNeedsToBeUpdated) {
            isDeviceTokenNeedsToBeUpdated = false
            deviceId = UUID.randomUUID().toString()
            deviceId = GenuinHandler.getInstance().encrypt(GenuInApplication.getAppContext(), deviceId + URLConstants.RANDOM_KEY_APPEND)
            SharedPrefUtils.setStringPreference(GenuInApplication.getAppContext(), "device_token", deviceId)
        }
        return deviceId
    }

    /**
     * Only events with isBrandGuidelineAccept set finish the login; the isLogin event posted on
     * successful sign-in is ignored here. The work is moved to the UI thread because EventBus
     * delivers on the posting thread by default.
     */
    @Subscribe
    fun onGuidelinesAccept(event: KSLoginFlowEvent) {
        if(event.isBrandGuidelineAccept) {
            context.runOnUiThread {
                onLoginComplete()
            }
        }
    }
    @Subscribe
    fun onSocialLoginEvent(event: KSSocialLoginEvent) {
        context.runOnUiThread {
            postSocialLogin(event)
        }
    }

    /**
     * Clears the interruption flag, reports success, and unregisters so no further events reach
     * this flow.
     */
    private fun onLoginComplete() {
        InterruptProfileCompletionManager.setInterruptionFlowActive(false)
        listener.onComplete()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs handleSocialLogin on the main looper 100 ms after the event arrives.
     */
    private fun postSocialLogin(event: KSSocialLoginEvent) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ handleSocialLogin(event) }, 100)
    }

    /**
     * Stores the provider code and id from the event, then signs in through the social branch of
     * verifyOtp.
     */
    private fun handleSocialLogin(event: KSSocialLoginEvent) {
        authCode = event.code
        thirdPartyId = event.thirdPartyId
        verifyOtp(true)
    }

    /**
     * A non-empty query is checked first and requires a MessageModel, otherwise it returns null.
     * KS_CB_REQUEST comes next, then the type of slugObject; any other case returns null. A
     * MessageModel with slug "abc" and query "42" gives path "/video/abc" and query
     * "?comment_id=42".
     */
    fun buildActionMetaData(): JSONObject? {
        val actionMetaData = JSONObject()
        if (!TextUtils.isEmpty(query)) {
            if (slugObject !is MessageModel) return null
            actionMetaData.put("path", "/video/" +slugObject.slug)
            actionMetaData.put("query", "?comment_id=$query")
            actionMetaData.put("action", action)
        } else if (action == "KS_CB_REQUEST") {
            actionMetaData.put("source", "app_android")
            actionMetaData.put("action", action)
        } else if(slugObject is ExploreViewModel){
            if(slugObject.messageModel == null) return null
            actionMetaData.put("path", "/video/" + slugObject.messageModel?.slug)
            actionMetaData.put("action", action)
        } else if (slugObject is MessageModel) {
            actionMetaData.put("path", "/video/" + slugObject.slug)
            actionMetaData.put("action", action)
        } else if(slugObject is LoopsModel) {
            actionMetaData.put("path", "/loop/" + slugObject.slug)
            actionMetaData.put("action", action)
        } else if(slugObject is CommunityModel){
            actionMetaData.put("path", "/community/"+ slugObject.slug)
            actionMetaData.put("action", action)
        } else return null
        return actionMetaData
    }

    /**
     * The flow registers here so the guideline-accept event can complete the login later. The code
     * path sends the typed code with the deviceUuid and preAuthSessionId saved from the send-code
     * reply; the social path sends the provider id and authorisation code instead.
     */
    fun verifyOtp(isSocialLogin: Boolean) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val bnd = binding
        Utility.hideKeyboard(context, bnd.otpView)

        val userBody = JSONObject()

        if (!isSocialLogin) {
            otp = bnd.otpView.text.toString().trim { it <= ' ' }
            userBody.put("userInputCode", otp)
            userBody.put("deviceId", deviceUuid)
            userBody.put("preAuthSessionId", preAuthSessionId)
        } else {
            // The return value is not used, but the call can create and store the token that the
            // encrypted_device_id line below reads from preferences.
            val deviceId = deviceId()
            userBody.put("thirdPartyId", thirdPartyId)
            val redirectObject = JSONObject()
            redirectObject.put("redirectURIOnProviderDashboard", Constants.AUTH_REDIRECT_URI)
            val codeObject = JSONObject()
            codeObject.put("code", authCode)
            redirectObject.put("redirectURIQueryParams", codeObject)
            userBody.put("redirectURIInfo", redirectObject)
        }
        userBody.put("login_source", 5)
        userBody.put("device_type", 2)
        userBody.put("encrypted_device_id", SharedPrefUtils.getStringPreference(context, "device_token"))

        // Here action metadata is sent only for KS_CB_REQUEST, whereas callSendOtpApi attaches
        // whatever buildActionMetaData returns.
        if (action == "KS_CB_REQUEST") {
            val actionMetaObject = JSONObject()
            actionMetaObject.put("source", "app_android")
            actionMetaObject.put("action", action)
            userBody.put("action_meta_data", actionMetaObject)
        }

        // Social login and code login use different endpoints, and both replies go to
        // VerifyOtpResponseListener.
        val url = if (isSocialLogin) "auth/signinup" else "auth/signinup/code/consume"
        BaseAPIService(context, url, Utility.getRequestBody(userBody.toString()), false, VerifyOtpResponseListener(this), "V4_POST", true)
    }

    /**
     * login_provider is added only to "Sign In Failed" events. For email and phone providers, the
     * method is email if an email is stored and phone otherwise; Google and brand events carry no
     * contact fields.
     */
    fun trackEvent(eventName: String, eventSource: String, errorResponse: String?) {
        val eventParams = HashMap<String, String>()
        eventParams["event_record_screen"]= eventSource
        eventParams["event_target_screen"] = "none"
        if (eventName == "Sign In Failed") {
            eventParams["login_provider"] = loginProvider.value
        }
        if(!TextUtils.isEmpty(deviceUuid)){
            eventParams["device_uuid"] = deviceUuid
        }
        if(!TextUtils.isEmpty(errorResponse)){
            eventParams["reason"] = errorResponse?:""
        }

        if (loginProvider == LoginProvider.EMAIL || loginProvider == LoginProvider.PHONE) {
            if (!TextUtils.isEmpty(email)) {
                eventParams["method"] = "email"
                eventParams["email"] =  email
            } else {
                eventParams["method"] = "phone"
                eventParams["phone_no"] = phoneNumber
                eventParams["country_code"] = countryCode
            }
        }
           GenuInApplication.instance?.sendEventLogs(context,  eventName, eventParams)
    }

    /**
     * The input must already be digit-only; "555123456" has 9 digits and passes, while "55512345"
     * has 8 and fails.
     */
    internal fun isValidMobile(phone: String): Boolean = !TextUtils.isEmpty(phone) && phone.length in 9..13

    companion object {
        /**
         * The companion's timer is shared by every flow instance, so only one resend countdown
         * runs at a time.
         */
        var timer: CountDownTimer? = null
        /**
         * Opens the guidelines screen only when no app navigator is registered; otherwise this
         * does nothing.
         */
        fun goToBrandGuidelines(context: Activity) {
            if (NavigatorRegistry.getAppNavigator() == null) {
                val intent = Intent(context, BrandGuidelinesActivity::class.java)
                AppCompatEmbedActivity.startActivity(context, intent, true)
                context.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
            }
        }

        /**
         * Ticks once per second and forwards each tick and the finish to the given lambdas.
         */
        private class ManageTimer(
            millisInFuture: Long,
            private val onTick: (Long) -> Unit,
            private val onFinish: () -> Unit
        ) : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) = onTick.invoke(millisUntilFinished)
            override fun onFinish() = onFinish.invoke()
        }
        /**
         * Cancelling the previous timer first stops repeated resends from running overlapping
         * countdowns that would fight over the same views.
         */
        private fun manageTimer(millisInFuture: Long, onTick: (Long) -> Unit, onFinish: () -> Unit) {
            timer?.cancel()  // Cancel any existing timer
            timer = null
            timer = ManageTimer(millisInFuture, onTick, onFinish)
            timer?.start()  // Start the timer
        }
    }

    class LinkClickableSpan(
        private val clickListener: View.OnClickListener,
        private val linkColor: Int
    ) : ClickableSpan() {

        override fun onClick(p0: View) {
            clickListener.onClick(p0) // Pass the click event to the external handler.
        }

        override fun updateDrawState(ds: TextPaint) {
            // The super call applies the default link styling first, so the colour and underline
            // set after it take effect.
            super.updateDrawState(ds)
            ds.color = linkColor // Apply the link color to the span.
            ds.isUnderlineText = false // Disable underline for the span.
        }
    }
}
