/*
 * Carries a brand's whole configuration as Gson reads it, from identity, logos and colors to
 * feature switches and nested configs. The helper methods at the end all read the optional
 * mobileConfigs popup settings. They turn any missing link in that chain into a fixed fallback, so
 * callers get a plain Boolean, Int or Long without null checks.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BrandConfigModel {
    @SerializedName("brand_id")
    @Expose
    var brandId: Int? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("subdomain")
    @Expose
    var subdomain: String? = null

    @SerializedName("logo")
    @Expose
    var logo: String? = null

    @SerializedName("reactions")
    @Expose
    var reactions: DynamicReactionModel? = null

    /**
     * Non-null fields such as this one, environment and pinLimit are set by their initializers in
     * the implicit no-argument constructor, and a key missing from the JSON leaves that default in
     * place.
     */
    @SerializedName("show_become_creator")
    @Expose
    var showBecomeCreator: Boolean=false

    @SerializedName("comment_type")
    @Expose
    var commentType: BrandCommentTypeModel?=null

    @SerializedName("camera_enabled")
    @Expose
    var cameraEnabled: Boolean=false

    @SerializedName("created_at")
    @Expose
    var createdAt: Long? = null

    @SerializedName("brand_colors")
    @Expose
    var brandColors: BrandColorsModel? = null;

    @SerializedName("brand_web_logo")
    @Expose
    var brandWebLogo: String? = null;

    @SerializedName("fonts_config")
    @Expose
    var fontConfig: FontsConfigModel? = null;

    @SerializedName("favicon")
    @Expose
    var favicon: String? = null

    @SerializedName("slogan")
    @Expose
    var slogan: Slogan? = null

    @SerializedName("environment")
    @Expose
    var environment: String =""

    @SerializedName("social_login")
    @Expose
    var socialLogin: SocialLogin? = null

    @SerializedName("is_interruption_disabled")
    @Expose
    var isInterruptionDisabled: Boolean = false

    @SerializedName("mobile_configs")
    @Expose
    var mobileConfigs: MobileConfigsModel?=null

    @SerializedName("pin_limit")
    @Expose
    var pinLimit: PinLimitModel= PinLimitModel()

    @SerializedName("unsupported_feature_message")
    @Expose
    var unsupportedFeatureMessage: UnsupportedFeatureModel? = null

    @SerializedName("ad_configs")
    @Expose
    var adConfigs: BrandAdConfigsModel? = null

    @SerializedName("language_configs")
    @Expose
    var languageConfigs: LanguageConfigModel? = null

    @SerializedName("cta_config")
    @Expose
    val ctaConfig: CtaConfigModel? = null

    @SerializedName("white_label_url")
    @Expose
    var whiteLabelUrl: String? = null

    /**
     * These three switches default to true, so JSON that omits them leaves join, subscribe and
     * post enabled.
     */
    @SerializedName("join_enabled")
    @Expose
    var isJoinEnabled: Boolean? = true

    @SerializedName("subscribe_enabled")
    @Expose
    var isSubscribeEnabled: Boolean? = true

    @SerializedName("post_enabled")
    @Expose
    var isPostEnabled: Boolean? = true

    @SerializedName("video_layout_id")
    @Expose
    var videoLayoutId: Int? = null

    @SerializedName("is_socket_enabled")
    @Expose
    var isSocketEnabled: Boolean? = false


    /**
     * Returns true only when mobileConfigs, loginSignupPopup and its enable value are all present
     * and enable is true; any null in the chain gives false. Each is...Enabled method below
     * follows the same pattern for its own popup.
     */
    fun isLoginSignupInterruptionEnabled(): Boolean {
        return this@BrandConfigModel.mobileConfigs?.loginSignupPopup?.enable?:false
    }

    /**
     * Returns popupAfter for the login/signup popup, or -1 when any link is null; the other
     * counter methods use the same -1 fallback.
     */
    fun loginSignupInterruptionCounter(): Int {
        return this@BrandConfigModel.mobileConfigs?.loginSignupPopup?.popupAfter?:-1
    }

    fun isInterestSelectionInterruptionEnabled(): Boolean {
        return this@BrandConfigModel.mobileConfigs?.interestSelectionPopup?.enable?:false
    }

    fun interestSelectionInterruptionCounter(): Int {
        return this@BrandConfigModel.mobileConfigs?.interestSelectionPopup?.popupAfter?:-1
    }

    fun isUserNameInterruptionEnabled(): Boolean {
        return this@BrandConfigModel.mobileConfigs?.usernamePopup?.enable?:false
    }

    fun userNameInterruptionCounter(): Int {
        return this@BrandConfigModel.mobileConfigs?.usernamePopup?.popupAfter?:-1
    }

    fun isCompleteProfileInterruptionEnabled(): Boolean {
        return this@BrandConfigModel.mobileConfigs?.completeProfilePopup?.enable?:false
    }

    fun completeProfileInterruptionCounter(): Int {
        return this@BrandConfigModel.mobileConfigs?.completeProfilePopup?.popupAfter?:-1
    }

    fun isIdleTimeInterruptionEnabled(): Boolean {
        return this@BrandConfigModel.mobileConfigs?.idleTimeInterruption?.enable?:false
    }

    /**
     * Multiplies the idle popupAfter value by 1000 as a Long, so 30 gives 30000L, and a missing
     * value gives 0.
     */
    fun idleTimeDuration(): Long {
        return (this@BrandConfigModel.mobileConfigs?.idleTimeInterruption?.popupAfter?:0)*1000L
    }
}
