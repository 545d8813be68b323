/*
 * Binds each RecyclerView row by its holder type: video cards, an all-caught-up row and a
 * no-network row. For a video card, the bind reads the ExploreViewModel at that position and its
 * messageModel. It then sets the visibility of the card's overlays, link-out row and offers card,
 * and sets the card's controls type. The branch is picked first by whether embedSource is a
 * PlacementModel or an EmbedModel, and then by the layout id on the message model. The constructor
 * flags centerCrop, isCarouselMode, carouselStyle and sectionLayoutEnabled are read on every bind,
 * so a change to any of them shows only on rows bound after it. The helpers prepareHolder,
 * bindControls, setIHMode, bindPosition and setSponsoredPost run in a fixed order inside that
 * bind. setCompactLinkOut is called separately to switch a card's link-out preview between the CTA
 * card and the preview list.
 */
package com.lanmedor.core.ui.adapter

import android.app.Activity
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.core.enums.CardLayoutType
import com.lanmedor.core.enums.CarouselStyleType
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.PlacementCardLayoutType
import com.lanmedor.core.core.enums.PlacementCardSectionLayoutType
import com.lanmedor.core.data.model.AttributesModel
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.EmbedModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LinkOutModel
import com.lanmedor.core.data.model.PlacementModel
import com.lanmedor.core.databinding.IncludeDisplayLinkoutBinding
import com.lanmedor.core.databinding.ViewNoInternetIhBinding
import com.lanmedor.core.ui.customview.CardControlsType
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView

/**
 * items is shared with the holders: NoInternetViewHolder reads its size, and the bind casts the
 * entry at a GenuinBaseViewHolder position to ExploreViewModel. An entry of another type there
 * throws a ClassCastException, which the bind's catch prints, and the row is left partly bound.
 * The var flags can be reassigned at any time. They take effect at the next bind of each row, not
 * on rows already on screen.
 */
