/*
 * Holds process-wide SDK configuration in one shared object: the brand config, theme colour
 * strings, font names, callbacks and flags. updateBrandConfigs applies a new config in order: it
 * stores it, adjusts the mobile playback settings, mutes audio if needed, copies brand colours
 * with defaults, then stores freshly built subscribe lottie JSON in preferences. The brandConfigs
 * getter reloads the config from preferences on first read and applies it through the same path.
 * Most query methods either read mobileConfigs() or look up a per-placement or per-embed model
 * through PlacementManager or EmbedManager, and fall back to a default when any link in that chain
 * is null.
 */
package com.lanmedor.lanmedor

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue

import com.lanmedor.core.R
import com.lanmedor.core.common.CustomFontManager
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.AdAspectRatioType
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.core.enums.CBRequestStatus
import com.lanmedor.core.core.enums.EmbedLayoutType
import com.lanmedor.core.enums.FeedAutoplayType
import com.lanmedor.core.enums.FeedPlayType
import com.lanmedor.core.enums.GenuinEnv
import com.lanmedor.core.enums.LinkDelayType
import com.lanmedor.core.enums.LinkOutOrientationType as LinkoutOrientationType
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.core.enums.VideoLayoutType
import com.lanmedor.core.core.interfaces.GenuinEventCallback
import com.lanmedor.core.core.interfaces.GenuinInteractionCallback
import com.lanmedor.core.core.interfaces.GenuinInterface
import com.lanmedor.core.core.interfaces.GenuinLinkOutInterceptor
import com.lanmedor.core.core.interfaces.GenuinPlayerCallback
import com.lanmedor.core.data.eventbus.KSLogoutEvent
import com.lanmedor.core.data.eventbus.PlayCallback
import com.lanmedor.core.data.model.BrandConfigModel
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.MobileConfigsModel
import com.lanmedor.core.data.model.VideoActionModel
import com.lanmedor.core.data.viewmodel.DeviceViewModel
import com.lanmedor.core.data.viewmodel.EmbedManager
import com.lanmedor.core.data.viewmodel.PlacementManager
import com.lanmedor.core.data.viewmodel.SSOManager
import com.google.gson.Gson

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus

object SDKSettings {
    /**
     * The JVM getter is renamed to brandConfigs() so that it does not clash with the explicit
     * getBrandConfigs() below.
     */
    @get:JvmName("brandConfigs")
    var brandConfigs: BrandConfigModel? = null
        get() {
            // Once a config is cached, preferences are not read again.
            if (field != null) {
                return field
            }
            // On the first read, the JSON saved under "brand_configs" is parsed; when nothing
            // usable is parsed the getter returns null, and the next read tries preferences again.
            val temp = SharedPrefUtils.getStringPreference(GenuInApplication.getAppContext(), "brand_configs")
            val tempModel = Gson().fromJson(temp, BrandConfigModel::class.java)
            if (tempModel != null) {
                // updateBrandConfigs assigns the backing field, so the final return sees the
                // restored model; fonts are refreshed only when a model was actually restored.
                updateBrandConfigs(tempModel)
                CustomFontManager.setFontFileNames()
            }
            return field
        }
        /**
         * Only code inside this object can assign it; in the shown code, only updateBrandConfigs
         * does, so the colour and audio side effects always run with it.
         */
        private set
    /**
     * A Java-style accessor; it can exist only because the property getter carries a different JVM
     * name.
     */
    fun getBrandConfigs() = brandConfigs
    var brandApiKey: String = ""
    var gamAppId: String = ""
    var clientSSOToken: String = ""
    var params: HashMap<String, Any>? = null
    /**
     * Default palette. updateBrandConfigs writes these same literals back when a shade is missing
     * from a present palette group, so any change to a default must be made in both places.
     */
    var primaryMainColor = "#0645FF"
    var secondaryMainColor = "#111111"
    var tertiaryMainColor = "#949494"
    var primary100Color = "#E6ECFF"
    var primary200Color = "#CDDAFF"
    var primary300Color = "#83A2FF"
    var primary400Color = "#517DFF"
    var primary600Color = "#0430B3"
    var primary700Color = "#032380"
    var secondary300Color = "#707070"
    var secondary400Color = "#414141"
    var secondary600Color = "#0E0E0E"
    var tertiary100Color = "#FAFAFA"
    var tertiary200Color = "#F4F4F4"
    var tertiary300Color = "#D4D4D4"
    var tertiary400Color = "#B4B4B4"
    var whiteColor = "#FFFFFF"
    var transparentColor = "#000000FF"
    var fontBold = "inter_bold"
    var fontDemiBold = "inter_demi_bold"
    var fontMedium = "inter_medium"
    var fontRegular = "inter_regular"
    var fontItalic = "inter_italic"
    var fontBoldItalic = "inter_bold_italic"
    var fontDemiBoldItalic = "inter_demi_bold_italic"
    var fontHeavyItalic = "inter_heavy_italic"
    var fontBoldFile: String = ""
    var fontDemiBoldFile: String = ""
    var fontMediumFile: String = ""
    var fontRegularFile: String = ""
    var fontBoldItalicFile: String = ""
    var fontDemiBoldItalicFile: String = ""
    var fontHeavyItalicFile: String = ""
    var fontHeavyFile: String = ""
    /**
     * Fallback returned by getNativeAdDuration and getDisplayAdDuration when no monetize preset
     * can be found.
     */
    const val LINK_OUT_SHOW_TIME = 10000L
    const val AD_LINK_OUT_SHOW_TIME = 3000L
    @JvmField
    var genuinEnv = GenuinEnv.PROD
    /**
     * Chooses where pin limits come from (preferences when false, brand config when true) and
     * whether transcript sharing follows the config or is always on.
     */
    @JvmField
    var isFromSdk = false
    /**
     * Stores the enum's value, not the enum itself; clearFlags puts it back to this starting
     * value.
     */
    @JvmField
    var cbRequestStatus = CBRequestStatus.NO_REQUEST_OR_REQUEST_REJECTED.value
    @JvmField
    var isUsernameGenerated = false
    @JvmField
    var isOnboardingTopicSelectionDone = false
    @JvmField
    var isBrandGuidelinesAccept = false
    @JvmField
    var pendingVideoAction: VideoActionModel? = null
    var sdkFontFamily: String = ""

    @JvmField
    var genuinInterface: GenuinInterface? = null

    @JvmField
    var linkOutInterceptor: GenuinLinkOutInterceptor? = null

    @JvmField
    var eventCallback: GenuinEventCallback? = null

    @JvmField
    var playerCallback: GenuinPlayerCallback? = null

    @JvmField
    var customInteractionCallback: GenuinInteractionCallback? = null

    @JvmField
    var baseActivity: String? = null

    var previousPlayCallback: PlayCallback? = null

