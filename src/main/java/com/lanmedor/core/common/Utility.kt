/*
 * A Kotlin object whose members are @JvmStatic, so Java calls them as static methods. Screen
 * opening goes through NavigatorRegistry: UI and camera screens open only when the host app
 * registered a UI navigator; otherwise a feature-unavailable toast is shown. The analytics helpers
 * build a HashMap of params, let EPIdentityModel add its generic ones, and send it through
 * GenuInApplication.sendEventLogs. Two pieces of state are shared by every caller: lastClickTime
 * for double-tap checks, and currentToast, which each new toast cancels and replaces.
 */
package com.lanmedor.core.common

import android.content.Context
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.SurfaceTexture
import android.view.LayoutInflater
import android.view.TextureView
import android.view.ViewGroup
import androidx.media3.ui.PlayerView
import com.bumptech.glide.Glide
import com.lanmedor.core.R
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.data.model.ActionModel
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.GroupModel
import com.lanmedor.core.data.model.MembersModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.model.SettingsModel
import com.lanmedor.core.databinding.CustomToastLayoutBinding
import com.lanmedor.core.databinding.PostEditSuccessSnackbarBinding
import com.lanmedor.core.databinding.ViewDownloadCompleteSnackbarBinding
import com.lanmedor.core.databinding.ViewNotInterestedSnackbarBinding
import org.json.JSONObject
import android.provider.Settings
import android.app.ActivityManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.core.enums.CustomInteractionType
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.data.eventbus.ProfileUpdateEvent
import com.lanmedor.core.data.model.AttributesModel
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.UserModel
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.util.Locale
import okhttp3.RequestBody.Companion.asRequestBody
import org.greenrobot.eventbus.EventBus
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.widget.Toast
import com.lanmedor.core.data.model.BrandModel
import com.google.gson.Gson
import java.text.DecimalFormat
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer

/**
 * The SDK's shared helpers, grouped by purpose.
 */
object Utility {
    // Logging

    @JvmStatic
    fun showLog(tag: String?, message: String?) {
        // A null tag falls back to "Genuin" and a null message to an empty one, since
        // android.util.Log refuses a null message.
        Log.d(tag ?: "Genuin", message ?: "")
    }

    @JvmStatic
    fun showLogException(e: Throwable?) {
        // Passing the throwable makes Log print its stack trace; a null throwable logs an empty
        // message.
        Log.e("Genuin", e?.message ?: "", e)
    }

    // Network and requests

    /** True when the active network can reach the internet over Wi-Fi, cellular or Ethernet. */
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        // A null context, a missing service or no active network all give false.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork ?: return false) ?: return false
        // Only the transport is checked. Any Wi-Fi, cellular or Ethernet link counts, while a
        // Bluetooth-only network gives false.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    /** A JSON request body. */
    @JvmStatic
    fun getRequestBody(json: String): RequestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

    /** The text of a request body, for logs. */
    @JvmStatic
    fun bodyToString(body: RequestBody?): String = try {
        // A null body writes nothing and reads back as an empty string. An exception while writing
        // also gives an empty string.
        Buffer().also { body?.writeTo(it) }.readUtf8()
    } catch (e: Exception) {
        ""
    }

