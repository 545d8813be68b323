/*
 * Names each icon with an enum key plus a lowercase string value, so an icon can be named by text
 * and resolved back to a key. getDrawableType does that reverse lookup by value, and a provider
 * such as CoreDrawableProvider then maps the key to a resource ID.
 */
package com.lanmedor.core.enums

enum class BGDrawables(val value: String) {
    IC_MUTE("ic_mute"),
    IC_UNMUTE("ic_unmute"),
    IC_PAUSE("ic_pause"),
    IC_PLAY("ic_play"),
    IC_FSP_MUTE("ic_fsp_mute"),
    IC_FSP_UNMUTE("ic_fsp_unmute"),
    IC_FSP_PAUSE("ic_fsp_pause"),
    IC_FSP_PLAY("ic_fsp_play"),
    IC_EXPAND_BG("ic_expand_bg"),
    IC_EXPAND_V3("ic_expand_v3"),
    IC_COMMENT("ic_comment_new"),
    IC_MORE_OPTIONS("ic_more_options"),
    IC_SHARE_FEED("ic_share_feed"),
    IC_SHARE("ic_share"),
    IC_ARROW_FORWARD("ic_arrow_forward"),
    IC_VIDEO_LINK("ic_video_link"),
    IC_LIKE("ic_like"),
    IC_LIKED("ic_liked"),
    IC_GROUP("ic_group"),

    IC_REPOST("ic_repost"),
    IC_SPARK("ic_spark"),

    IC_GOOGLE_LOGO("ic_google_logo"),
    IC_NUMPAD("ic_numpad"),
    IC_CLOSE("ic_close"),
    IC_CHEVRON_DOWN("ic_chevron_down"),
    IC_CHEVRON_UP("ic_chevron_up"),
    IC_BRAND_LOGO("ic_brand_logo"),
    IC_SEND("ic_send"),

    IC_MENU("ic_menu"),
    IC_GEN_SEARCH("ic_gen_search"),
    IC_NOTIFICATION("ic_notification"),
    IC_CAMERA("ic_camera"),
    IC_PROFILE("ic_profile"),

    IC_MY_VIDEOS("ic_my_videos"),
    IC_CREATE_COMMUNITY("ic_create_community"),
    IC_LOGOUT("ic_logout"),
    IC_BACK_NAVIGATION("ic_back_navigation"),
    IC_GENUIN_BRAND_LOGO("ic_genuin_brand_logo"),
    IC_INFO("ic_info"),
    IC_CHECK_CIRCLE("ic_check_circle"),
    IC_GENUIN_BLUE_LOGO("ic_genuin_blue_logo"),
    IC_BRAND_VERIFIED("ic_brand_verified"),
    IC_COLLAPSE("ic_collapse"),
    IC_EXPLORE("ic_explore"),
    IC_MANAGE("ic_manage"),
    IC_SETTINGS("ic_settings"),
    IC_INVITE("ic_invite"),
    IC_IMAGE_FALLBACK("ic_image_fallback"),
    IC_CHEVRON_DOWN_WHITE("ic_chevron_down_white"),
    IC_CHEVRON_UP_WHITE("ic_chevron_up_white");



    companion object {

        /**
         * Matches against value rather than the constant's name, ignoring case. For example,
         * "IC_MUTE" and "Ic_Mute" both return IC_MUTE, but "ic_comment" returns null because
         * IC_COMMENT's value is "ic_comment_new". A null or unknown string returns null, and each
         * call scans the entries linearly.
         */
        fun getDrawableType(value: String?): BGDrawables? {
            return entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
        }
    }
}
