package com.lanmedor.core.ui.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.core.R
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.core.enums.CellSizeCategory
import com.lanmedor.core.core.enums.SVDetailParamPosition
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.model.PlacementModel
import com.lanmedor.core.databinding.IncludeSectionDetailsBinding
import com.lanmedor.core.databinding.IncludeVideoDetailsBinding
import com.bumptech.glide.Glide

/**
 * Binds the section and video detail overlays of a feed cell, placing each in the top or bottom
 * slot chosen by the placement's configure-view settings.
 */
@OptIn(UnstableApi::class)
class GenuinBaseAdapter(
    val activity: Activity,
    val items: ArrayList<*>?,
    public val identityModel: EPIdentityModel,
    public val screenName: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Not read in the binding shown here.
     */
    var adRudderEventType: AdRudderEventType? = null
    var placement: PlacementModel? = null
    /**
     * When false, a chosen section slot is hidden instead of filled, even if the placement asks
     * for section details.
     */
    var sectionLayoutEnabled = false
    /**
     * Selects which of the three section thumbnail sizes is used. Any value other than LARGE or
     * NORMAL, including null, gets the small one.
     */
    var cellSizeCategory: CellSizeCategory? = null

    /**
     * A null model or placement leaves every position null, so both overlays end up hidden. A
     * sponsored model whose detail sits on top changes no visibility at all, so that slot keeps
     * whatever state the recycled holder already had.
     */
    public fun bindDetails(holder: GenuinBaseViewHolder, model: MessageModel?) {
        val binding = holder.contentBinding

        val configureView = placement?.environments?.app?.configureView
        val sectionDetails = configureView?.sectionDetails
        val videoDetails = configureView?.videoDetails

        val topPosition = sectionDetails?.position
        val bottomPosition = videoDetails?.position

        val TOP = SVDetailParamPosition.OVERLAY_ON_TOP
        val BOTTOM = SVDetailParamPosition.OVERLAY_ON_BOTTOM

        val sectionBinding: IncludeSectionDetailsBinding?
        if (topPosition == TOP.value) {
            // For sponsored content, leaving the binding null skips all section filling below. The
            // final else branch then has nothing to hide, because the binding is null.
            if (model?.sponsoredModel != null) {
                sectionBinding = null
            } else {

                //If video detail is as overlay on top hide it's view
                if (bottomPosition == TOP.value)
                    // When both details ask for the top slot, section details win it and the top
                    // video view is hidden.
                    binding.viewTopSVDetails.topViewVideoDetails.root.visibility = View.GONE

                binding.viewTopSVDetails.topViewSectionDetails.root.visibility = View.VISIBLE
                binding.viewBottomSVDetails.bottomViewSectionDetails.root.visibility = View.GONE
                sectionBinding = binding.viewTopSVDetails.topViewSectionDetails
            }
        } else if (topPosition == BOTTOM.value) {

            //If video detail is as overlay on bottom hide it's view
            if (bottomPosition == BOTTOM.value)
                // When both details ask for the bottom slot, section details win it and the bottom
                // video view is hidden.
                binding.viewBottomSVDetails.bottomViewVideoDetails.root.visibility = View.GONE

            binding.viewBottomSVDetails.bottomViewSectionDetails.root.visibility = View.VISIBLE
            binding.viewTopSVDetails.topViewSectionDetails.root.visibility = View.GONE
            sectionBinding = binding.viewBottomSVDetails.bottomViewSectionDetails
        } else {
            binding.viewTopSVDetails.topViewSectionDetails.root.visibility = View.GONE
            binding.viewBottomSVDetails.bottomViewSectionDetails.root.visibility = View.GONE
            sectionBinding = null
        }

        //Show or hide the video details view unless the section details already take that position
        val videoBinding: IncludeVideoDetailsBinding?
        if (bottomPosition == TOP.value && topPosition != TOP.value) {
            // For sponsored content, the top video detail views keep their previous visibility,
            // and the post info is not filled.
            if (model?.sponsoredModel != null) {
                videoBinding = null
            } else {
                binding.viewTopSVDetails.topViewVideoDetails.root.visibility = View.VISIBLE
                binding.viewBottomSVDetails.bottomViewVideoDetails.root.visibility = View.GONE

                val topVideoBinding = binding.viewTopSVDetails.topViewVideoDetails
                // Only the post-info view that is about to be shown gets the 8dp left, top and
                // right margins with a zero bottom margin.
                if (isCompactLayout) {
                    topVideoBinding.tvPostInfo.let { view ->
                        (view.layoutParams as LinearLayout.LayoutParams).apply {
                            setMargins(
                                activity.resources.getDimensionPixelSize(R.dimen.dimen_8dp),
                                activity.resources.getDimensionPixelSize(R.dimen.dimen_8dp),
                                activity.resources.getDimensionPixelSize(R.dimen.dimen_8dp),
                                activity.resources.getDimensionPixelSize(R.dimen.dimen_0dp)
                            )
                            view.layoutParams = this
                        }
                    }
                } else {
                    topVideoBinding.tvPostInfoSmall.let { view ->
                        (view.layoutParams as LinearLayout.LayoutParams).apply {
                            setMargins(
                                activity.resources.getDimensionPixelSize(R.dimen.dimen_8dp),
                                activity.resources.getDimensionPixelSize(R.dimen.dimen_8dp),
                                activity.resources.getDimensionPixelSize(R.dimen.dimen_8dp),
                                activity.resources.getDimensionPixelSize(R.dimen.dimen_0dp)
                            )
                            view.layoutParams = this
                        }
                    }
                }
                videoBinding = topVideoBinding
            }
        } else if (bottomPosition == BOTTOM.value && topPosition != BOTTOM.value) {
            binding.viewBottomSVDetails.bottomViewVideoDetails.root.visibility = View.VISIBLE
            binding.viewTopSVDetails.topViewVideoDetails.root.visibility = View.GONE
            // The engagement row is hidden only when video details sit at the bottom. Nothing in
            // this method makes it visible again, so a reused holder stays hidden until other code
            // resets it.
            binding.llEngagement.visibility = View.GONE
            videoBinding = binding.viewBottomSVDetails.bottomViewVideoDetails
        } else {
            binding.viewTopSVDetails.topViewVideoDetails.root.visibility = View.GONE
            binding.viewBottomSVDetails.bottomViewVideoDetails.root.visibility = View.GONE
            videoBinding = null
        }

        //Now hide main parent container if both are gone...
        val bottomDetails = holder.contentBinding.viewBottomSVDetails
        // This must run after both slot decisions, because it reads the visibilities they just
        // set. The bottom container is shown only when at least one of its children is visible.
        if (bottomDetails.bottomViewVideoDetails.root.visibility == View.GONE && bottomDetails.bottomViewSectionDetails.root.visibility == View.GONE)
            bottomDetails.root.visibility = View.GONE
        else
            bottomDetails.root.visibility = View.VISIBLE

        if (sectionLayoutEnabled && sectionBinding != null) {
            // A missing configure view means each flag is false, so every section field is hidden.
            val showTitle = sectionDetails?.title ?: false;
            val showSubtitle = sectionDetails?.subtitle ?: false;
            val showThumbnail = sectionDetails?.thumbnail ?: false
            val showCover = sectionDetails?.cover ?: false
            val showNoOfClips = sectionDetails?.noOfClips ?: false

            // The cover image is loaded only when the cover flag is on and the cover URL is
            // non-empty. Otherwise the thumb view keeps its previous image.
            if (showCover && !TextUtils.isEmpty(model?.section?.coverUrl)) {
                if (!TextUtils.isEmpty(model?.section?.coverUrl)) {
                    if (Utility.isValidImageUrl(model?.section?.coverUrl))
                        Glide.with(activity).asDrawable().load(model?.section?.coverUrl)
                            .placeholder(R.color.tertiary200).error(R.drawable.ic_no_preivew)
                            .into(binding.ivThumb)
                    else {
                        // Clearing first cancels any pending load for this reused view, so it
                        // cannot replace the fallback image later.
                        Glide.with(activity).clear(binding.ivThumb)
                        binding.ivThumb.setImageResource(R.drawable.ic_no_preivew)
                    }
                } else if (!TextUtils.isEmpty(model?.section?.thumbnailUrl)) {
                    if (Utility.isValidImageUrl(model?.section?.thumbnailUrl))
                        Glide.with(activity).asDrawable().load(model?.section?.thumbnailUrl)
                            .placeholder(R.color.tertiary200).error(R.drawable.ic_no_preivew)
                            .into(binding.ivThumb)
                    else {
                        Glide.with(activity).clear(binding.ivThumb)
                        binding.ivThumb.setImageResource(R.drawable.ic_no_preivew)
                    }
                }
            }

            // A title starting with "@" hides the thumbnail of the chosen size, but the other two
            // sizes are still hidden.
            if (showThumbnail && !TextUtils.isEmpty(model?.section?.thumbnailUrl)) {
                // Sections whose title starts with "@" show no thumbnail
                val visibility = if (model?.section?.title?.startsWith("@") == true) View.GONE else View.VISIBLE
                if (cellSizeCategory == CellSizeCategory.LARGE) {
                    sectionBinding.ivSectionThumbnailImage.visibility = visibility
                    sectionBinding.ivSectionThumbnailImageMedium.visibility = View.GONE
                    sectionBinding.ivSectionThumbnailImageSmall.visibility = View.GONE
                    // An invalid URL hides the view even when the visibility computed above is
                    // VISIBLE.
                    if (Utility.isValidImageUrl(model?.section?.thumbnailUrl)) {
                        Utility.displayLinkImage(
                            activity, model?.section?.thumbnailUrl,
                            sectionBinding.ivSectionThumbnailImage
                        )
                    } else sectionBinding.ivSectionThumbnailImage.visibility = View.GONE
                } else if (cellSizeCategory == CellSizeCategory.NORMAL) {
                    sectionBinding.ivSectionThumbnailImage.visibility = View.GONE
                    sectionBinding.ivSectionThumbnailImageMedium.visibility = visibility
                    sectionBinding.ivSectionThumbnailImageSmall.visibility = View.GONE
                    if (Utility.isValidImageUrl(model?.section?.thumbnailUrl)) {
                        Utility.displayLinkImage(
                            activity, model?.section?.thumbnailUrl,
                            sectionBinding.ivSectionThumbnailImageMedium
                        )
                    } else sectionBinding.ivSectionThumbnailImageMedium.visibility = View.GONE
                } else {
                    sectionBinding.ivSectionThumbnailImage.visibility = View.GONE
                    sectionBinding.ivSectionThumbnailImageMedium.visibility = View.GONE
                    sectionBinding.ivSectionThumbnailImageSmall.visibility = visibility

                    if (Utility.isValidImageUrl(model?.section?.thumbnailUrl)) {
                        Utility.displayLinkImage(
                            activity, model?.section?.thumbnailUrl,
                            sectionBinding.ivSectionThumbnailImageSmall
                        )
                    } else sectionBinding.ivSectionThumbnailImageSmall.visibility = View.GONE
                }
            } else {
                // A disabled flag or an empty thumbnail URL hides all three sizes, so a recycled
                // cell shows no stale thumbnail.
                sectionBinding.ivSectionThumbnailImage.visibility = View.GONE
                sectionBinding.ivSectionThumbnailImageMedium.visibility = View.GONE
                sectionBinding.ivSectionThumbnailImageSmall.visibility = View.GONE
            }

            if (showTitle && !TextUtils.isEmpty(model?.section?.title)) {
                if (isCompactLayout) {
                    // As with thumbnails, a title starting with "@" is hidden but still bound and
                    // still described for accessibility.
                    sectionBinding.tvSectionTitle.visibility = if (model?.section?.title?.startsWith("@") == true) View.GONE else View.VISIBLE
                    sectionBinding.tvSectionTitleSmall.visibility = View.GONE

                    sectionBinding.tvSectionTitle.text = model?.section?.title
                    sectionBinding.tvSectionTitle.contentDescription =
                        activity.resources.getString(R.string.acc_section_name, model?.section?.title)
                    // The post defers the extra section binding to the view's message queue, so it
                    // runs after this bind call returns.
                    sectionBinding.tvSectionTitle.post {
                        bindSectionDetails(sectionBinding, model)
                    }
                } else {
                    sectionBinding.tvSectionTitle.visibility = View.GONE
                    sectionBinding.tvSectionTitleSmall.visibility = if (model?.section?.title?.startsWith("@") == true) View.GONE else View.VISIBLE

                    sectionBinding.tvSectionTitleSmall.text = model?.section?.title
                    sectionBinding.tvSectionTitleSmall.contentDescription =
                        activity.resources.getString(
                            R.string.acc_section_name, model?.section?.title
                        )
                    // The small layout uses the compact variant of the deferred binding. In each
                    // layout, only the title view that is shown gets this binding.
                    sectionBinding.tvSectionTitleSmall.post {
                        bindSectionDetailsCompact(sectionBinding, model)
                    }
                }
            } else {
                sectionBinding.tvSectionTitle.visibility = View.GONE
                sectionBinding.tvSectionTitleSmall.visibility = View.GONE
            }

            if (showSubtitle && !TextUtils.isEmpty(model?.section?.subTitle)) {
                if (isCompactLayout) {
                    sectionBinding.tvSectionSubtitle.visibility = if (model?.section?.subTitle?.startsWith("@") == true) View.GONE else View.VISIBLE
                    sectionBinding.tvSectionSubtitleSmall.visibility = View.GONE
                    sectionBinding.tvSectionSubtitle.text = model?.section?.subTitle
                } else {
                    sectionBinding.tvSectionSubtitle.visibility = View.GONE
                    sectionBinding.tvSectionSubtitleSmall.visibility = if (model?.section?.subTitle?.startsWith("@") == true) View.GONE else View.VISIBLE
                    sectionBinding.tvSectionSubtitleSmall.text = model?.section?.subTitle
                }
            } else {
                sectionBinding.tvSectionSubtitle.visibility = View.GONE
                sectionBinding.tvSectionSubtitleSmall.visibility = View.GONE
            }
            // A clip count of zero still counts as present. It is shown, using the plural string.
            if (showNoOfClips && model != null && model.section?.noOfClips != null) {
                if (isCompactLayout) {
                    sectionBinding.tvNoOfClips.visibility = View.VISIBLE
                    sectionBinding.tvNoOfClipsSmall.visibility = View.GONE
                    // Exactly 1 uses the singular string. Every other count, for example 0 or 5,
                    // is passed as the argument to the plural string.
                    sectionBinding.tvNoOfClips.text = if (model.section?.noOfClips == 1) LanguageManager.getStringFromKeyResourceId(activity.resources, R.string.o_cl)
                    else LanguageManager.getStringFromKeyResourceId(activity.resources, R.string.n_o_cl, model.section?.noOfClips)
                } else {
                    sectionBinding.tvNoOfClips.visibility = View.GONE
                    sectionBinding.tvNoOfClipsSmall.visibility = View.VISIBLE
                    sectionBinding.tvNoOfClipsSmall.text = if (model.section?.noOfClips == 1) LanguageManager.getStringFromKeyResourceId(activity.resources, R.string.o_cl)
                    else LanguageManager.getStringFromKeyResourceId(activity.resources, R.string.n_o_cl, model.section?.noOfClips)
                }
            } else {
                sectionBinding.tvNoOfClips.visibility = View.GONE
                sectionBinding.tvNoOfClipsSmall.visibility = View.GONE
            }
        } else {
            // Reached when section layout is disabled or no slot was chosen. It hides the chosen
            // slot's root if there is one.
            sectionBinding?.root?.visibility = View.GONE
        }

        if (videoBinding != null) {
            val showPostDate = videoDetails?.postDate ?: false
            val showVideoDuration = videoDetails?.videoDuration ?: false
            val showPostDescription = videoDetails?.postDescription ?: false

            // messageAt is divided by 1000 before formatting, for example 1700000000000 becomes
            // 1700000000. A missing value formats 0.
            val postDate = Utility.formatPodcastDate((model?.messageAt?.toLong() ?: 0L) / 1000)
            val postDescription = model?.descriptionText
            // A missing duration formats as 0.
            val postDuration =
                Utility.formatPodcastDuration(model?.metaData?.duration?.toLong() ?: 0L)

            if (isCompactLayout) {
                videoBinding.tvPostInfo.visibility = View.VISIBLE
                videoBinding.tvPostInfoSmall.visibility = View.GONE
                // Enabled non-empty parts are joined in the order date, duration, description. For
                // example, "Jan 5" and "3:20" with no description give "Jan 5 • 3:20". If all
                // parts are off or empty, the result is an empty string.
                videoBinding.tvPostInfo.text =
                    listOfNotNull(
                        if (showPostDate && !TextUtils.isEmpty(postDate)) postDate else null,
                        if (showVideoDuration && !TextUtils.isEmpty(postDuration)) postDuration else null,
                        if (showPostDescription && !TextUtils.isEmpty(postDescription)) postDescription else null
                    ).joinTo(StringBuilder(), " • ").toString()

                // This reads back the text just set, so it must stay after the assignment.
                videoBinding.tvPostInfo.contentDescription = activity.resources.getString(
                    R.string.acc_video_details,
                    videoBinding.tvPostInfo.text
                )
            } else {
                videoBinding.tvPostInfo.visibility = View.GONE
                videoBinding.tvPostInfoSmall.visibility = View.VISIBLE
                // The small layout builds the same joined string into the small view.
                videoBinding.tvPostInfoSmall.text =
                    listOfNotNull(
                        if (showPostDate && !TextUtils.isEmpty(postDate)) postDate else null,
                        if (showVideoDuration && !TextUtils.isEmpty(postDuration)) postDuration else null,
                        if (showPostDescription && !TextUtils.isEmpty(postDescription)) postDescription else null
                    ).joinTo(StringBuilder(), " • ").toString()


                // This reads back the text just set, so it must stay after the assignment.
                videoBinding.tvPostInfoSmall.contentDescription = activity.resources.getString(
                    R.string.acc_video_details,
                    videoBinding.tvPostInfoSmall.text
                )
            }
        }
    }
}