    // Messages

    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context?, text: String?, duration: Int = Toast.LENGTH_LONG) {
        // With a null context no toast is made.
        Toast.makeText(context ?: return, text, duration).show()
    }

    // Session and user

    /** A user signed in before session tokens: it holds the legacy x-auth-token and no access token. */
    @JvmStatic
    fun isOldUser(context: Context?): Boolean =
        SharedPrefUtils.getStringPreference(context, "genu_xat").isNotEmpty() &&
                SharedPrefUtils.getStringPreference(context, "gn-access-token").isEmpty()

    /** The brand the signed-in user acts for, when its profile is a brand profile; null otherwise. */
    @JvmStatic
    fun isCurrentUserBrandProfile(context: Context?): BrandModel? =
        Gson().fromJson(SharedPrefUtils.getStringPreference(context, "brand_profile"), BrandModel::class.java)

    // Local data

    @JvmStatic
    fun deleteCache(context: Context?) {
        // Each entry inside cacheDir is deleted, but not the directory itself. When listFiles
        // returns null, nothing happens.
        context?.cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** Deletes the files the SDK kept for the user (downloads, recordings) outside the cache. */
    @JvmStatic
    fun deleteLocalDirs(context: Context?) {
        // getExternalFilesDir returns null when shared storage is unavailable, and then nothing is
        // deleted.
        context?.getExternalFilesDir(null)?.listFiles()?.forEach { it.deleteRecursively() }
    }

    // Formatting

    /** A count in short form: 950, 1.2K, 3.4M, 1.1B. */
    @JvmStatic
    fun formatNumber(count: Long): String {
        // Largest unit first, so firstOrNull picks the biggest one the count reaches.
        val units = listOf(1_000_000_000L to "B", 1_000_000L to "M", 1_000L to "K")
        // Counts under 1,000, including negatives, are printed as they are.
        val (size, suffix) = units.firstOrNull { count >= it.first } ?: return count.toString()
        // 1,250 gives 1.25, which "#.#" rounds half-even to 1.2K. DecimalFormat uses the default
        // locale, so some locales print a comma, as in 1,2K.
        return DecimalFormat("#.#").format(count.toDouble() / size) + suffix
    }

    /** A wallet balance in dollars: $0, $12.5, $1,250. */
    @JvmStatic
    fun formatBalance(balance: Double): String = "$" + DecimalFormat("#,##0.##").format(balance)

    // Screen and views

    @JvmStatic
    fun dpToPx(dp: Float, context: Context?): Float =
        dpToPx(dp, (context ?: return dp).resources)

    /**
     * Example: 16 dp at density 3 gives 48 px. The overload above returns dp unchanged when the
     * context is null.
     */
    @JvmStatic
    fun dpToPx(dp: Float, resources: Resources): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

    /** The screen's width and height in pixels. */
    @JvmStatic
    fun getScreenWidthHeight(activity: Activity?): IntArray {
        // A null activity gives 0 by 0.
        val metrics = (activity ?: return intArrayOf(0, 0)).resources.displayMetrics
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }

    @JvmStatic
    fun showKeyboard(context: Context?, view: View) {
        // The view is focused first, because the input method shows only for the focused view.
        view.requestFocus()
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(context: Context?, view: View) {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun changeWindowStatusBarColor(activity: Activity?, @ColorRes color: Int) {
        activity?.window?.statusBarColor = ContextCompat.getColor(activity ?: return, color)
    }

    /** A snackbar over the activity; feed screens show it at the top, clear of the feed's controls. */
    @JvmStatic
    fun showSimpleSnackBar(activity: Activity?, text: String, isFromFeed: Boolean) {
        // The snackbar hangs off the activity's content root; with no activity nothing is shown.
        val root = activity?.findViewById<View>(android.R.id.content) ?: return
        val snackbar = Snackbar.make(root, text, Snackbar.LENGTH_SHORT)
        // The top gravity is applied only when the snackbar view has FrameLayout params; otherwise
        // it keeps its default place.
        if (isFromFeed) (snackbar.view.layoutParams as? FrameLayout.LayoutParams)?.let {
            it.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            snackbar.view.layoutParams = it
        }
        snackbar.show()
    }

    // Features of the host's UI SDK

    /** Tells the user a feature is missing when the host app has no UI SDK; true when it has one. */
    @JvmStatic
    fun checkUISDKAndDisplayToastIfNeeded(context: Context?): Boolean {
        // Used as the guard in front of every UI SDK screen. With a null context, the toast is
        // skipped but false is still returned.
        if (NavigatorRegistry.getUiNavigator() != null) return true
        showFeatureUnavailableToast(context)
        return false
    }

    @JvmStatic
    fun showFeatureUnavailableToast(context: Context?) {
        // The text comes from SDKSettings; a null context shows nothing.
        showToast(context, SDKSettings.unsupportedFeatureMessage(context ?: return))
    }

    @JvmStatic
    fun showFeatureComingSoonToast(context: Context?) = showFeatureUnavailableToast(context)

    @JvmStatic
    fun openProfile(context: Context?, profile: Any?, epIdentityModel: EPIdentityModel? = null) {
        // Opens nothing when the guard fails or the context is null.
        if (checkUISDKAndDisplayToastIfNeeded(context)) NavigatorRegistry.getUiNavigator()?.openViewProfileActivity(context ?: return, profile, epIdentityModel)
    }

    @JvmStatic
    fun goToCreateCommunity(context: Context?, epIdentityModel: EPIdentityModel?) {
        if (checkUISDKAndDisplayToastIfNeeded(context)) NavigatorRegistry.getUiNavigator()?.openCreateCommunityActivity(context ?: return, epIdentityModel)
    }

    /** Opens [url] in the browser. */
    @JvmStatic
    fun showURL(context: Context?, url: String?) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the viewer. A null url or
            // context does nothing.
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url ?: return)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // When no installed app handles the link, it is only logged.
            showLogException(e)
        }
    }

    @JvmStatic
    fun goToPrivacyPolicy(context: Context?) = showURL(context, AppConstants.DTMLURLS.PRIVACY_URL)

    @JvmStatic
    fun goToTermsAndConditions(context: Context?) = showURL(context, AppConstants.DTMLURLS.TERMS_URL)

    // Camera and files

    @JvmStatic
    fun isCameraAvailable(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    /** True when the host app's manifest asks for the camera permission. */
    @JvmStatic
    fun checkCameraPermissionDeclared(context: Context): Boolean = try {
        // requestedPermissions is null when the manifest asks for none, and that gives false.
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions?.contains(Manifest.permission.CAMERA) == true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** The authority of the SDK's file provider in the host app. */
    @JvmStatic
    fun getFileProviderAuthority(context: Context?): String = (context?.packageName ?: "") + ".sdkfileprovider"

    /** An image file as an upload body. */
    @JvmStatic
    fun getDPRequestBody(file: File?): RequestBody? = file?.asRequestBody("image/*".toMediaTypeOrNull())

    /** The UI SDK's local database helper, when the host app has one. */
    @JvmStatic
    fun getDBHelper(): Any? = GenuInApplication.getInstance()?.dbHelper

    /** Stores the device's last known location, when the app may read it. */
    @JvmStatic
    fun fetchLocationAndStore(context: Context?) {
        context ?: return
        // Either coarse or fine location permission is enough; with neither, nothing is stored.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return
        try {
            // Of the enabled providers' last fixes, the newest by time is kept. It is null when
            // none has one, and that null is still passed on.
            val location = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            LocationSaveHandler(context).invoke(location)
        } catch (e: SecurityException) {
            // Permission can be withdrawn between the check and the call, so a SecurityException
            // is logged instead of thrown.
            showLogException(e)
        }
    }

    // Session and profile

    /** The signed-in user as stored at sign-in, or an empty user with [userId]. */
    @JvmStatic
    fun getCurrentUserObject(context: Context?, userId: String): UserModel =
        Gson().fromJson(SharedPrefUtils.getStringPreference(context, "user_object"), UserModel::class.java)
            ?: UserModel().also { it.userId = userId }

    @JvmStatic
    fun notifyProfileUpdate() {
        // Posted on the default EventBus to whatever subscribes to ProfileUpdateEvent.
        EventBus.getDefault().post(ProfileUpdateEvent())
    }

    /** Drops the user's AI avatar data kept by the host's AI SDK. */
    @JvmStatic
    fun clearAvatarData() {
        // Does nothing when the host app has no AI navigator.
        NavigatorRegistry.getAiNavigator()?.clearAllData()
    }

    /** The brand's name, for texts that name it. */
    @JvmStatic
    fun getGlobalBrandForName(): String = SDKSettings.getBrandConfigs()?.name ?: ""

    // Feed content

    /** True for feed items that play a video: loops, posts, videos and ads. */
    @JvmStatic
    fun isVideoType(item: Any?): Boolean = (item as? ExploreViewModel)?.type in listOf(
        ExploreVideoType.LOOP, ExploreVideoType.CLICKABLE_POST, ExploreVideoType.VIDEO, ExploreVideoType.BASIC_VIDEO, ExploreVideoType.ADS
    )

    /** The analytics content category of an item kind: loops are reported as videos. */
    @JvmStatic
    fun getContentType(type: String?): String = if (type == "loop") "video" else type ?: ""

    /** A clip's call to action: play its episode, go to its podcast, or play its live station. */
    @JvmStatic
    fun getIHInteractionType(attributes: AttributesModel?): CustomInteractionType? = when (attributes?.type) {
        "podcast" -> if (attributes.episodeId.isNullOrEmpty()) CustomInteractionType.LINK else CustomInteractionType.VOD
        "station", "live" -> CustomInteractionType.STATION_PLAY
        else -> null
    }

    // Analytics

    @JvmStatic
    fun logSubscribeUnsubscribe(context: Context?, chatId: String, isSubscribe: Boolean, epIdentityModel: EPIdentityModel?) {
        // The record screen is always "feed" and the chat id becomes content_id.
        val params = HashMap<String, Any?>()
        params["event_record_screen"] = "feed"
        params["event_target_screen"] = "none"
        params["content_id"] = chatId
        epIdentityModel?.addGenericParamsForEvent(params)
        GenuInApplication.getInstance()?.sendEventLogs(context, if (isSubscribe) "Loop Subscribed" else "Loop Unsubscribed", params)
    }

    // Brand art

    /** A bell animation in the brand's colour of [colorType]: the bell swings and settles. */
    @JvmStatic
    fun getJSONLottieForSubscribe(colorType: BEColorType): String {
        // Builds a Lottie animation as a JSON string, with the brand colour filled in.
        val color = BEColorType.parsedColor(colorType.value)
        // Each 0-255 channel becomes a 0-1 fraction with three decimals. Locale.US keeps the
        // separator a dot, as JSON needs: 255, 128, 0 gives 1.000,0.502,0.000.
        val rgb = listOf(Color.red(color), Color.green(color), Color.blue(color)).joinToString(",") { "%.3f".format(Locale.US, it / 255f) }
        // A Lottie shape group: a rounded rectangle and a small circle, filled with the brand
        // colour at full opacity, plus a neutral transform.
        val bell = """{"ty":"gr","it":[{"ty":"rc","d":1,"s":{"a":0,"k":[40,44]},"p":{"a":0,"k":[0,-4]},"r":{"a":0,"k":16}},""" +
                """{"ty":"el","d":1,"s":{"a":0,"k":[12,12]},"p":{"a":0,"k":[0,24]}},{"ty":"fl","c":{"a":0,"k":[$rgb,1]},"o":{"a":0,"k":100},"r":1},""" +
                """{"ty":"tr","p":{"a":0,"k":[0,0]},"a":{"a":0,"k":[0,0]},"s":{"a":0,"k":[100,100]},"r":{"a":0,"k":0},"o":{"a":0,"k":100}}]}"""
        // Rotation keyframes at frames 0, 10, 20 and 30 take the bell from 0 degrees to 20, then
        // to -20 and back to 0, with eased tangents.
        val swing = """{"a":1,"k":[{"t":0,"s":[0],"i":{"x":[0.5],"y":[1]},"o":{"x":[0.5],"y":[0]}},{"t":10,"s":[20],"i":{"x":[0.5],"y":[1]},"o":{"x":[0.5],"y":[0]}},""" +
                """{"t":20,"s":[-20],"i":{"x":[0.5],"y":[1]},"o":{"x":[0.5],"y":[0]}},{"t":30,"s":[0]}]}"""
        // A 64 by 64 composition at 30 fps over frames 0 to 30, so one second. The layer sits at
        // 32,30 and turns around its anchor at 0,-20.
        return """{"v":"5.7.0","fr":30,"ip":0,"op":30,"w":64,"h":64,"layers":[{"ty":4,"ind":1,"ip":0,"op":30,"st":0,""" +
                """"ks":{"p":{"a":0,"k":[32,30]},"a":{"a":0,"k":[0,-20]},"s":{"a":0,"k":[100,100]},"r":$swing,"o":{"a":0,"k":100}},"shapes":[$bell]}]}"""
    }

    // Clicks, toasts and small views

    private var lastClickTime = 0L

    /** True when called again within a second of the last call: the second tap of a double tap. */
    @JvmStatic
    fun isMultipleTimeClicked(): Boolean {
        // elapsedRealtime is monotonic, so changing the wall clock does not affect the check.
        val now = SystemClock.elapsedRealtime()
        // A single timer for every caller. A tap on one button and then on another within a second
        // also counts as repeated.
        val repeated = now - lastClickTime < 1000
        // Updated on every call, even a repeated one. Calls at 0, 600 and 1,500 ms give false,
        // true, true, because each gap is under 1,000 ms.
        lastClickTime = now
        return repeated
    }

    /** The toast shown last, so a screen can take it down. */
    @JvmStatic
    var currentToast: Toast? = null

    @JvmStatic
    fun showCustomToast(context: Context?, text: String?) {
        // The previous toast is cancelled first, even when the context is null, so toasts never
        // queue up.
        currentToast?.cancel()
        currentToast = Toast.makeText(context ?: return, text, Toast.LENGTH_SHORT).also { it.show() }
    }

    /** Shows [iconRes] in the tap icon view for a moment, then fades it out. */
    @JvmStatic
    fun showTapIconToast(view: ImageView?, @DrawableRes iconRes: Int) {
        view ?: return
        // Cancelling any running fade keeps its end action from hiding the new icon.
        clearTapIconAnimation(view)
        view.setImageResource(iconRes)
        view.visibility = View.VISIBLE
        view.alpha = 1f
        // The icon stays fully visible for 600 ms, fades over 300 ms, and is then removed from
        // layout.
        view.animate().alpha(0f).setStartDelay(600).setDuration(300).withEndAction { view.visibility = View.GONE }.start()
    }

    @JvmStatic
    fun clearTapIconAnimation(view: View) {
        view.animate().cancel()
        view.clearAnimation()
        view.visibility = View.GONE
    }

    @JvmStatic
    fun vibrateDevice(context: Context?) {
        val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return
        // A single 50 ms buzz at the device's default strength.
        vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    @JvmStatic
    fun dismissKeyboard(view: View?) {
        // A null view does nothing; the view's own context is used to reach the input method.
        hideKeyboard(view?.context ?: return, view)
    }

    /**
     * Example: 48 px at density 3 gives 16 dp. A null context returns px unchanged as a float.
     */
    @JvmStatic
    fun pxToDp(px: Int, context: Context?): Float = px / ((context ?: return px.toFloat()).resources.displayMetrics.density)

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val resources = context?.resources ?: return 0
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, and the
        // height is then 0.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /** The class name of the activity on top of the app's task, else of [activity]. */
    @JvmStatic
    fun getTopActivity(activity: Activity): String {
        // The first of this app's tasks is used. A null anywhere along the way gives the caller's
        // own class name.
        val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        return manager?.appTasks?.firstOrNull()?.taskInfo?.topActivity?.className ?: activity.javaClass.name
    }

    /** How many lines [text] takes in [textView] at its current width. */
    @JvmStatic
    fun getLineCount(textView: TextView, text: String): Int {
        val width = textView.width - textView.paddingLeft - textView.paddingRight
        // A view not yet laid out has no width, and 1 is returned.
        if (width <= 0) return 1
        // Lines are counted with the view's paint and inner width, using StaticLayout's default
        // line-breaking settings.
        return StaticLayout.Builder.obtain(text, 0, text.length, textView.paint, width).build().lineCount
    }

    /** Draws [view] as it is shown now into a bitmap. */
    @JvmStatic
    fun loadReactionBitmap(view: View): Bitmap {
        // Width and height are raised to at least 1, since createBitmap refuses 0. An unmeasured
        // view gives a blank 1x1 bitmap.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    @JvmStatic
    fun setPlayerAlpha(view: View?, alpha: Float) {
        view?.alpha = alpha
    }

    @JvmStatic
    fun getPlayerAlpha(view: View?): Float = view?.alpha ?: 0f

    /** Appends [text] to [builder] with [spans] over it. */
    @JvmStatic
    fun spansAppend(builder: SpannableStringBuilder, text: CharSequence, flags: Int, vararg spans: Any) {
        // start is read before the append, so every span covers exactly the new text.
        val start = builder.length
        builder.append(text)
        spans.forEach { builder.setSpan(it, start, builder.length, flags) }
    }

    // Formatting

    /** A duration as m:ss, e.g. 75 as 1:15. */
    @JvmStatic
    fun formatMinutesSeconds(seconds: Int): String = String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)

    /**
     * Truncates to Int and reuses the Int version. Minutes are not folded into hours, so 3,725
     * gives 62:05.
     */
    @JvmStatic
    fun formatMinutesSeconds(seconds: Long): String = formatMinutesSeconds(seconds.toInt())

    /**
     * Delegates to the Utility of the com.lanmedor.core.utility package.
     */
    @JvmStatic
    fun formatPodcastDate(epochSeconds: Long): String = com.lanmedor.core.utility.Utility.formatPodcastDate(epochSeconds)

    @JvmStatic
    fun formatPodcastDuration(totalSeconds: Long): String = com.lanmedor.core.utility.Utility.formatPodcastDuration(totalSeconds)

    /** How a link opens, as analytics report it. */
    @JvmStatic
    fun getLinkRedirectionInText(inAppBrowser: Boolean): String = if (inAppBrowser) "in_app_browser" else "external_browser"

    /** Where a reaction was given, as analytics report it. */
    @JvmStatic
    fun getReactionPosition(fullScreenTap: Boolean): String = if (fullScreenTap) "full_screen" else "reaction_button"

    /**
     * True only for http and https URLs; null gives false.
     */
    @JvmStatic
    fun isValidImageUrl(url: String?): Boolean = URLUtil.isNetworkUrl(url)

    // Session and preferences

    @JvmStatic
    fun getLoggedInUserId(context: Context?): String = SharedPrefUtils.getStringPreference(context, "genu_user")

    /**
     * The default comes back only when the key is absent, or when the encrypted preferences are
     * null.
     */
    @JvmStatic
    fun getSharedPrefNumberValue(context: Context?, key: String, defaultValue: Int): Int =
        if (SharedPrefUtils.getEncryptedSharedPreferences(context)?.contains(key) == true) SharedPrefUtils.getIntPreference(context, key) else defaultValue

    @JvmStatic
    fun checkInternetConnection(context: Context?): Boolean = isNetworkAvailable(context)

    @JvmStatic
    fun printErrorLog(message: String?) {
        Log.e("Genuin", message ?: "")
    }

    @JvmStatic
    fun openExternalLink(context: Context?, url: String?) = showURL(context, url)

    /** This device's id for analytics. */
    @JvmStatic
    fun getDeviceId(context: Context?): String =
        Settings.Secure.getString((context ?: return "").contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    // Links

    /**
     * Opens a link-out: the host's interceptor gets it first when one is set; otherwise it opens in
     * the in-app browser or, with [openInApp] false, in the app that handles it.
     */
    @JvmStatic
    fun handleDeepLinkNavigation(activity: Activity?, link: String, openInApp: Boolean, identity: Any?) {
        // Nothing opens for a null activity or an empty link.
        if (activity == null || link.isEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val interceptor = SDKSettings.linkOutInterceptor
        when {
            // A host interceptor takes priority over openInApp and gets the whole view intent.
            interceptor != null -> interceptor.onLinkOutIntercept(intent, activity)
            // An identity that is not an EPIdentityModel is passed on as null.
            openInApp -> openInAppBrowser(activity, link, identity as? EPIdentityModel)
            else -> showURL(activity, link)
        }
    }

    /** Opens [url] in the UI SDK's web screen, or in the browser without it. */
    @JvmStatic
    fun openInAppBrowser(activity: Activity?, url: String?, epIdentityModel: EPIdentityModel?) {
        if (url.isNullOrEmpty()) return
        val navigator = NavigatorRegistry.getUiNavigator()
        // With no navigator or no activity, the link goes to showURL, which opens it in another
        // app. With a null activity, that call does nothing.
        if (navigator != null && activity != null) navigator.openWebViewActivity(activity, url, epIdentityModel) else showURL(activity, url)
    }

    /** Asks before leaving the app for the post's link. */
    @JvmStatic
    fun showLinkOpenDialog(activity: Activity?, messageModel: MessageModel?) {
        // A message with no link shows no dialog.
        val link = messageModel?.link ?: return
        // The dialog shows the raw link. OK opens it in the in-app browser or elsewhere according
        // to the message's linkOutsInAppBrowser, with no identity.
        AlertDialog.Builder(activity ?: return)
            .setMessage(link)
            .setPositiveButton(android.R.string.ok) { _, _ -> handleDeepLinkNavigation(activity, link, messageModel.linkOutsInAppBrowser, null) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Opens the profile of a mentioned user, given as a member or by id. */
    @JvmStatic
    fun handleMentionsClick(activity: Activity?, mention: Any?, epIdentityModel: EPIdentityModel? = null) {
        // An id string is wrapped in a MembersModel holding only userId; any other object is
        // passed on as it is.
        when (mention) {
            null -> return
            is String -> openProfile(activity, MembersModel().also { it.userId = mention }, epIdentityModel)
            else -> openProfile(activity, mention, epIdentityModel)
        }
    }

    /** Opens the link of a card and reports the tap with [analytics]. */
    @JvmStatic
    fun hitAPIWithLink(context: Context?, url: String?, openInApp: Boolean, eventName: String?, identity: EPIdentityModel?, analytics: HashMap<String, Any?>?) {
        // A null url stops before both steps. A context that is not an Activity becomes null, so
        // no link opens, though the event below is still sent.
        handleDeepLinkNavigation(context as? Activity, url ?: return, openInApp, identity)
        // No event is sent without analytics; a null eventName falls back to "Link Clicked".
        if (analytics != null) GenuInApplication.getInstance()?.sendEventLogs(context, eventName ?: "Link Clicked", analytics)
    }

    // Dialogs and snackbars

    @JvmStatic
    fun showDialog(context: Context?, title: String?, message: String?, cancel: String?) {
        // Only a negative button, which just closes the dialog; a null context shows nothing.
        AlertDialog.Builder(context ?: return).setTitle(title).setMessage(message).setNegativeButton(cancel, null).show()
    }

    @JvmStatic
    fun showTwoOptionsDialog(
        context: Context?, title: String?, message: String?, positive: String?, negative: String?,
        onPositive: () -> Unit, onDismiss: (DialogInterface) -> Unit
    ) {
        // onDismiss runs however the dialog closes, including after onPositive.
        AlertDialog.Builder(context ?: return).setTitle(title).setMessage(message)
            .setPositiveButton(positive) { _, _ -> onPositive() }
            .setNegativeButton(negative, null)
            .setOnDismissListener(onDismiss)
            .show()
    }

    /** A snackbar of one of the SDK's snackbar layouts over the activity. */
    private fun showViewSnackBar(context: Context?, content: View, onDismissClick: View?): Snackbar? {
        // A context that is not an Activity shows nothing and returns null.
        val root = (context as? Activity)?.findViewById<View>(android.R.id.content) ?: return null
        // Made with empty text; the layout passed in supplies everything shown.
        val snackbar = Snackbar.make(root, "", Snackbar.LENGTH_LONG)
        (snackbar.view as ViewGroup).apply {
            // With the background and padding cleared, only the inserted layout's own look shows.
            setBackgroundColor(Color.TRANSPARENT)
            setPadding(0, 0, 0, 0)
            // Added at index 0, in front of the snackbar's built-in content in child order.
            addView(content, 0)
        }
        // When a dismiss view is given, a tap on it closes the snackbar.
        onDismissClick?.setOnClickListener { snackbar.dismiss() }
        snackbar.show()
        return snackbar
    }

    @JvmStatic
    fun showPostEditedSnackBar(context: Context?) {
        val binding = PostEditSuccessSnackbarBinding.inflate(LayoutInflater.from(context ?: return))
        showViewSnackBar(context, binding.root, binding.llDismiss)
    }

    /** Tells whether a video download succeeded; [isFromEmbed] is kept for the caller's screen. */
    @JvmStatic
    fun showDownloadCompleteSnackBar(context: Context?, success: Boolean, isFromEmbed: Boolean) {
        val binding = ViewDownloadCompleteSnackbarBinding.inflate(LayoutInflater.from(context ?: return))
        // Success text is resolved through LanguageManager's keyed strings; failure text is a
        // plain resource string.
        binding.tvSnackBarDesc.text = if (success) LanguageManager.getStringFromKeyResourceId(context.resources, R.string.prv_pp_st)
        else context.getString(R.string.text_video_cannot_download)
        showViewSnackBar(context, binding.root, binding.llDismiss)
    }

    /** Confirms a "not interested" choice, with the post's thumbnail; undo runs [onUndo]. */
    @JvmStatic
    @JvmOverloads
    fun showNotInterestedSnackBar(context: Context?, thumbnail: String?, onUndo: ((View) -> Unit)? = null) {
        val binding = ViewNotInterestedSnackbarBinding.inflate(LayoutInflater.from(context ?: return))
        if (!thumbnail.isNullOrEmpty()) Glide.with(context).load(thumbnail).into(binding.ivUploadThumbnail)
        // With no dismiss view, the snackbar closes only on timeout or through undo. It is null
        // when the context is not an Activity.
        val snackbar = showViewSnackBar(context, binding.root, null)
        binding.llUndo.setOnClickListener {
            // Undo closes the snackbar first and then calls onUndo with the tapped view; a null
            // snackbar is skipped.
            snackbar?.dismiss()
            onUndo?.invoke(it)
        }
    }

    /** A short reaction toast at height [y] of the screen. */
    @JvmStatic
    fun showReactionToast(activity: Activity?, y: Number) {
        val binding = CustomToastLayoutBinding.inflate(LayoutInflater.from(activity ?: return))
        // Shares currentToast with showCustomToast, so each toast cancels the other's.
        currentToast?.cancel()
        // Toasts with custom views are deprecated in the platform; the warning is suppressed.
        @Suppress("DEPRECATION")
        currentToast = Toast(activity).apply {
            view = binding.root
            duration = Toast.LENGTH_SHORT
            // y is an offset from the top, truncated to Int, so 120.7 becomes 120.
            setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, y.toInt())
            show()
        }
    }

    // Images

    @JvmStatic
    fun displayLinkImage(context: Context?, url: String?, imageView: ImageView?) {
        // A null context or view, or an empty url, loads nothing.
        if (context == null || imageView == null || url.isNullOrEmpty()) return
        Glide.with(context).load(url).into(imageView)
    }

    @JvmStatic
    fun displayBrandImage(context: Context?, url: String?, imageView: ImageView?) = displayLinkImage(context, url, imageView)

    @JvmStatic
    fun displayShapableImage(context: Context?, url: String?, imageView: ImageView?) = displayLinkImage(context, url, imageView)

    // Video surfaces

    /** Told when a player view's video surface can take frames. */
    interface SurfaceTextureCallback {
        fun onSurfaceReady()
    }

    /** Calls [callback] once [view]'s video surface is ready, at once when it already is. */
    @JvmStatic
    fun prepareSurfaceTextureView(view: View?, callback: SurfaceTextureCallback) {
        // For a PlayerView its video surface is used, otherwise the view itself. Anything that is
        // not a TextureView, such as a SurfaceView, is treated as ready.
        val surface = ((view as? PlayerView)?.videoSurfaceView ?: view) as? TextureView
        // A missing or already available surface calls back at once.
        if (surface == null || surface.isAvailable) return callback.onSurfaceReady()
        // The existing listener is saved, so the wrapper can put it back once the surface appears.
        val listener = surface.surfaceTextureListener
        surface.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                // The saved listener is restored before it is told of availability, so later
                // events reach it directly.
                surface.surfaceTextureListener = listener
                listener?.onSurfaceTextureAvailable(texture, width, height)
                callback.onSurfaceReady()
            }

            override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}
            // While the wrapper is installed, size, update and destroy events are not forwarded.
            // Returning true lets the TextureView release the texture.
            override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean = true
            override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
        }
    }

    // Camera of the host's camera SDK

    @JvmStatic
    fun goToCameraForReply(
        context: Context?, chatId: String?, communityId: String?, group: GroupModel?, actionList: ArrayList<ActionModel>?,
        settings: SettingsModel?, communityModel: CommunityModel?, screen: String
    ) {
        // The guard checks the UI navigator; the camera navigator is looked up separately, and
        // when it is null nothing opens.
        if (!checkUISDKAndDisplayToastIfNeeded(context)) return
        NavigatorRegistry.getCameraNavigator()?.openCameraActivityForPostVideo(
            context ?: return, chatId, communityId, group, actionList, communityModel, settings, false, false, false, false
        )
    }

    @JvmStatic
    @JvmOverloads
    fun goToCameraForCreateLoop(
        context: Context?, communityModel: CommunityModel?, isFromSignUp: Boolean, isFromPersonalization: Boolean,
        isWelcomeLoop: Boolean? = null, epIdentityModel: EPIdentityModel? = null
    ) {
        if (!checkUISDKAndDisplayToastIfNeeded(context)) return
        NavigatorRegistry.getCameraNavigator()?.openCameraActivityForCreateLoop(context ?: return, communityModel, isFromSignUp, isFromPersonalization, isWelcomeLoop)
    }

    // Posts

    /** Copies the edited fields of a post from the server's answer into [messageModel]. */
    @JvmStatic
    fun updateMessageModelAfterEditPost(json: JSONObject?, messageModel: MessageModel?) {
        // A null answer or model changes nothing.
        if (json == null || messageModel == null) return
        // The answer is parsed as a whole MessageModel, but only the edit fields are copied over.
        val edited = Gson().fromJson(json.toString(), MessageModel::class.java) ?: return
        messageModel.descriptionText = edited.descriptionText
        messageModel.descriptionData = edited.descriptionData
        messageModel.link = edited.link
        // linkOuts is copied only when present. The description fields and link are copied even
        // when null, which clears them.
        edited.linkOuts?.let { messageModel.linkOuts = it }
    }

    // Analytics

    private fun sendEvent(context: Context?, eventName: String, screen: String?, identity: EPIdentityModel?, messageModel: MessageModel?, extra: Map<String, Any?> = emptyMap()) {
        val params = HashMap<String, Any?>()
        params["event_record_screen"] = screen ?: ""
        params["event_target_screen"] = "none"
        // content_id is set only when the message has an id.
        messageModel?.messageId?.let { params["content_id"] = it }
        // extra goes in after content_id, so an extra key of the same name replaces it, even with
        // null, as Share Clicked's content_id does.
        params.putAll(extra)
        // The identity's generic params, given the message model, are added last.
        identity?.addGenericParamsForEvent(params, messageModel)
        GenuInApplication.getInstance()?.sendEventLogs(context, eventName, params)
    }

    @JvmStatic
    @JvmOverloads
    fun sendSegmentMoreOptionCancelClicked(context: Context?, screen: String?, params: Map<String, Any?>? = null) {
        // Null params send the event with only the screen fields.
        sendEvent(context, "More Option Cancel Clicked", screen, null, null, params ?: emptyMap())
    }

    @JvmStatic
    @JvmOverloads
    fun sendSeekBarScrubStarted(context: Context?, screen: String?, duration: Long? = null, identity: EPIdentityModel? = null, messageModel: MessageModel? = null) {
        // A null duration is stored as a null video_duration value.
        sendEvent(context, "Seek Bar Scrub Started", screen, identity, messageModel, mapOf("video_duration" to duration))
    }

    @JvmStatic
    @JvmOverloads
    fun sendSeekBarScrubEnded(context: Context?, screen: String?, duration: Long? = null, identity: EPIdentityModel? = null, messageModel: MessageModel? = null) {
        sendEvent(context, "Seek Bar Scrub Ended", screen, identity, messageModel, mapOf("video_duration" to duration))
    }

    @JvmStatic
    @JvmOverloads
    fun sendShareClicked(context: Context?, shareUrl: String?, screen: String?, type: String?, contentId: String?, identity: EPIdentityModel? = null, messageModel: MessageModel? = null) {
        sendEvent(context, "Share Clicked", screen, identity, messageModel, mapOf("share_url" to shareUrl, "content_category" to type, "content_id" to contentId))
    }

    /** Shares [shareURL] through the system share sheet and reports it. */
    @JvmStatic
    @JvmOverloads
    fun shareVideoLink(context: Context?, shareURL: String?, contentId: String?, type: String?, screen: String?, identity: EPIdentityModel? = null, messageModel: MessageModel? = null) {
        if (context == null || shareURL.isNullOrEmpty()) return
        // The share sheet gets the URL as plain text; a null context or an empty URL shares
        // nothing and logs nothing.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareURL)
        // The chooser has no title, and FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
        // it.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        sendShareClicked(context, shareURL, screen, type, contentId, identity, messageModel)
    }

    /** Reports how long a screen took from [startMillis] to show. */
    @JvmStatic
    @JvmOverloads
    fun sendDataDogLatencyLogs(context: Context?, eventName: String, startMillis: Long, epIdentityModel: EPIdentityModel? = null) {
        // A start of 0 or less means no start was recorded, and nothing is sent.
        if (startMillis <= 0L) return
        val params = HashMap<String, Any?>()
        // Example: a start at 1,000 and a now of 1,450 give a latency of 450 ms.
        params["latency"] = System.currentTimeMillis() - startMillis
        epIdentityModel?.addGenericParamsForEvent(params)
        GenuInApplication.getInstance()?.sendEventLogs(context, eventName, params)
    }

    @JvmStatic
    fun logAdEvents(
        context: Context?, eventName: String, type: AdRudderEventType, identity: EPIdentityModel?, messageModel: MessageModel?,
        screen: String?, adUnitId: String? = null, adFormat: String? = null, adError: String? = null,
        adClickPosition: String? = null, extra: HashMap<String, Any?>? = null
    ) {
        val params = HashMap<String, Any?>()
        // Locale.US keeps the lower-casing of the enum name the same in every device locale.
        params["ad_type"] = type.name.lowercase(Locale.US)
        // Optional ad fields are added only when given; adError is reported as reason.
        adUnitId?.let { params["ad_unit_id"] = it }
        adFormat?.let { params["ad_format"] = it }
        adError?.let { params["reason"] = it }
        adClickPosition?.let { params["click_position"] = it }
        // extra goes in after the ad fields, so its keys win on a clash.
        extra?.let { params.putAll(it) }
        // Goes through sendEvent, which adds the screen fields, content_id and the identity's
        // generic params.
        sendEvent(context, eventName, screen, identity, messageModel, params)
    }
}
