package com.lanmedor.core.ui.adapter

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.OptIn
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.core.R
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.core.enums.CustomInteractionType
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.model.PlacementModel
import com.lanmedor.core.ui.customview.CardControlsType
import com.google.android.material.imageview.ShapeableImageView

@OptIn(UnstableApi::class)
class GenuinBaseAdapter(
    val activity: Activity,
    val items: ArrayList<Any>,
    val interactionListener: EPInteractionInterface,
    val identityModel: EPIdentityModel,
    val layoutMode: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var adRudderEventType: AdRudderEventType? = null
    var placement: PlacementModel? = null

    companion object

    fun bindPodcastDetails(holder: GenuinBaseViewHolder, model: MessageModel?) {
        // Remove the card stroke
        (holder.contentBinding.cardMain  as com.google.android.material.card.MaterialCardView).setStrokeWidth(
            activity.resources.getDimensionPixelSize(
                R.dimen.dimen_0dp
            )
        )
        // --- Using IH constraints for reusing the player ---
        holder.baseVideoItem.setCardControlsType(CardControlsType.IH)
        // This runs after the IH controls are set, so when autoplay is explicitly false it
        // overrides them with NONE and hides the card actions. A null setting anywhere in the
        // chain compares unequal to false and keeps the IH controls.
        if (placement?.environments?.app?.configureView?.mediaPlay?.enableAutoplay == false) {
            getCardActions(holder)?.visibility = View.GONE
            holder.baseVideoItem.setCardControlsType(CardControlsType.NONE)
        }
        val contentBinding = holder.contentBinding
        // This runs before the layout changes below and depends only on the holder and model.
        updateWatchedClipsAccessibility(holder, model)
        val topViewSectionDetails =
            contentBinding.viewTopSVDetails.topViewSectionDetails
        val bottomViewVideoDetails =
            contentBinding.viewBottomSVDetails.bottomViewVideoDetails
        // The linkout row is always hidden on podcast cards, and the top, bottom and action
        // sections are always forced visible. This undoes any visibility state left over from a
        // different card type on this holder.
        contentBinding.viewBottomSVDetails.rlLinkout.visibility = View.GONE
        topViewSectionDetails.root.visibility = View.VISIBLE
        bottomViewVideoDetails.root.visibility = View.VISIBLE
        contentBinding.llActions.visibility = View.VISIBLE

        // Apply margins explicitly in code
        val paramsTopIHDetails =
            topViewSectionDetails.llSectionDetails.layoutParams as ConstraintLayout.LayoutParams
        // Margins are left, top, right, bottom: 12dp on three sides, with no bottom margin under
        // the section details.
        paramsTopIHDetails.setMargins(
            activity.resources.getDimensionPixelSize(R.dimen.dimen_12dp), activity.resources.getDimensionPixelSize(
                R.dimen.dimen_12dp
            ), activity.resources.getDimensionPixelSize(R.dimen.dimen_12dp), 0
        )
        topViewSectionDetails.llSectionDetails.layoutParams = paramsTopIHDetails
        val paramsBottomIHDetails =
            bottomViewVideoDetails.tvPostInfo.layoutParams as LinearLayout.LayoutParams
        // The post info gets 12dp at the sides, no top margin and 8dp below.
        paramsBottomIHDetails.setMargins(
            activity.resources.getDimensionPixelSize(R.dimen.dimen_12dp), activity.resources.getDimensionPixelSize(
                R.dimen.dimen_0dp
            ), activity.resources.getDimensionPixelSize(R.dimen.dimen_12dp), activity.resources.getDimensionPixelSize(
                R.dimen.dimen_8dp
            )
        )
        bottomViewVideoDetails.tvPostInfo.layoutParams = paramsBottomIHDetails

        //get episode/station attributes from model
        val title = model?.attributes?.title
        val description = model?.attributes?.description
        val imageUrl = model?.attributes?.imageURL
        // Each field is hidden when empty so a recycled holder never shows the previous item's
        // image or text.
        if (!TextUtils.isEmpty(imageUrl)) {
            topViewSectionDetails.ivSectionThumbnailImage.visibility = View.VISIBLE
            Utility.displayShapableImage(
                activity, imageUrl,
                topViewSectionDetails.ivSectionThumbnailImage
            )
            // Only the exact type "podcast" uses the podcast description. Any other value,
            // including null, uses the station description.
            if (model?.attributes?.type == "podcast") {
                (topViewSectionDetails.ivSectionThumbnailImage as ShapeableImageView).contentDescription =
                    activity.resources.getString(R.string.podcast_thumbnail_accessibility, title)
            } else {
                (topViewSectionDetails.ivSectionThumbnailImage as ShapeableImageView).contentDescription =
                    activity.resources.getString(R.string.station_thumbnail_accessibility, title)
            }
        } else topViewSectionDetails.ivSectionThumbnailImage.visibility = View.GONE
        if (!TextUtils.isEmpty(title)) {
            topViewSectionDetails.tvSectionTitle.visibility = View.VISIBLE
            topViewSectionDetails.tvSectionTitle.text = title
            topViewSectionDetails.tvSectionTitle.contentDescription =
                activity.resources.getString(R.string.podcast_title_accessibility, title)
        } else topViewSectionDetails.tvSectionTitle.visibility = View.GONE
        if (!TextUtils.isEmpty(description)) {
            topViewSectionDetails.tvSectionSubtitle.visibility = View.VISIBLE
            topViewSectionDetails.tvSectionSubtitle.text = description
            topViewSectionDetails.tvSectionSubtitle.contentDescription =
                activity.resources.getString(R.string.podcast_subtitle_accessibility, description)
        } else topViewSectionDetails.tvSectionSubtitle.visibility = View.GONE
        // Missing values fall back to 0 and are still formatted, so the formatters decide what a
        // zero date or duration shows.
        val episodeRelesedTime = model?.messageAt?.toLong()?: 0L
        // messageAt is read as milliseconds and divided by 1000, so formatPodcastDate gets
        // seconds. For example 1700000000000 becomes 1700000000. A missing messageAt becomes 0, so
        // a zero timestamp is passed in, not skipped.
        val formattedDate: String = Utility.formatPodcastDate(episodeRelesedTime / 1000)
        val duration = model?.metaData?.duration?.toLong()?: 0L
        val formattedDuration: String = Utility.formatPodcastDuration(duration)
        val postDescription = model?.descriptionText

        // Empty parts are dropped before joining, so no stray separator appears. A date and a
        // duration give "date • duration", only one of them gives that part alone, and neither
        // gives an empty string.
        val topCardPostInfo = listOfNotNull(formattedDate.takeIf { it.isNotEmpty() }, formattedDuration.takeIf { it.isNotEmpty() }).joinToString(" • ")

        // tvPostInfo is set only when a description exists. Otherwise the text and content
        // description set during an earlier bind stay on the recycled holder.
        if (!TextUtils.isEmpty(postDescription)) {
            val ssb = SpannableStringBuilder()
            // The date and duration part is coloured white and the description is coloured 70%
            // white, each through its own exclusive span so that neither colour spreads into the
            // other.
            ssb.append(topCardPostInfo, ForegroundColorSpan(BEColorType.parsedColor(BEColorType.WHITE.value)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.append(" ")
            ssb.append(postDescription, ForegroundColorSpan(ContextCompat.getColor(activity, R.color.white_opacity70)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            bottomViewVideoDetails.tvPostInfo.text = ssb
            bottomViewVideoDetails.tvPostInfo.contentDescription =
                activity.resources.getString(
                    R.string.podcast_description_accessibility,
                    formattedDate,
                    formattedDuration,
                    postDescription
                )
        }

        // Set rounded corner radius programmatically on older versions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            (contentBinding.cvEpisodeBtn as com.google.android.material.card.MaterialCardView).radius =
                activity.resources.getDimensionPixelSize(R.dimen.dimen_17dp).toFloat()
            (contentBinding.cvEpisodeBtnWC as com.google.android.material.card.MaterialCardView).radius =
                activity.resources.getDimensionPixelSize(R.dimen.dimen_22dp).toFloat()
        }
        // The CTA is bound before tracking, so its state is set before a link view is reported.
        bindCtaButton(holder,model) // FEED: Bind CTA button
        bindEpisodeButton(holder, model)
        // Only the first link out is read. An empty or missing list throws here, and the catch
        // swallows it, so a card with no link outs just skips tracking. bindCtaButton uses
        // firstOrNull instead and never throws.
        try {
            val linkOut =  model?.linkOuts?.get(0)
            // The CTA is enabled on the link out model whenever one exists, whether or not its
            // text is shown.
            linkOut?.setCTAEnabled(true)
            // Track LinkOut Call To Action viewed
            if (linkOut != null) trackLinkViewed(model, linkOut)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
    * FEED: Bind CTA button
    * */
    fun bindCtaButton(holder: GenuinBaseViewHolder, model: MessageModel?) {
        val contentBinding = holder.contentBinding
        // With no link out or an empty CTA text, the button is hidden. The interaction styling
        // below still runs against the hidden button.
        val linkOut =  model?.linkOuts?.firstOrNull()
        if (linkOut != null && !TextUtils.isEmpty(linkOut.ctaText)) {
            contentBinding.cvEpisodeBtn.visibility = View.VISIBLE
            contentBinding.tvEpisodeBtnText.text = linkOut.ctaText
            contentBinding.cvEpisodeBtn.contentDescription =
                activity.resources.getString(R.string.clip_card_cta_acc, linkOut.ctaText)
        } else {
            contentBinding.cvEpisodeBtn.visibility = View.GONE
        }
        // This runs after the CTA text and content description are set above. For VOD, LINK and
        // STATION_PLAY it replaces the content description, so the text-based description only
        // remains in the else case.
        when (Utility.getIHInteractionType(model?.attributes)){
            CustomInteractionType.VOD -> {
                // Episode: show the playing or not-playing state of the button
                contentBinding.ivEpisodePlayAction.visibility = View.VISIBLE
                // The button shows the playing state only when the episode ids match. If both ids
                // are null they compare equal, so the card also counts as playing.
                if(identityModel.externalMedia?.episodeId == model?.attributes?.episodeId){ // isPlaying
                    val title = activity.resources.getString(R.string.full_episode)
                    contentBinding.cvEpisodeBtn.contentDescription =
                        activity.resources.getString(R.string.clip_card_cta_p_acc, title)
                    contentBinding.cvEpisodeBtn.setCardBackgroundColor(activity.getColor(R.color.colorWhite))
                    contentBinding.tvEpisodeBtnText.setTextColor(activity.getColor(R.color.ih_cta_static))
                    contentBinding.ivEpisodePlayAction.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, R.drawable.ic_iheart_pause, null))
                    contentBinding.ivEpisodePlayAction.setImageTintList(ColorStateList.valueOf(activity.resources.getColor(R.color.ih_cta_static, null)))
                } else { // not playing
                    val title = activity.resources.getString(R.string.full_episode)
                    contentBinding.cvEpisodeBtn.contentDescription =
                        activity.resources.getString(R.string.clip_card_cta_np_acc, title)
                    contentBinding.cvEpisodeBtn.setCardBackgroundColor(activity.getColor(R.color.transparent))
                    contentBinding.tvEpisodeBtnText.setTextColor(activity.getColor(R.color.colorWhite))
                    contentBinding.ivEpisodePlayAction.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, R.drawable.ic_iheart_play_small, null))
                    contentBinding.ivEpisodePlayAction.setImageTintList(ColorStateList.valueOf(activity.resources.getColor(R.color.colorWhite, null)))
                }
            }
            CustomInteractionType.LINK -> {
                // Link to the episode: no play icon
                contentBinding.ivEpisodePlayAction.visibility = View.GONE
                // Only the background and text colour are reset here. The play icon is hidden, so
                // its drawable and tint from a previous bind do not matter.
                contentBinding.cvEpisodeBtn.setCardBackgroundColor(activity.getColor(R.color.transparent))
                contentBinding.tvEpisodeBtnText.setTextColor(activity.getColor(R.color.colorWhite))
                contentBinding.cvEpisodeBtn.contentDescription = activity.resources.getString(R.string.clip_card_goto_episode_acc)
            }
            CustomInteractionType.STATION_PLAY -> {
                // Live station: show the playing or not-playing state of the button
                contentBinding.ivEpisodePlayAction.visibility = View.VISIBLE
                // The same rule applies to stations. Matching station ids, including both null,
                // give the playing state with the stop icon.
                if(identityModel.externalMedia?.stationId == model?.attributes?.stationId){ // isPlaying
                    val title = activity.resources.getString(R.string.listen_live)
                    contentBinding.cvEpisodeBtn.contentDescription =
                        activity.resources.getString(R.string.clip_card_cta_p_acc, title)
                    contentBinding.cvEpisodeBtn.setCardBackgroundColor(activity.getColor(R.color.colorWhite))
                    contentBinding.tvEpisodeBtnText.setTextColor(activity.getColor(R.color.ih_cta_static))
                    contentBinding.ivEpisodePlayAction.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, R.drawable.ic_iheart_stop, null))
                    contentBinding.ivEpisodePlayAction.setImageTintList(ColorStateList.valueOf(activity.resources.getColor(R.color.ih_cta_static, null)))
                } else { // not playing
                    val title = activity.resources.getString(R.string.listen_live)
                    contentBinding.cvEpisodeBtn.contentDescription =
                        activity.resources.getString(R.string.clip_card_cta_np_acc, title)
                    contentBinding.cvEpisodeBtn.setCardBackgroundColor(activity.getColor(R.color.transparent))
                    contentBinding.tvEpisodeBtnText.setTextColor(activity.getColor(R.color.colorWhite))
                    contentBinding.ivEpisodePlayAction.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, R.drawable.ic_iheart_play_small, null))
                    contentBinding.ivEpisodePlayAction.setImageTintList(ColorStateList.valueOf(activity.resources.getColor(R.color.colorWhite, null)))
                }

            }
            else -> {
                // No Action from Here
                contentBinding.ivEpisodePlayAction.visibility = View.GONE
            }
        }
    }
}