    /**
     * Passing null still runs every step: audio is muted and both lottie preferences are
     * rewritten.
     */
    fun updateBrandConfigs(brandConfigs: BrandConfigModel?) {
        // Assigns through the private setter; the reads of SDKSettings.brandConfigs below go
        // through the custom getter, so when null was passed, the getter may reload and re-apply
        // the config saved under "brand_configs".
        SDKSettings.brandConfigs =  brandConfigs
        // Changes the config object in place, so the JSON saved in preferences keeps the original
        // values and the adjustment runs again on each load. Example: tap MUTE_UNMUTE with LOOP
        // and repeatVideo 3 becomes repeatVideo 0, and autoplay NEVER becomes ALWAYS.
        SDKSettings.brandConfigs?.mobileConfigs?.let { configs ->
            if(configs.tapBehavior == TapBehaviorType.MUTE_UNMUTE.value) {
                // for MUTE_UNMUTE, looped videos do not repeat and autoplay is always on
                if(configs.feedVideoPlay.type == FeedPlayType.LOOP.value && configs.feedVideoPlay.repeatVideo > 0) {
                    configs.feedVideoPlay.repeatVideo = 0
                }

                if(configs.videoAutoplay.type != FeedAutoplayType.ALWAYS.value) {
                    configs.videoAutoplay.type = FeedAutoplayType.ALWAYS.value
                }
            }
        }

        // Checks the argument, not the stored property: a null config, a null flag or false all
        // mute. A true flag does not unmute here.
        if (brandConfigs?.mobileConfigs?.isStartWithSound != true) {
            GenuinAudioManager.startAsMuted()
        }

        // Only palette groups that are present replace values; a missing group keeps whatever the
        // previous config set. Inside a present group, each missing shade resets to its default,
        // so a secondary group with only secondary300 set leaves secondaryMainColor at "#111111".
        SDKSettings.brandConfigs?.brandColors?.let { colors ->

            colors.primary?.let {
                primaryMainColor = it.primary ?: "#0645FF"
                primary100Color = it.primary100 ?: "#E6ECFF"
                primary200Color = it.primary200 ?: "#CDDAFF"
                primary300Color = it.primary300 ?: "#83A2FF"
                primary400Color = it.primary400 ?: "#517DFF"
                primary600Color = it.primary600 ?: "#0430B3"
                primary700Color = it.primary700 ?: "#032380"
            }

            colors.secondary?.let {
                secondaryMainColor = it.secondary ?: "#111111"
                secondary300Color = it.secondary300 ?: "#707070"
                secondary400Color = it.secondary400 ?: "#414141"
                secondary600Color = it.secondary600 ?: "#0E0E0E"
            }

            colors.tertiary?.let {
                tertiaryMainColor = it.tertiary ?: "#949494"
                tertiary100Color = it.tertiary100 ?: "#FAFAFA"
                tertiary200Color = it.tertiary200 ?: "#F4F4F4"
                tertiary300Color = it.tertiary300 ?: "#D4D4D4"
                tertiary400Color = it.tertiary400 ?: "#B4B4B4"
            }
        }

        // Runs after the colours are copied and saves one lottie JSON for each main colour type
        // under its own preference key.
        val primaryLottie = Utility.getJSONLottieForSubscribe(BEColorType.PRIMARY_MAIN)
        SharedPrefUtils.setStringPreference(GenuInApplication.getAppContext(), "bell_lottie", primaryLottie)
        val secondaryLottie = Utility.getJSONLottieForSubscribe(BEColorType.SECONDARY_MAIN)
        SharedPrefUtils.setStringPreference(GenuInApplication.getAppContext(), "bell_lottie_secondary", secondaryLottie)
    }

