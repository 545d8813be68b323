/*
 * Maps each drawable constant to a lowercase resource-style name string, and the companion
 * resolves a name back to its constant with a case-insensitive lookup. Callers holding a name pass
 * it to getDrawableType, and callers holding a constant read value.
 */
package com.lanmedor.core.enums

enum class BGDrawables(val value: String) {
    IC_MUTE(value = "ic_mute"),
    IC_UNMUTE(value = "ic_unmute"),
    IC_PAUSE(value = "ic_pause"),

    IC_PLAY(value = "ic_play"),
    IC_FSP_MUTE(value = "ic_fsp_mute"),
    IC_FSP_UNMUTE(value = "ic_fsp_unmute"),
    IC_FSP_PAUSE(value = "ic_fsp_pause"),
    IC_FSP_PLAY(value = "ic_fsp_play"),
    IC_EXPAND_BG(value = "ic_expand_bg"),
    IC_EXPAND_V3(value = "ic_expand_v3"),
    IC_COMMENT(value = "ic_comment_new"),
    IC_MORE_OPTIONS(value = "ic_more_options"),
    IC_SHARE_FEED(value = "ic_share_feed"),
    IC_SHARE(value = "ic_share"),
    IC_ARROW_FORWARD(value = "ic_arrow_forward"),
    IC_VIDEO_LINK(value = "ic_video_link"),
    IC_LIKE(value = "ic_like"),
    IC_LIKED(value = "ic_liked"),
    IC_GROUP(value = "ic_group"),
    IC_REPOST(value = "ic_repost"),

    IC_SPARK(value = "ic_spark"),
    IC_GOOGLE_LOGO(value = "ic_google_logo"),
    IC_NUMPAD(value = "ic_numpad"),
    IC_CLOSE(value = "ic_close"),
    IC_CHEVRON_DOWN(value = "ic_chevron_down"),

    IC_BRAND_LOGO(value = "ic_brand_logo"),
    IC_SEND(value = "ic_send"),
    IC_MENU(value = "ic_menu"),
    IC_GEN_SEARCH(value = "ic_gen_search"),
    IC_NOTIFICATION(value = "ic_notification"),
    IC_CAMERA(value = "ic_camera"),
    IC_PROFILE(value = "ic_profile"),
    IC_MY_VIDEOS(value = "ic_my_videos"),
    IC_CREATE_COMMUNITY(value = "ic_create_community"),
    IC_LOGOUT(value = "ic_logout"),
    IC_BACK_NAVIGATION(value = "ic_back_navigation"),
    IC_GENUIN_BRAND_LOGO(value = "ic_genuin_brand_logo"),
    IC_INFO(value = "ic_info"),
    IC_CHECK_CIRCLE(value = "ic_check_circle"),
    IC_GENUIN_BLUE_LOGO(value = "ic_genuin_blue_logo"),
    IC_BRAND_VERIFIED(value = "ic_brand_verified"),
    IC_COLLAPSE(value = "ic_collapse"),
    IC_EXPLORE(value = "ic_explore"),
    IC_MANAGE(value = "ic_manage"),
    IC_SETTINGS(value = "ic_settings"),
    IC_INVITE(value = "ic_invite"),
    IC_IMAGE_FALLBACK(value = "ic_image_fallback");

    companion object {
        /**
         * Returns null both for a null input and for a name that matches no entry, so callers must
         * handle both cases alike. For example, "IC_CLOSE" resolves to IC_CLOSE because case is
         * ignored, while "ic_close_x" returns null.
         */
        fun getDrawableType(value: String?): BGDrawables? {
            return value?.let {
                // find stops at the first match in declaration order. IC_COMMENT matches
                // "ic_comment_new", so "ic_comment" yields null.
                BGDrawables.entries.find { it.value.equals(value, true) }
            }
        }
    }
}
