/*
 * Holds a brand's configuration as a kotlinx-serializable class, with each property bound to a
 * snake_case JSON key through SerialName. Properties with initializers fall back to those defaults
 * when their key is absent from the input. The helper methods read the nested mobileConfigs popup
 * settings and return a fixed fallback when any link in the chain is null. Flags fall back to
 * false, counters to -1, and the idle duration to zero.
 */
package com.lanmedor.core.model

import com.lanmedor.core.repository.BGData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BrandConfigModel : BGData
{
    companion object {
        /**
         * Returned by the counter helpers when mobileConfigs or the specific popup or its
         * popupAfter is null, so callers can tell "no counter" apart from a configured value.
         */
        private const val DEFAULT_COUNTER_NONE = -1
        private const val MILLIS_IN_SECOND = 1000L
    }

    @SerialName("brand_id")
    var brandId: Int? = null

    @SerialName("name")
    var name: String? = null

    @SerialName("status")
    var status: Int? = null

    @SerialName("brand_user_logo")
    var brandUserLogo: Int? = null

    @SerialName("subdomain")
    var subdomain: String? = null

    @SerialName("logo")
    var logo: String? = null

    @SerialName("reactions")
    var reactions: DynamicReactionModel? = null

    @SerialName("show_become_creator")
    var showBecomeCreator: Boolean = false

    @SerialName("comment_type")
    var commentType: BrandCommentTypeModel? = null

    @SerialName("camera_enabled")
    var cameraEnabled: Boolean = false
        get() = field

    @SerialName("created_at")
    var createdAt: Long? = null

    @SerialName("brand_colors")
    var brandColors: BrandColorsModel? = null

    @SerialName("brand_web_logo")
    var brandWebLogo: String ? = null

    @SerialName("fonts_config")
    var fontConfig: FontsConfigModel?=null

    @SerialName("favicon")
    var favicon: String? = null

    @SerialName("slogan")
    var slogan: Slogan? = null

    @SerialName("environment")
    var environment: String = ""

    @SerialName("social_login")
    var socialLogin: SocialLogin? = null

    @SerialName("is_interruption_disabled")
    var isInterruptionDisabled: Boolean = false

    @SerialName("mobile_configs")
    var mobileConfigs: MobileConfigsModel? = null

    // Non-null with a fresh default instance, so callers never need a null check even when
    // "pin_limit" is missing.
    @SerialName("pin_limit")
    var pinLimit: PinLimitModel = PinLimitModel()

    @SerialName("unsupported_feature_message")
    var unsupportedFeatureMessage: UnsupportedFeatureModel? = null

    @SerialName("ad_configs")
    var adConfigs: BrandAdConfigsModel? = null

    @SerialName("language_configs")
    var languageConfigs: LanguageConfigModel? = null

    @SerialName("cta_config")
    val ctaConfig: CtaConfigModel? = null

    @SerialName("white_label_url")
    var whiteLabelUrl: String? = null

    // These three flags default to true when their key is absent, but they are nullable, so an
    // explicit JSON null yields null rather than true.
    @SerialName("join_enabled")
    var isJoinEnabled: Boolean? = true

    @SerialName("subscribe_enabled")
    var isSubscribeEnabled: Boolean? = true

    @SerialName("post_enabled")
    var isPostEnabled: Boolean? = true

    @SerialName("video_layout_id")
    var videoLayoutId: Int? = null

    @SerialName("is_socket_enabled")
    var isSocketEnabled: Boolean? = false

    fun isLoginSignupInterruptionEnabled(): Boolean {
        // Safe-call chain: a null mobileConfigs, a null loginSignupPopup or a null enable all
        // produce false. The sibling helpers below follow the same pattern for their own popup.
        return mobileConfigs?.loginSignupPopup?.enable ?: false
    }

    fun loginSignupInterruptionCounter(): Int {
        return mobileConfigs?.loginSignupPopup?.popupAfter ?: DEFAULT_COUNTER_NONE
    }

    fun isInterestSelectionInterruptionEnabled(): Boolean {
        return mobileConfigs?.interestSelectionPopup?.enable ?: false
    }

    fun interestSelectionInterruptionCounter(): Int {
        return mobileConfigs?.interestSelectionPopup?.popupAfter ?: DEFAULT_COUNTER_NONE
    }

    fun isUserNameInterruptionEnabled(): Boolean {
        return mobileConfigs?.usernamePopup?.enable ?: false
    }

    fun userNameInterruptionCounter(): Int {
        return mobileConfigs?.usernamePopup?.popupAfter ?: DEFAULT_COUNTER_NONE
    }

    fun isCompleteProfileInterruptionEnabled(): Boolean {
        return mobileConfigs?.completeProfilePopup?.enable ?: false
    }

    fun completeProfileInterruptionCounter(): Int {
        return mobileConfigs?.completeProfilePopup?.popupAfter ?: DEFAULT_COUNTER_NONE
    }

    fun isIdleTimeInterruptionEnabled(): Boolean {
        return mobileConfigs?.idleTimeInterruption?.enable ?: false
    }

    // popupAfter is given in seconds; the result is in milliseconds
    fun idleTimeDuration(): Long {
        // A missing config gives 0, so the duration is 0 ms. For example, a popupAfter of 45
        // becomes 45 × 1000 = 45000 ms.
        val time = mobileConfigs?.idleTimeInterruption?.popupAfter ?: 0
        return time.times(MILLIS_IN_SECOND)
    }

    // Always "DEFAULT", so every instance reports the same id whatever its brandId.
    override val id: String
        get() = "DEFAULT"
}