    /**
     * Converts the configured font size from sp to pixels, so the user's system font scale is
     * applied; for example, with a linear scale of 2.0, a size of 14 gives 28 px.
     */
    fun fontSizeCorrection(context: Context): Float {
        return try {
            // text size respecting user text size preference
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                brandConfigs?.fontConfig?.size ?: -1F,
                context.resources.displayMetrics
            )
        } catch (e: Exception) {
            // Any failure in the conversion returns 0 instead of throwing.
            0F
        }
    }

    /**
     * Never returns null, but the fallback is a new object on every call, so changes made to it
     * are lost.
     */
    fun mobileConfigs(): MobileConfigsModel {
        return brandConfigs?.mobileConfigs ?: MobileConfigsModel()
    }

    fun isDarkerGradientNeededOnFeed(): Boolean {
        return brandConfigs?.videoLayoutId == VideoLayoutType.IH.value
    }

    /**
     * The brand's own message wins; otherwise the localized resource string is used.
     */
    fun unsupportedFeatureMessage(context: Context): String {
        return brandConfigs?.unsupportedFeatureMessage?.body ?: LanguageManager.getStringFromKeyResourceId(context.resources, R.string.ft_n_acc)
    }

    /**
     * Resets only cbRequestStatus; the other flags in this object are left as they are.
     */
    fun clearFlags() {
       cbRequestStatus = CBRequestStatus.NO_REQUEST_OR_REQUEST_REJECTED.value
    }

    /**
     * The same lookup pattern is used by most methods below: isPlacement() == true selects
     * PlacementManager, and anything else, including a null identity, goes to EmbedManager. Any
     * null along the chain gives the default, which here is true.
     */
    fun isVideoAspectCrop(epIdentityModel: EPIdentityModel?): Boolean {
        return if (epIdentityModel?.isPlacement() == true) {
            val placementModel = PlacementManager.getInstance()?.getPlacementModel(epIdentityModel)
             placementModel?.environments?.app?.configureView?.videoCrop ?: true
        } else {
            val embedModel = EmbedManager.getInstance()?.getEmbedModel(epIdentityModel)
            embedModel?.customization?.videoCrop ?: true
        }
    }

    /**
     * True only when adsInAppBrowser is explicitly true; a missing config or a null flag gives
     * false.
     */
    fun shouldLearnMoreAdInAppBrowser(): Boolean {
        return when {
            brandConfigs?.adConfigs?.adsInAppBrowser == true -> true
            else -> false
        }
    }

    /**
     * Reads pinLimit.loopVideos; the loop variant below reads pinLimit.loop. Both default to 2 in
     * SDK mode.
     */
    fun getVideoPinCountLimit(context: Context): Int {
        return if (!isFromSdk) {
            SharedPrefUtils.getPinCountPreference(context)
        } else{
            brandConfigs?.pinLimit?.loopVideos ?: 2
        }
    }

    fun getLoopPinCountLimit(context: Context): Int {
        return if (!isFromSdk) {
            SharedPrefUtils.getLoopPinCountPreference(context)
        } else{
            brandConfigs?.pinLimit?.loop ?: 2
        }
    }

    /**
     * Any non-empty stored "genu_user" string counts as logged in; TextUtils.isEmpty treats null
     * and "" alike.
     */
    fun isLoggedIn(context: Context): Boolean {
        val temp = SharedPrefUtils.getStringPreference(context, "genu_user")
        return !TextUtils.isEmpty(temp)
    }

    /**
     * Does nothing for a logged-out user, so no device update request is sent without a session.
     */
    fun updateDevice(context: Context) {
        if (isLoggedIn(context)) {
            DeviceViewModel.getInstance().callUpdateDevice(context)
        }
    }

    /**
     * Session data is cleared before the logout event is posted, so subscribers already see the
     * cleared state when they react.
     */
    fun forceLogout(context: Context) {
        SSOManager.clearData(context, false)
        EventBus.getDefault().post(KSLogoutEvent())
    }

    @JvmStatic
    fun tapBehaviorType(): TapBehaviorType{
        // Any value other than PLAY_PAUSE, including unknown or missing ones, is treated as
        // MUTE_UNMUTE.
        return if (mobileConfigs().tapBehavior == TapBehaviorType.PLAY_PAUSE.value) TapBehaviorType.PLAY_PAUSE else TapBehaviorType.MUTE_UNMUTE
    }

    @JvmStatic
    fun linkoutDelay(): Long{
        // IMMEDIATELY maps to a fixed 50; any other type scales appearAfter by 1000, so
        // appearAfter 3 gives 3000.
        return if(mobileConfigs().linkoutDelay.type == LinkDelayType.IMMEDIATELY.value){
            50
        }else (mobileConfigs().linkoutDelay.appearAfter * 1000).toLong()
    }

    @JvmStatic
    fun isFeedVideoAutoSwipeAfterSinglePlay(): Boolean{
        // Both conditions are required: AUTO_SWIPE with swipeAfter 2 returns false.
        return mobileConfigs().feedVideoPlay.type == FeedPlayType.AUTO_SWIPE.value && mobileConfigs().feedVideoPlay.swipeAfter == 1

    }

    @JvmStatic
    fun isVideoLoopingConfigured(): Boolean{
        return mobileConfigs().feedVideoPlay.type == FeedPlayType.LOOP.value
    }

    @JvmStatic
    fun maxVideoLoopCount(): Int{
        // Under MUTE_UNMUTE with LOOP, updateBrandConfigs has already set this to 0.
        return mobileConfigs().feedVideoPlay.repeatVideo
    }

    @JvmStatic
    fun autoSwipeAfterCount(): Int{
        return mobileConfigs().feedVideoPlay.swipeAfter
    }

    @JvmStatic
    fun isInVideoStreamEnabled(): Boolean{
        return brandConfigs?.adConfigs?.inVideoStream == true
    }

    @JvmStatic
    fun feedAutoplayConfig(): FeedAutoplayType{
        // Under MUTE_UNMUTE this is always ALWAYS because updateBrandConfigs forces it.
        val type = mobileConfigs().videoAutoplay.type
        return when(type){
            FeedAutoplayType.ALWAYS.value -> {FeedAutoplayType.ALWAYS}

            FeedAutoplayType.NEVER.value -> {FeedAutoplayType.NEVER}

            else -> {FeedAutoplayType.CUSTOM}
        }
    }

    @JvmStatic
    fun isLinkoutOnScreen(): Boolean{
        return mobileConfigs().linkoutDelay.type == LinkDelayType.ON_SCREEN.value
    }

    @JvmStatic
    fun isCustomCarouselType(epIdentityModel: EPIdentityModel?): Boolean {
        // Looks only at the embed model, even for placement identities; a missing model or layout
        // compares "" with the CUSTOM value.
        val embedModel = EmbedManager.getInstance()?.getEmbedModel(epIdentityModel)
        return (embedModel?.embedLayout ?: "") == EmbedLayoutType.CUSTOM.value
    }

    @JvmStatic
    fun getLinkOutType(epIdentityModel: EPIdentityModel?): String {
        // Only placements can return landscape; embeds, null identities and unknown orientations
        // all return portrait.
        return if (epIdentityModel?.isPlacement() == true) {
            val placementModel = PlacementManager.getInstance()?.getPlacementModel(epIdentityModel)
            if (placementModel?.environments?.app?.expandView?.orientation == LinkoutOrientationType.LANDSCAPE.value)
                LinkoutOrientationType.LANDSCAPE.value
            else
                LinkoutOrientationType.PORTRAIT.value
        } else {
            LinkoutOrientationType.PORTRAIT.value
        }
    }

    /**
     * Per-tool switch read on its own; callers must also check isEngagementToolsEnable, because
     * this method does not combine the two.
     */
    @JvmStatic
    fun isRepostEnable(epIdentityModel: EPIdentityModel?): Boolean {
       return  if (epIdentityModel?.isPlacement() == true) {
            val placementModel = PlacementManager.getInstance()?.getPlacementModel(epIdentityModel)
            placementModel?.environments?.app?.expandView?.enableEngagementTools?.repost ?: true
        } else {
            val embedModel = EmbedManager.getInstance()?.getEmbedModel(epIdentityModel)
            embedModel?.customization?.enableEngagementTools?.repost ?: true
        }
    }

    @JvmStatic
    fun isCommentEnable(epIdentityModel: EPIdentityModel?): Boolean {
        return  if (epIdentityModel?.isPlacement() == true) {
            val placementModel = PlacementManager.getInstance()?.getPlacementModel(epIdentityModel)
            placementModel?.environments?.app?.expandView?.enableEngagementTools?.comment ?: true
        } else {
            val embedModel = EmbedManager.getInstance()?.getEmbedModel(epIdentityModel)
            embedModel?.customization?.enableEngagementTools?.comment ?: true
        }
    }

    @JvmStatic
    fun isShareEnable(epIdentityModel: EPIdentityModel?): Boolean {
        return  if (epIdentityModel?.isPlacement() == true) {
            val placementModel = PlacementManager.getInstance()?.getPlacementModel(epIdentityModel)
            placementModel?.environments?.app?.expandView?.enableEngagementTools?.share ?: true
        } else {
            val embedModel = EmbedManager.getInstance()?.getEmbedModel(epIdentityModel)
            embedModel?.customization?.enableEngagementTools?.share ?: true
        }
    }

    @JvmStatic
    fun isSparkEnable(epIdentityModel: EPIdentityModel?): Boolean {
        return  if (epIdentityModel?.isPlacement() == true) {
            val placementModel = PlacementManager.getInstance()?.getPlacementModel(epIdentityModel)
            placementModel?.environments?.app?.expandView?.enableEngagementTools?.spark ?: true
        } else {
            val embedModel = EmbedManager.getInstance()?.getEmbedModel(epIdentityModel)
            embedModel?.customization?.enableEngagementTools?.spark ?: true
        }
    }

    /**
     * Master switch for engagement tools, kept separate from the repost, comment, share and spark
     * flags above.
     */
    @JvmStatic
    fun isEngagementToolsEnable(epIdentityModel: EPIdentityModel?): Boolean {
        return  if (epIdentityModel?.isPlacement() == true) {
            val placementModel = PlacementManager.getInstance()?.getPlacementModel(epIdentityModel)
            placementModel?.environments?.app?.expandView?.isEnableEngagementTools ?: true
        } else {
            val embedModel = EmbedManager.getInstance()?.getEmbedModel(epIdentityModel)
            embedModel?.customization?.isEnableEngagementTools ?: true
        }
    }

    /**
     * Redirection switches use the same lookup; each defaults to true when the model or tool
     * settings are missing.
     */
    @JvmStatic
    fun isCommunityRedirectionEnable(epIdentityModel: EPIdentityModel?): Boolean {
        return  if (epIdentityModel?.isPlacement() == true) {
            val placementModel = PlacementManager.getInstance()?.getPlacementModel(epIdentityModel)
            placementModel?.environments?.app?.expandView?.redirectionTools?.getCommunity() ?: true
        } else {
            val embedModel = EmbedManager.getInstance()?.getEmbedModel(epIdentityModel)
            embedModel?.customization?.redirectionTools?.getCommunity() ?: true
        }
    }

    @JvmStatic
    fun isGroupRedirectionEnable(epIdentityModel: EPIdentityModel?): Boolean {
        return  if (epIdentityModel?.isPlacement() == true) {
            val placementModel = PlacementManager.getInstance()?.getPlacementModel(epIdentityModel)
            placementModel?.environments?.app?.expandView?.redirectionTools?.getGroup() ?: true
        } else {
            val embedModel = EmbedManager.getInstance()?.getEmbedModel(epIdentityModel)
            embedModel?.customization?.redirectionTools?.getGroup() ?: true
        }
    }

    @JvmStatic
    fun isUserRedirectionEnable(epIdentityModel: EPIdentityModel?): Boolean {
        return  if (epIdentityModel?.isPlacement() == true) {
            val placementModel = PlacementManager.getInstance()?.getPlacementModel(epIdentityModel)
            placementModel?.environments?.app?.expandView?.redirectionTools?.getUser() ?: true
        } else {
            val embedModel = EmbedManager.getInstance()?.getEmbedModel(epIdentityModel)
            embedModel?.customization?.redirectionTools?.getUser() ?: true
        }
    }

    @JvmStatic
    fun isRedirectionEnable(epIdentityModel: EPIdentityModel?): Boolean {
        return  if (epIdentityModel?.isPlacement() == true) {
            val placementModel = PlacementManager.getInstance()?.getPlacementModel(epIdentityModel)
            placementModel?.environments?.app?.expandView?.isEnableRedirection ?: true
        } else {
            val embedModel = EmbedManager.getInstance()?.getEmbedModel(epIdentityModel)
            embedModel?.customization?.isEnableRedirection ?: true
        }
    }

    @JvmStatic
    fun isLinkOutEnable(epIdentityModel: EPIdentityModel?): Boolean {
        // The IH layout enables link-out before any placement lookup, so placement settings cannot
        // turn it off for that layout.
        if (brandConfigs?.videoLayoutId == VideoLayoutType.IH.value) {
            return true
        }
        return  if (epIdentityModel?.isPlacement() == true) {
            val placementModel = PlacementManager.getInstance()?.getPlacementModel(epIdentityModel)
            placementModel?.environments?.app?.expandView?.enableLinkout ?: true
        } else {
            // Embeds and null identities always allow link-out.
            true
        }
    }

    @JvmStatic
    fun isShareTranscriptionEnable(): Boolean {
        // Outside SDK mode, transcript sharing is always allowed, whatever the config says.
        return if(isFromSdk) {
            mobileConfigs().shareTranscriptEnabled
        }else{
            true
        }
    }

    @JvmStatic
    fun canPerformLockedAction(context: Context): Boolean {
        // Locked actions currently depend only on the stored login state.
        return isLoggedIn(context)
    }

    @JvmStatic
    fun getNativeAdDuration(epIdentityModel: EPIdentityModel?): Long {
        return  if (epIdentityModel?.isPlacement() == true) {
            val placementModel = PlacementManager.getInstance()?.getPlacementModel(epIdentityModel)
            // The duration comes from the preset model; when there is no preset, the 10000
            // fallback is used.
            placementModel?.monetizePreset?.getNativeAdDuration() ?: LINK_OUT_SHOW_TIME
        } else {
            val embedModel = EmbedManager.getInstance()?.getEmbedModel(epIdentityModel)
            embedModel?.monetizePreset?.getNativeAdDuration() ?: LINK_OUT_SHOW_TIME
        }
    }

    @JvmStatic
    fun getDisplayAdDuration(epIdentityModel: EPIdentityModel?): Long {
        return  if (epIdentityModel?.isPlacement() == true) {
            val placementModel = PlacementManager.getInstance()?.getPlacementModel(epIdentityModel)
            placementModel?.monetizePreset?.getDisplayAdDuration() ?: LINK_OUT_SHOW_TIME
        } else {
            val embedModel = EmbedManager.getInstance()?.getEmbedModel(epIdentityModel)
            embedModel?.monetizePreset?.getDisplayAdDuration() ?: LINK_OUT_SHOW_TIME
        }
    }

    @JvmStatic
    fun shouldDisplayInfeedAdDuration(epIdentityModel: EPIdentityModel?): Boolean {
        return  if (epIdentityModel?.isPlacement() == true) {
            val placementModel = PlacementManager.getInstance()?.getPlacementModel(epIdentityModel)
            // A missing preset or flag shows the duration by default.
            placementModel?.monetizePreset?.androidPreset?.infeedPresetConfig?.displayDuration ?: true
        } else {
            val embedModel = EmbedManager.getInstance()?.getEmbedModel(epIdentityModel)
            embedModel?.monetizePreset?.androidPreset?.infeedPresetConfig?.displayDuration ?: true
        }
    }

    @JvmStatic
    fun shouldDisplayInstreamAdDuration(epIdentityModel: EPIdentityModel?): Boolean {
        return  if (epIdentityModel?.isPlacement() == true) {
            val placementModel = PlacementManager.getInstance()?.getPlacementModel(epIdentityModel)
            placementModel?.monetizePreset?.androidPreset?.instreamPresetConfig?.displayDuration ?: true
        } else {
            val embedModel = EmbedManager.getInstance()?.getEmbedModel(epIdentityModel)
            embedModel?.monetizePreset?.androidPreset?.instreamPresetConfig?.displayDuration ?: true
        }
    }

    @JvmStatic
    fun getInfeedPreferredAspectRatio(epIdentityModel: EPIdentityModel?): AdAspectRatioType {
        // Reads the same aspectRatioConfig field through the placement or embed path.
        val aspectString = if (epIdentityModel?.isPlacement() == true) {
            val placementModel = PlacementManager.getInstance()?.getPlacementModel(epIdentityModel)
            placementModel?.monetizePreset?.androidPreset?.infeedPresetConfig?.aspectRatioConfig
        } else {
            val embedModel = EmbedManager.getInstance()?.getEmbedModel(epIdentityModel)
            embedModel?.monetizePreset?.androidPreset?.infeedPresetConfig?.aspectRatioConfig
        }

        return try {
            // The string is uppercased in a locale-independent way and matched against constant
            // names, so lowercase config values still resolve. Null becomes "", and valueOf then
            // throws, so the catch returns ALLOW_ALL for null and for unknown names alike.
            AdAspectRatioType.valueOf(aspectString?.uppercase() ?: "")
        } catch (e: Exception) {
            AdAspectRatioType.ALLOW_ALL
        }
    }

}