@OptIn(UnstableApi::class)
class GenuinBaseAdapter(
    val activity: Activity,
    val items: ArrayList<Any>,
    val interactionListener: EPInteractionInterface,
    val identityModel: EPIdentityModel,
    val layoutMode: Int,
    val embedSource: Any,
    var centerCrop: Boolean,
    var isCarouselMode: Boolean,
    var carouselStyle: String?,
    var sectionLayoutEnabled: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{

    /**
     * The no-network image shows only when this item is the list's only entry, so a full-screen
     * empty state gets the illustration and an inline row does not. This is checked once, when the
     * holder is created.
     */
    inner class NoInternetViewHolder(val binding: ViewNoInternetIhBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            if (items.size == 1) {
                binding.ivNoNetwork.visibility = View.VISIBLE
            } else {
                binding.ivNoNetwork.visibility = View.GONE
            }
            // Retry is forwarded to the listener. The adapter does not reload anything itself.
            binding.cvTryAgain.setOnClickListener {
                interactionListener.tryAgain()
            }
        }
    }
    /**
     * The when only covers three holder types. Any other holder type matches no branch, and
     * nothing is bound for it. Video cards get all the layout work. The other two rows only get a
     * corner-radius adjustment below Android P, plus bindAllCaughtUp for the all-caught-up row.
     */
    @OptIn(UnstableApi::class)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any exception thrown while binding is caught and printed, so one bad row leaves its
        // views as they were and does not stop the list from binding.
        try {
            when (holder) {
                is GenuinBaseViewHolder -> {

                    // Items in the list are cast to ExploreViewModel for this holder type. A
                    // LAZY_LOADING item shows only the shimmer and skips all layout work below.
                    if ((items[position] as ExploreViewModel).type == ExploreVideoType.LAZY_LOADING) {
                        // rlMain and bottomCv are hidden here because a holder recycled from a
                        // content row would otherwise show that content around the shimmer.
                        holder.contentBinding.rlMain.visibility = View.GONE
                        holder.contentBinding.bottomCv.visibility = View.GONE
                        holder.contentBinding.shimmer.visibility = View.VISIBLE
                    } else {
                        // prepareHolder runs before the branches below, which then set each
                        // overlay's visibility for this row. Every branch sets the views it uses,
                        // because a recycled holder keeps the state from its previous row.
                        prepareHolder(holder)
                        // These three lines reverse the lazy-loading branch, so a holder that last
                        // showed a shimmer shows its content again and the shimmer is hidden.
                        holder.contentBinding.rlMain.visibility = View.VISIBLE
                        holder.contentBinding.bottomCv.visibility = View.VISIBLE
                        holder.contentBinding.shimmer.visibility = View.GONE
                        val contentBinding = holder.contentBinding

                        // The focus overlay shows only when carouselStyle equals the FOCUS value.
                        // A null or empty style hides it.
                        if (TextUtils.isEmpty(carouselStyle) || carouselStyle != CarouselStyleType.FOCUS.value) {
                            contentBinding.ivFocusOverlay.visibility = View.GONE
                        } else {
                            contentBinding.ivFocusOverlay.visibility = View.VISIBLE
                        }

                        // Thumbnail and player scale together, so the still image and the video
                        // frame line up. CENTER_CROP pairs with ZOOM, and FIT_CENTER pairs with
                        // FIT.
                        if (centerCrop) {
                            contentBinding.ivThumb.scaleType = ImageView.ScaleType.CENTER_CROP
                            contentBinding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        } else {
                            contentBinding.ivThumb.scaleType = ImageView.ScaleType.FIT_CENTER
                            contentBinding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                        }

                        // This is the same entry that passed the LAZY_LOADING check. messageModel
                        // may be null: reads below use ?. and the helpers receive it as it is. A
                        // null model gives null layout ids, so it takes the fallback branches.
                        val exploreViewModel = items[position] as ExploreViewModel
                        val messageModel = exploreViewModel.messageModel
                        // VIDEO THUMBNAIL
                        val placeholderImage = R.drawable.ic_no_preivew
                        val ivThumb = holder.contentBinding.ivThumb
                        // A colour placeholder shows while the image loads. If loading fails,
                        // including for a null thumbnail URL, the no-preview drawable is used.
                        Glide.with(activity).asDrawable().load(exploreViewModel.feedThumbnail)
                            .placeholder(com.lanmedor.core.R.color.tertiary200)
                            .error(placeholderImage)
                            .into(ivThumb)

                        // The home IH mode never shows the link-out row, whatever the embed source
                        // or settings.
                        if (!isHomeIH) {
                            // LINKOUT
                            if (embedSource is EmbedModel && isCarouselMode) {
                                // For an embed carousel, cards with the IH layout are left alone
                                // here, and their link-out visibility stays as set elsewhere. All
                                // other layouts, including a missing layout id, follow the global
                                // on-screen link-out setting.
                                val cardLayoutId: Int? = messageModel?.cardLayoutId
                                // Trace: if cardLayoutId is null, the first test is true and the
                                // row follows isLinkoutOnScreen. If it is 5 and IH.value is also
                                // 5, neither branch runs, and rlLinkout keeps the visibility it
                                // had from the holder's last bind or from prepareHolder.
                                val value: Int = CardLayoutType.IH.value
                                if (cardLayoutId == null || cardLayoutId != value) {
                                    // SDKSettings.isLinkoutOnScreen is read on each bind, not
                                    // cached, so changing it affects every row bound after the
                                    // change.
                                    if (SDKSettings.isLinkoutOnScreen) {
                                        contentBinding.viewBottomSVDetails.rlLinkout.visibility = View.VISIBLE
                                        setLinkOut(holder, messageModel)
                                    } else {
                                        contentBinding.viewBottomSVDetails.rlLinkout.visibility = View.GONE
                                    }
                                }
                            }
                            // Placements in carousel mode also follow the global setting. When it
                            // is on, setLinkOut decides the row's visibility, since it is not set
                            // to VISIBLE here.
                            if (embedSource is PlacementModel && isCarouselMode) {
                                // Unlike the embed case, placements do not check the layout id
                                // here. Every placement row in carousel mode follows the global
                                // setting.
                                if (SDKSettings.isLinkoutOnScreen) {
                                    setLinkOut(holder, messageModel)
                                } else {
                                    contentBinding.viewBottomSVDetails.rlLinkout.visibility = View.GONE
                                }
                            }
                        } else {
                            contentBinding.viewBottomSVDetails.rlLinkout.visibility = View.GONE
                        }
                        // This is set for every content row before the layout branches. No branch
                        // in this method hides it again.
                        contentBinding.parentOverlay.visibility = View.VISIBLE

                        // PLACEMENTS
                        if (embedSource is PlacementModel) {
                            // With section layouts enabled, the placement's section layout id
                            // picks the card. Otherwise its card layout id does. These are two
                            // separate enums with their own IH and DEFAULT values.
                            if (sectionLayoutEnabled) {
                                // If messageModel is null, the id is null. Null equals neither the
                                // IH nor the DEFAULT value, so the final else branch runs.
                                val placementCardSectionLayoutId = messageModel?.placementCardSectionLayoutId
                                // The IH section layout uses the IH card with IH mode on, and
                                // hides the bottom control overlay.
                                if (placementCardSectionLayoutId == PlacementCardSectionLayoutType.IH.value) {
                                    setIHLayout(holder, messageModel)
                                    // For the IH layout, bindControls runs before setIHMode(true),
                                    // while the other branches switch IH mode off first. Keep this
                                    // order when changing them.
                                    bindControls(holder, position)
                                    setIHMode(holder.contentBinding, true)
                                    // This runs after setIHMode(true), so the bottom control
                                    // overlay ends up GONE whatever setIHMode did to it.
                                    contentBinding.rlBottomControlOverlay.visibility = View.GONE
                                } else if (PlacementCardSectionLayoutType.DEFAULT.value == placementCardSectionLayoutId) {
                                    // The DEFAULT section layout hides the top and bottom detail
                                    // views, sets TOP controls and shows only the top overlay. It
                                    // also hides llActionControls, which the next branch does not.
                                    contentBinding.viewTopSVDetails.topViewSectionDetails.root.visibility = View.GONE
                                    contentBinding.viewBottomSVDetails.bottomViewVideoDetails.root.visibility = View.GONE
                                    holder.baseVideoItem.cardControlsType = CardControlsType.TOP
                                    contentBinding.llActionControls.visibility = View.GONE
                                    contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.VISIBLE
                                    contentBinding.rlBottomControlOverlay.visibility = View.GONE
                                    contentBinding.cvOffers.visibility = View.GONE
                                    if (!isHomeIH) {
                                        setTopDetails(holder, messageModel)
                                        setTopControls(contentBinding, messageModel)
                                    }
                                    setIHMode(holder.contentBinding, false)
                                    bindControls(holder, position)
                                } else {    // Any other section layout value
                                    // This branch matches DEFAULT except that llActionControls is
                                    // not set here. It keeps the visibility from the holder's
                                    // previous bind or from prepareHolder.
                                    contentBinding.viewTopSVDetails.topViewSectionDetails.root.visibility = View.GONE
                                    contentBinding.viewBottomSVDetails.bottomViewVideoDetails.root.visibility = View.GONE
                                    holder.baseVideoItem.cardControlsType = CardControlsType.TOP
                                    contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.VISIBLE
                                    contentBinding.rlBottomControlOverlay.visibility = View.GONE
                                    contentBinding.cvOffers.visibility = View.GONE
                                    if (!isHomeIH) {
                                        setTopDetails(holder, messageModel)
                                        setTopControls(contentBinding, messageModel)
                                    }
                                    setIHMode(holder.contentBinding, false)
                                    bindControls(holder, position)
                                }
                            } else {
                                // This path uses placementCardLayoutId, a different field from the
                                // section layout id. A null messageModel again falls through to
                                // the last else.
                                val placementCardLayoutId = messageModel?.placementCardLayoutId
                                // Without section layouts, the IHEART card layout behaves like the
                                // IH section layout above.
                                if (placementCardLayoutId == PlacementCardLayoutType.IHEART.value) {
                                    setIHLayout(holder, messageModel)
                                    bindControls(holder, position)
                                    setIHMode(holder.contentBinding, true)
                                    contentBinding.rlBottomControlOverlay.visibility = View.GONE
                                } else if (PlacementCardLayoutType.DEFAULT.value == placementCardLayoutId) {
                                    // Unlike the section-layout branches, the non-IHEART cards
                                    // here also hide llWatchedClips. They switch IH mode off
                                    // before the top details are set, and bindControls runs last.
                                    holder.baseVideoItem.cardControlsType = CardControlsType.TOP
                                    contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.VISIBLE
                                    contentBinding.rlBottomControlOverlay.visibility = View.GONE
                                    contentBinding.cvOffers.visibility = View.GONE
                                    contentBinding.llWatchedClips.visibility = View.GONE
                                    contentBinding.llActionControls.visibility = View.GONE
                                    setIHMode(holder.contentBinding, false)
                                    if (!isHomeIH) {
                                        setTopDetails(holder, messageModel)
                                        setTopControls(contentBinding, messageModel)
                                    }
                                    bindControls(holder, position)
                                } else {
                                    // Any other placement card layout id, including null, gets
                                    // exactly the same state as DEFAULT.
                                    holder.baseVideoItem.cardControlsType = CardControlsType.TOP
                                    contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.VISIBLE
                                    contentBinding.rlBottomControlOverlay.visibility = View.GONE
                                    contentBinding.cvOffers.visibility = View.GONE
                                    contentBinding.llWatchedClips.visibility = View.GONE
                                    contentBinding.llActionControls.visibility = View.GONE
                                    setIHMode(holder.contentBinding, false)
                                    if (!isHomeIH) {
                                        setTopDetails(holder, messageModel)
                                        setTopControls(contentBinding, messageModel)
                                    }
                                    bindControls(holder, position)
                                }
                            }
                        } //PLACEMENTS END   // CARD LAYOUTS
                        else if (embedSource is EmbedModel && messageModel?.cardLayoutId != null) {
                            // The smart cast makes messageModel non-null inside this block. An
                            // EmbedModel with a null cardLayoutId skips it and takes the final
                            // else branch. These three hides apply to every embed card layout
                            // before the per-layout branch.
                            contentBinding.llActionControls.visibility = View.GONE
                            contentBinding.llWatchedClips.visibility = View.GONE
                            setIHMode(holder.contentBinding, false)

                            // GH
                            val value: Int = CardLayoutType.GH.value
                            // GH is the only layout that can show the offers card, and only when
                            // the offers text is non-empty.
                            if (messageModel.cardLayoutId == value) {

                                // No card controls; the offers card shows only when offers text is present
                                holder.baseVideoItem.cardControlsType = CardControlsType.NONE

                                contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.GONE

                                contentBinding.rlBottomControlOverlay.visibility = View.GONE

                                // Trace: if newOffersText is null or "", isEmpty is true and
                                // cvOffers is hidden. If it is "2 new", the card shows that text.
                                // It is read again through messageModel.attributes, which is the
                                // same value.
                                val attributes: AttributesModel? = messageModel.attributes
                                val newOffersText = attributes?.newOffersText
                                if (!TextUtils.isEmpty(newOffersText)) {
                                    contentBinding.cvOffers.visibility = View.VISIBLE
                                    val tvOffers: TextView = contentBinding.tvOffers
                                    tvOffers.text = messageModel.attributes?.newOffersText
                                } else {
                                    contentBinding.cvOffers.visibility = View.GONE
                                }

                                // AD VIEW
                            } else if (CardLayoutType.AD_VIEW.value == messageModel.cardLayoutId) {
                                // AD_VIEW, TD, DEFAULT and any unlisted id all set the same state:
                                // no controls, both control overlays hidden, offers hidden, and no
                                // bindControls call.
                                holder.baseVideoItem.cardControlsType = CardControlsType.NONE
                                contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.GONE
                                contentBinding.rlBottomControlOverlay.visibility = View.GONE
                                contentBinding.cvOffers.visibility = View.GONE

                                // IH
                            } else if (CardLayoutType.IH.value == messageModel.cardLayoutId) {
                                // IH is the only embed layout with BOTTOM controls and a visible
                                // bottom overlay. bindControls runs before setBottomDetails fills
                                // that overlay.
                                holder.baseVideoItem.cardControlsType = CardControlsType.BOTTOM
                                contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.GONE
                                contentBinding.rlBottomControlOverlay.visibility = View.VISIBLE
                                contentBinding.cvOffers.visibility = View.GONE
                                bindControls(holder, position)
                                setBottomDetails(contentBinding, messageModel)

                                // WM
                            } else if (CardLayoutType.WM.value == messageModel.cardLayoutId) {
                                // WM mirrors IH but on top: TOP controls and the top overlay
                                // shown, with no bottom details set.
                                holder.baseVideoItem.cardControlsType = CardControlsType.TOP
                                contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.VISIBLE
                                contentBinding.rlBottomControlOverlay.visibility = View.GONE
                                contentBinding.cvOffers.visibility = View.GONE
                                bindControls(holder, position)

                                // TD
                            } else if (CardLayoutType.TD.value == messageModel.cardLayoutId) {
                                holder.baseVideoItem.cardControlsType = CardControlsType.NONE
                                contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.GONE
                                contentBinding.rlBottomControlOverlay.visibility = View.GONE
                                contentBinding.cvOffers.visibility = View.GONE

                                // DEFAULT
                            } else if (CardLayoutType.DEFAULT.value == messageModel.cardLayoutId) {
                                holder.baseVideoItem.cardControlsType = CardControlsType.NONE
                                contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.GONE
                                contentBinding.rlBottomControlOverlay.visibility = View.GONE
                                contentBinding.cvOffers.visibility = View.GONE
                            } else {
                                // An unrecognised cardLayoutId falls back to the same no-controls
                                // state as DEFAULT, so a new layout value shows a bare card.
                                holder.baseVideoItem.cardControlsType = CardControlsType.NONE
                                contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.GONE
                                contentBinding.rlBottomControlOverlay.visibility = View.GONE
                                contentBinding.cvOffers.visibility = View.GONE
                            }
                        } else {
                            // This is reached when embedSource is neither a PlacementModel nor an
                            // EmbedModel, or is an EmbedModel with no card layout id. Every
                            // control overlay, offers, watched clips and action controls is
                            // hidden, and IH mode is off.
                            holder.baseVideoItem.cardControlsType = CardControlsType.NONE
                            setIHMode(holder.contentBinding, false)
                            contentBinding.rlBottomControlOverlay.visibility = View.GONE
                            contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.GONE
                            contentBinding.cvOffers.visibility = View.GONE
                            contentBinding.llWatchedClips.visibility = View.GONE
                            contentBinding.llActionControls.visibility = View.GONE
                        }
                        // The mute toggle follows the controls type set above. Any card without
                        // controls hides it.
                        if (holder.baseVideoItem.cardControlsType == CardControlsType.NONE) {
                            contentBinding.llAdMuteUnmute.visibility = View.GONE
                        } else {
                            contentBinding.llAdMuteUnmute.visibility = View.VISIBLE
                        }
                        // bindPosition runs after all layout branches, so it sees the final state
                        // of the views.
                        bindPosition(contentBinding, position)
                        // Sponsored-post details are never shown in home IH.
                        if (!isHomeIH) {
                            setSponsoredPost(contentBinding, messageModel)
                        } else {
                            contentBinding.viewTopSVDetails.sponsoredPost.root.visibility = View.GONE
                        }
                    }
                }
                is AllCaughtUpViewHolder -> {
                    // Below Android P the button's corner radius is set in code from dimen_22dp.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        val viewCardView: MaterialCardView = holder.binding.cvEpisodeBtn
                        // getDimensionPixelSize returns whole pixels, which are converted to the
                        // Float that MaterialCardView.radius takes.
                        viewCardView.radius = activity.resources.getDimensionPixelSize(R.dimen.dimen_22dp).toFloat()
                    }
                    // bindAllCaughtUp runs on every Android version. Only the radius line is
                    // limited to versions below P.
                    bindAllCaughtUp(holder)
                }
                is NoInternetViewHolder -> {
                    // The retry button gets the same pre-P corner radius as the all-caught-up
                    // button.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        val viewCardView: MaterialCardView = holder.binding.cvTryAgain
                        viewCardView.radius = activity.resources.getDimensionPixelSize(R.dimen.dimen_22dp).toFloat()
                    }
                }
            }
        } catch (e: Exception) {
            // Steps that ran before the exception stay applied and later steps are skipped, so the
            // row can show a mix of new and recycled state.
            e.printStackTrace()
        }
    }

    /**
     * Switches the link-out preview to compact mode. When CTA is enabled, only the outside CTA
     * card is shown and wired to linkCtaListener. Otherwise the preview card and its list are
     * shown.
     */
    fun setCompactLinkOut(
        holder: GenuinBaseViewHolder,
        adapter: LinksPreviewAdapter,
        linkOutModel: LinkOutModel,
        linkCtaListener: View.OnClickListener
    ) {
        // viewLinkoutPreview holds the three views switched below: the preview card, its
        // RecyclerView and the outside CTA card.
        val viewLinkoutPreview: IncludeDisplayLinkoutBinding = holder.contentBinding.viewBottomSVDetails.viewLinkoutPreview
        // The responsive UI state is pushed to the links adapter before visibility changes, on
        // both branches.
        adapter.updateResponsiveUi(LinksPreviewAdapter.ResponsiveUiState(true, true, true))
        // With CTA enabled, both the preview card and its list are hidden, so only the single
        // outside CTA card is shown.
        if (linkOutModel.isCTAEnabled) {
            viewLinkoutPreview.cardLinkOutPreview.visibility = View.GONE
            viewLinkoutPreview.cardCTAOutside.visibility = View.VISIBLE
            viewLinkoutPreview.rvLinkOutPreview.visibility = View.GONE
            // The listener is only attached in the CTA branch. The hidden card keeps whatever
            // listener it had before.
            viewLinkoutPreview.cardCTAOutside.setOnClickListener(linkCtaListener)
        } else {
            // The non-CTA branch shows the preview card and list together and hides the CTA card.
            // It does not touch that card's click listener.
            viewLinkoutPreview.cardLinkOutPreview.visibility = View.VISIBLE
            viewLinkoutPreview.rvLinkOutPreview.visibility = View.VISIBLE
            viewLinkoutPreview.cardCTAOutside.visibility = View.GONE
        }
    }
}
