/*
 * Translates each BGDrawables key into a drawable resource ID from this module's R class, so
 * callers can ask for an icon by enum instead of by resource. The when in getDrawableId covers
 * most entries. The six with no branch (IC_GOOGLE_LOGO, IC_NUMPAD, IC_BRAND_LOGO, IC_SEND,
 * IC_BACK_NAVIGATION, IC_GENUIN_BRAND_LOGO) fall to the else branch and yield 0. getModuleName
 * reports every result as belonging to CORE_MODULE. The class holds no state, so its methods may
 * be called in any order.
 */
package com.lanmedor.core.drawable

import com.lanmedor.core.enums.BGDrawables
import com.lanmedor.core.enums.DrawableProviderModules
import com.lanmedor.v3.core.R

/**
 * Core Drawable provider implementation
 * Maps each BGDrawables entry to a drawable resource of the core module
 */
class CoreDrawableProvider: IDrawableProvider {
    /**
     * Because the when ends in else, a new BGDrawables entry compiles without a branch here and
     * quietly returns 0, which Android never assigns as a resource ID, so 0 marks a key this
     * module does not map. Branch order does not matter, since each enum constant matches exactly
     * one branch.
     */
    override fun getDrawableId(name: BGDrawables): Int {
        return when (name) {
            BGDrawables.IC_MUTE -> R.drawable.ic_mute
            BGDrawables.IC_UNMUTE -> R.drawable.ic_unmute
            BGDrawables.IC_PAUSE -> R.drawable.ic_pause
            BGDrawables.IC_PLAY -> R.drawable.ic_play
            BGDrawables.IC_FSP_MUTE -> R.drawable.ic_fsp_mute
            BGDrawables.IC_FSP_UNMUTE -> R.drawable.ic_fsp_unmute
            BGDrawables.IC_FSP_PAUSE -> R.drawable.ic_fsp_pause
            BGDrawables.IC_FSP_PLAY -> R.drawable.ic_fsp_play
            BGDrawables.IC_EXPAND_BG -> R.drawable.ic_expand_bg
            BGDrawables.IC_EXPAND_V3 -> R.drawable.ic_expand_v3
            BGDrawables.IC_SHARE_FEED -> R.drawable.ic_share_feed
            BGDrawables.IC_SHARE -> R.drawable.ic_share
            BGDrawables.IC_LIKE -> R.drawable.ic_like
            BGDrawables.IC_LIKED -> R.drawable.ic_liked
            BGDrawables.IC_COMMENT -> R.drawable.ic_comment_new
            BGDrawables.IC_MORE_OPTIONS -> R.drawable.ic_more_options
            BGDrawables.IC_ARROW_FORWARD -> R.drawable.ic_arrow_forward
            BGDrawables.IC_VIDEO_LINK -> R.drawable.ic_video_link
            BGDrawables.IC_GROUP -> R.drawable.ic_group

            BGDrawables.IC_REPOST -> R.drawable.ic_repost
            BGDrawables.IC_SPARK -> R.drawable.ic_spark
            BGDrawables.IC_MENU-> R.drawable.ic_menu
            BGDrawables.IC_GEN_SEARCH -> R.drawable.ic_gen_search
            BGDrawables.IC_NOTIFICATION -> R.drawable.ic_notification
            BGDrawables.IC_CAMERA -> R.drawable.ic_camera
            BGDrawables.IC_PROFILE-> R.drawable.ic_profile
            BGDrawables.IC_CLOSE-> R.drawable.ic_close
            BGDrawables.IC_MY_VIDEOS -> R.drawable.ic_my_videos
            BGDrawables.IC_CREATE_COMMUNITY -> R.drawable.ic_create_community
            BGDrawables.IC_LOGOUT -> R.drawable.ic_logout
            BGDrawables.IC_GENUIN_BLUE_LOGO -> R.drawable.ic_genuin_blue_logo
            BGDrawables.IC_BRAND_VERIFIED -> R.drawable.ic_brand_verified
            BGDrawables.IC_INFO -> R.drawable.ic_info
            BGDrawables.IC_CHECK_CIRCLE -> R.drawable.ic_check_circle
            BGDrawables.IC_COLLAPSE -> R.drawable.ic_collapse
            BGDrawables.IC_EXPLORE -> R.drawable.ic_explore
            BGDrawables.IC_MANAGE -> R.drawable.ic_manage

            BGDrawables.IC_SETTINGS -> R.drawable.ic_settings
            BGDrawables.IC_INVITE -> R.drawable.ic_invite
            BGDrawables.IC_IMAGE_FALLBACK -> R.drawable.ic_image_fallback
            // The resource name here is ic_chevron_down_core while the enum's value is
            // "ic_chevron_down", so value strings cannot stand in for resource names.
            // IC_CHEVRON_UP likewise maps to ic_chevron_up_core.
            BGDrawables.IC_CHEVRON_DOWN -> R.drawable.ic_chevron_down_core
            BGDrawables.IC_CHEVRON_UP -> R.drawable.ic_chevron_up_core
            BGDrawables.IC_CHEVRON_UP_WHITE -> R.drawable.ic_chevron_up_white
            BGDrawables.IC_CHEVRON_DOWN_WHITE -> R.drawable.ic_chevron_down_white
            else -> {
                //The Drawable mapping does not exist in this module
                0
            }
        }
    }

    /**
     * Returns the same constant on every call, whichever keys are mapped above.
     */
    override fun getModuleName(): DrawableProviderModules {
      return DrawableProviderModules.CORE_MODULE
    }

}
