package com.lanmedor.core.ui.adapter

import android.app.Activity
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.core.content.res.ResourcesCompat
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.core.R
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.core.enums.PlacementCardLayoutType
import com.lanmedor.core.core.enums.PlacementCardSectionLayoutType
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.model.PlacementModel

@OptIn(UnstableApi::class)
class GenuinBaseAdapter(
    val activity: Activity,
    val interactionListener: EPInteractionInterface,
    val identityModel: EPIdentityModel,
    val listMode: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by updateWatchedClipsAccessibility. While this is null, that method does nothing.
     */
    var placement: PlacementModel? = null

    /**
     * Binds the episode/live button on a content card. The podcast type shows "go to episode" with
     * no icon. Any other type shows "listen live" with a Stop or Play icon, chosen by whether the
     * identity's external media station matches the clip's station.
     */
    fun bindEpisodeButton(holder: GenuinBaseViewHolder, messageModel: MessageModel?) {
        val viewBinding = holder.getContentBinding()
        // A null messageModel or a missing type falls through to the live branch rather than the
        // podcast branch.
        if (messageModel?.attributes?.type == "podcast") {
            viewBinding.cvEpisodeBtnWC.visibility = View.VISIBLE
            viewBinding.tvEpisodeBtnTextWC.text =
                LanguageManager.getStringFromKeyResourceId(
                    activity.resources,
                    R.string.go_to_episode
                )
            viewBinding.cvEpisodeBtnWC.contentDescription = activity.resources.getString(
                R.string.clip_card_goto_episode_acc
            )
            // The live branch sets this back to VISIBLE, so a recycled holder always gets the
            // right icon visibility.
            viewBinding.ivEpisodePlayActionWC.visibility = View.GONE
        } else {
            viewBinding.tvEpisodeBtnTextWC.text =
                LanguageManager.getStringFromKeyResourceId(
                    activity.resources,
                    R.string.listen_live
                )
            // This must be set on every live bind because the podcast branch hides the icon on the
            // same holder.
            viewBinding.ivEpisodePlayActionWC.visibility = View.VISIBLE
            // Kotlin == is null-safe, so when both station ids are null (no external media and no
            // station on the clip) this counts as a match. The card then shows the Stop state.
            if (identityModel.externalMedia?.stationId == messageModel?.attributes?.stationId) {
                // Live button is playing — Stop
                viewBinding.cvEpisodeBtnWC.contentDescription = activity.resources.getString(
                    R.string.clip_card_cta_p_acc,
                    activity.resources.getString(R.string.listen_live)
                )
                viewBinding.ivEpisodePlayActionWC.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        activity.resources,
                        R.drawable.ic_iheart_stop,
                        null
                    )
                )
                viewBinding.ivEpisodePlayActionWC.setImageTintList(
                    ColorStateList.valueOf(
                        activity.resources.getColor(
                            R.color.ih_cta_static,
                            null
                        )
                    )
                )
            } else {
                // Live button not playing — Play (arrow)
                viewBinding.cvEpisodeBtnWC.contentDescription = activity.resources.getString(
                    R.string.clip_card_cta_np_acc,
                    activity.resources.getString(R.string.listen_live)
                )
                viewBinding.ivEpisodePlayActionWC.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        activity.resources,
                        R.drawable.ic_iheart_play_small,
                        null
                    )
                )
                viewBinding.ivEpisodePlayActionWC.setImageTintList(
                    ColorStateList.valueOf(
                        activity.resources.getColor(
                            R.color.ih_cta_static,
                            null
                        )
                    )
                )
            }
        }
    }


    /**
     * Same button logic as bindEpisodeButton, but driven by the identity's iHClipType and
     * iHClipParentID instead of a message. The icon tint here uses ih_cta_txt rather than
     * ih_cta_static.
     */
    fun bindAllCaughtUpHolder(holder: AllCaughtUpViewHolder) {
        val viewBinding = holder.getBinding()
        if (identityModel.iHClipType == "podcast") {
            viewBinding.cvEpisodeBtn.contentDescription = activity.resources.getString(
                R.string.clip_card_goto_episode_acc
            )
            viewBinding.tvEpisodeBtnText.text =
                LanguageManager.getStringFromKeyResourceId(
                    activity.resources,
                    R.string.go_to_episode
                )
            viewBinding.ivEpisodePlayAction.visibility = View.GONE
        } else {
            viewBinding.tvEpisodeBtnText.text =
                LanguageManager.getStringFromKeyResourceId(
                    activity.resources,
                    R.string.listen_live
                )
            viewBinding.ivEpisodePlayAction.visibility = View.VISIBLE
            // Same null-safe comparison as in bindEpisodeButton: a null external-media station id
            // and a null iHClipParentID count as equal, which selects the Stop state.
            if (identityModel.externalMedia?.stationId == identityModel.iHClipParentID) {
                // Live button is playing — Stop
                viewBinding.cvEpisodeBtn.contentDescription = activity.resources.getString(
                    R.string.clip_card_cta_p_acc,
                    activity.resources.getString(R.string.listen_live)
                )
                viewBinding.ivEpisodePlayAction.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        activity.resources,
                        R.drawable.ic_iheart_stop,
                        null
                    )
                )
                viewBinding.ivEpisodePlayAction.setImageTintList(
                    ColorStateList.valueOf(
                        activity.resources.getColor(R.color.ih_cta_txt, null)
                    )
                )
            } else {
                // Live button not playing — Play (arrow)
                viewBinding.cvEpisodeBtn.contentDescription = activity.resources.getString(
                    R.string.clip_card_cta_np_acc,
                    activity.resources.getString(R.string.listen_live)
                )
                viewBinding.ivEpisodePlayAction.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        activity.resources,
                        R.drawable.ic_iheart_play_small,
                        null
                    )
                )
                viewBinding.ivEpisodePlayAction.setImageTintList(
                    ColorStateList.valueOf(
                        activity.resources.getColor(R.color.ih_cta_txt, null)
                    )
                )
            }
        }
    }

    /**
     * For iHeart section cards, shows the watched-clips overlay when the clip was watched and
     * hides the card's subviews from accessibility while it is shown.
     */
    fun updateWatchedClipsAccessibility(holder: GenuinBaseViewHolder, messageModel: MessageModel?) {
        // Returns unless both the card layout id equals IHEART and the section layout id equals
        // IH. A null placement or any null step in the chain also returns, leaving the holder's
        // overlay and accessibility flags as they were.
        if (placement?.environments?.app?.configureView?.placementCardLayoutId == null ||
            placement?.environments?.app?.configureView?.placementCardLayoutId != PlacementCardLayoutType.IHEART.value ||
            placement?.environments?.app?.configureView == null ||
            placement?.environments?.app?.configureView?.placementCardSectionLayoutId == null ||
            placement?.environments?.app?.configureView?.placementCardSectionLayoutId != PlacementCardSectionLayoutType.IH.value
        ) return

        val bind = holder.getContentBinding()
        // A null messageModel is treated as not watched, so the overlay is hidden and the subviews
        // are reset to accessible.
        if (messageModel != null && messageModel.isVideoWatched) {
            bind.llWatchedClips.visibility = View.VISIBLE
            // NO_HIDE_DESCENDANTS removes these views and their children from the accessibility
            // tree, so screen readers reach only the watched-clips overlay.
            bind.viewTopSVDetails.topViewSectionDetails.ivSectionThumbnailImage.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            bind.viewTopSVDetails.topViewSectionDetails.tvSectionTitle.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            bind.viewTopSVDetails.topViewSectionDetails.tvSectionSubtitle.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            bind.viewBottomSVDetails.bottomViewVideoDetails.tvPostInfo.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            bind.llWatchedClips.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            bind.llMuteAction.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            bind.llPlayAction.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            bind.llShareAction.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        } else {
            bind.llWatchedClips.visibility = View.GONE
            bind.viewTopSVDetails.topViewSectionDetails.ivSectionThumbnailImage.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            bind.viewTopSVDetails.topViewSectionDetails.tvSectionTitle.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            bind.viewTopSVDetails.topViewSectionDetails.tvSectionSubtitle.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            bind.viewBottomSVDetails.bottomViewVideoDetails.tvPostInfo.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            bind.llMuteAction.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            bind.llPlayAction.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            bind.llShareAction.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
    }

}
