/*
 * Binds two parts of an embedded-video list item: an engagement bar with view, comment and
 * reaction counts, and a link-out preview with an optional call-to-action card. Both methods read
 * the shared placement config to decide what to show and where, and use activity for resources,
 * Glide and the layout manager, so activity must be set before either runs. Count text is always
 * written to both an overlay set and an outside set of views, while the configured position
 * decides which set is shown or hidden. The link-out method shows only the message's first
 * link-out and passes clicks and the non-compact layout on to helpers it calls.
 */
package com.lanmedor.core.ui.adapter

import android.app.Activity
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.DynamicReactionManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.enums.LinkOutOrientationType as LinkoutOrientationType
import com.lanmedor.core.core.enums.ReactionVariant
import com.lanmedor.core.core.enums.SVDetailParamPosition
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.model.PlacementModel
import com.lanmedor.core.databinding.ViewEmbedVideoBinding
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView

@OptIn(UnstableApi::class)
class GenuinBaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Accessed before it is assigned, a lateinit property throws
     * UninitializedPropertyAccessException, so the owner must set activity before any bind reaches
     * either method below.
     */
    lateinit var activity: Activity
    lateinit var items: ArrayList<Any>
    lateinit var embedSource: Any
    lateinit var interactionListener: EPInteractionInterface

    /**
     * A null placement makes every config lookup below null. Traced through
     * updateEngagementCounts, position is null, so the card stroke is set to 0dp and the method
     * returns before any count is touched. In showLinkOutPreview the orientation is null and can
     * never match landscape.
     */
    var placement: PlacementModel? = null
    var isCarouselMode = false

    /**
     * contentBinding casts on every access, so a holder built with any other ViewBinding type
     * throws ClassCastException the first time it is read.
     */
    inner class GenuinBaseViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        val contentBinding: ViewEmbedVideoBinding
            get() = binding as ViewEmbedVideoBinding
    }

    interface EPInteractionInterface

    /**
     * Handles the UI logic for the social engagement bar (Views, Comments, Reactions).
     * Covers both the outside-on-bottom and the overlay-on-bottom positions.
     */
    fun updateEngagementCounts(binding: ViewEmbedVideoBinding, model: MessageModel?) {
        // Each step of the chain is a safe call, so a missing level anywhere leaves counts and
        // position null rather than throwing.
        val counts = placement?.environments?.app?.configureView?.socialInteractionCounts
        val position = counts?.position
        // 1. Outer Card Border Styling
        val isOutside = position == SVDetailParamPosition.OUTSIDE_ON_BOTTOM.value
        (binding.cardMain as MaterialCardView).strokeWidth = if (isOutside) {
            // Only the outside-on-bottom position gets a visible 1dp border; every other value,
            // null included, resets the width to 0dp.
            activity.resources.getDimensionPixelSize(R.dimen.dimen_1dp)
        } else {
            activity.resources.getDimensionPixelSize(R.dimen.dimen_0dp)
        }
        // The stroke colour is set only with the border. Other positions keep whatever colour was
        // there before, which is not drawn at 0dp width.
        if (isOutside) {
            (binding.cardMain as MaterialCardView).strokeColor = activity.resources.getColor(R.color.tertiary300, null)
        }

        // 2. Visibility Check
        val isInApp = position == SVDetailParamPosition.OUTSIDE_ON_BOTTOM.value
        // isInApp repeats the OUTSIDE_ON_BOTTOM test used for isOutside, and isOutsideLayout
        // matches the overlay position. From here on, isInApp true selects the views ending in
        // Outside and false selects the plain ones.
        val isOutsideLayout = position == SVDetailParamPosition.OVERLAY_ON_BOTTOM.value
        // Only the two bottom positions go further, which is what makes the counts!! below safe: a
        // matching position implies counts was not null.
        if (!isInApp && !isOutsideLayout) return

        // Cache config values
        val showViews = counts!!.views
        val showComments = counts.comments
        val showReactions = counts.reactions

        // 3. Container Visibility
        if (showViews || showComments || showReactions) {
            // The container is only ever made visible here, never hidden, so a bound view with all
            // three flags off keeps whatever visibility it had.
            if (isInApp) binding.llEngagementOutside.visibility = View.VISIBLE else binding.llEngagement.visibility = View.VISIBLE
        }

        // 4. Spark Icon Loading
        Glide.with(activity)
            .load(DynamicReactionManager.getFile(activity, ReactionVariant.SOCIAL_COUNT_WHITE))
            .into(binding.sparkView)
        // Both spark icons load on every call, whatever the position and even when reactions are
        // hidden: the white variant goes into the overlay view and the black one into the outside
        // view.
        Glide.with(activity)
            .load(DynamicReactionManager.getFile(activity, ReactionVariant.SOCIAL_COUNT_BLACK))
            .into(binding.sparkViewOutside)

        // 5. Views Logic
        if (showViews) {
            // A null model, an empty count or "0" (any case) shows a literal "0" instead of going
            // through Utility.formatNumber, and both the overlay and outside labels always get the
            // same text.
            if (TextUtils.isEmpty(model?.noOfViews) || model?.noOfViews.equals("0", true)) {
                binding.tvViews.text = "0"; binding.tvViewsOutside.text = "0"
                // The accessibility text is built from the label just set, so the spoken value
                // always matches what is displayed.
                binding.llViews.contentDescription = activity.resources.getString(R.string.acc_views, binding.tvViews.text)
                binding.llViewsOutside.contentDescription = activity.resources.getString(R.string.acc_views, binding.tvViewsOutside.text)
            } else {
                // A count that is not a plain integer makes toLong() throw here; the "0" check
                // above only catches empty and zero values.
                binding.tvViews.text = Utility.formatNumber(model?.noOfViews?.toLong() ?: 0L)
                // The string is parsed once for each label. For example, noOfViews "1500" gives
                // formatNumber(1500L) on both.
                binding.tvViewsOutside.text = Utility.formatNumber(model?.noOfViews?.toLong() ?: 0L)
                binding.llViews.contentDescription = activity.resources.getString(R.string.acc_views, binding.tvViews.text)
                binding.llViewsOutside.contentDescription = activity.resources.getString(R.string.acc_views, binding.tvViewsOutside.text)
            }
        } else {
            // Only the set matching the position is hidden; the other set keeps its earlier
            // visibility.
            if (isInApp) {
                // With views hidden, the reactions item moves to the start of the bar; the
                // comments branch below may then override this gravity.
                binding.llViewsOutside.visibility = View.GONE; binding.llRTSparkOutside.gravity = Gravity.START
            } else {
                binding.llViews.visibility = View.GONE; binding.llRTSpark.gravity = Gravity.START
            }
        }

        // 6. Comments Logic
        if (showComments) {
            // This follows the same rule as views: empty, null or "0" shows a literal "0", and
            // anything else is parsed with toLong().
            if (TextUtils.isEmpty(model?.noOfComments) || model?.noOfComments.equals("0", true)) {
                binding.tvComments.text = "0"; binding.tvCommentsOutside.text = "0"
                binding.llComments.contentDescription = activity.resources.getString(R.string.acc_comments, binding.tvComments.text)
                binding.llCommentsOutside.contentDescription = activity.resources.getString(R.string.acc_comments, binding.tvCommentsOutside.text)
            } else {
                // As with views, a value that is not an integer throws here.
                binding.tvComments.text = Utility.formatNumber(model?.noOfComments?.toLong() ?: 0L)
                binding.tvCommentsOutside.text = Utility.formatNumber(model?.noOfComments?.toLong() ?: 0L)
                binding.llComments.contentDescription = activity.resources.getString(R.string.acc_comments, binding.tvComments.text)
                binding.llCommentsOutside.contentDescription = activity.resources.getString(R.string.acc_comments, binding.tvCommentsOutside.text)
            }
        } else {
            if (isInApp) {
                // Hiding comments sets the reactions gravity to END, and this runs after the views
                // step, so with views on and comments off the reactions sit at the end.
                binding.llCommentsOutside.visibility = View.GONE; binding.llRTSparkOutside.gravity = Gravity.END
            } else {
                binding.llComments.visibility = View.GONE; binding.llRTSpark.gravity = Gravity.END
            }
        }

        // 7. Reactions (Sparks) Logic
        if (showReactions) {
            // Reactions test only for an empty value, so "0" still goes through formatNumber,
            // unlike views and comments.
            if (!TextUtils.isEmpty(model?.sparkCount)) {
                binding.tvRTSparks.text = Utility.formatNumber(model?.sparkCount?.toLong() ?: 0L)
                binding.tvRTSparksOutside.text = Utility.formatNumber(model?.sparkCount?.toLong() ?: 0L)
                binding.llRTSpark.contentDescription = activity.resources.getString(R.string.acc_reactions, binding.tvRTSparks.text)
                binding.llRTSparkOutside.contentDescription = activity.resources.getString(R.string.acc_reactions, binding.tvRTSparksOutside.text)
            } else {
                binding.tvRTSparks.text = "0"; binding.tvRTSparksOutside.text = "0"
                binding.llRTSpark.contentDescription = activity.resources.getString(R.string.acc_reactions, binding.tvRTSparks.text)
                binding.llRTSparkOutside.contentDescription = activity.resources.getString(R.string.acc_reactions, binding.tvRTSparksOutside.text)
            }
        } else {
            // Hiding reactions changes only visibility; the gravity set in the earlier steps stays
            // on the hidden view.
            if (isInApp) binding.llRTSparkOutside.visibility = View.GONE else binding.llRTSpark.visibility = View.GONE
        }

        // 8. Edge Case Alignment Fixes
        // A remaining item without views beside it is aligned to the start
        if (!showViews && !showComments) {
            // Worked cases with isInApp true. Views off with comments and reactions on: the views
            // step sets START and nothing overrides it. Views off and comments off with reactions
            // on: the views step sets START, the comments step sets END, and this line restores
            // START. Views on, comments off: END stands.
            if (isInApp) binding.llRTSparkOutside.gravity = Gravity.START else binding.llRTSpark.gravity = Gravity.START
        }
        if (!showViews && !showReactions) {
            // When comments are the only item left, they align to the start the same way.
            if (isInApp) binding.llCommentsOutside.gravity = Gravity.START else binding.llComments.gravity = Gravity.START
        }
    }

    /**
     * Shows the first link-out of the message in the holder's bottom details section. It sets up
     * the preview list, styles the CTA from the brand config, tracks the view, fades the section
     * in when needed, and then either uses the compact layout or hands off to setCompactLinkOut.
     */
    fun showLinkOutPreview(holder: GenuinBaseViewHolder?, model: MessageModel?) {
        // A missing holder or a layout without the bottom details section returns before any view
        // is touched.
        val contentBinding = holder?.contentBinding ?: return

        val linkoutPreviewBinding = contentBinding.viewBottomSVDetails?.viewLinkoutPreview ?: return

        // A hidden link-out hides both the row and the preview card and skips the fade-in and
        // compact-layout setup.
        if (isLinkOutHidden) {
            contentBinding.viewBottomSVDetails.rlLinkout.visibility = View.GONE
            linkoutPreviewBinding.cardLinkOutPreview.visibility = View.GONE
            return
        }

        // When the link-out is not already on screen, the root starts fully transparent and is
        // faded to full opacity at the end of this method.
        if (!SDKSettings.isLinkoutOnScreen) {
            // The zero alpha is set before the root is made visible, so the section does not show
            // at full opacity before the fade.
            linkoutPreviewBinding.root.alpha = 0f
        }
        // The root is made visible before the link-out check, so it stays visible even when the
        // check below hides the row and card.
        linkoutPreviewBinding.root.visibility = View.VISIBLE

        // Messages without link-outs hide the row and card but leave the root visible with the
        // alpha set above.
        if (model?.containsLinkOuts() != true) {
            contentBinding.viewBottomSVDetails.rlLinkout.visibility = View.GONE
            linkoutPreviewBinding.cardLinkOutPreview.visibility = View.GONE
            return
        }

        contentBinding.viewBottomSVDetails.rlLinkout.visibility = View.VISIBLE
        // Only the first link-out is shown; containsLinkOuts() returning true is what makes the !!
        // and the [0] index safe here.
        val linkOut = model.linkOuts!![0]
        // The in-app browser choice is read once and passed to both the click listener and the
        // LinkClickAction.
        val opensInsideApp = model.isLinkOutsInAppBrowser
        // CTA gets enabled only when both text and link are present; this sets a flag on the
        // model's link-out, so the setting stays for later binds and is never cleared here.
        if (!TextUtils.isEmpty(linkOut.ctaText) && !TextUtils.isEmpty(linkOut.ctaLink)) {
            linkOut.isCTAEnabled = true
        }

        linkoutPreviewBinding.cardLinkOutPreview.visibility = View.VISIBLE

        // A new horizontal layout manager is set on every bind, replacing the one from any earlier
        // bind of this holder.
        linkoutPreviewBinding.rvLinkOutPreview.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // Orientation is compared only with LANDSCAPE.value below; any other value, null included,
        // takes the non-landscape paths.
        val orientation = placement?.environments?.app?.configureView?.videoDetails?.orientation
        // The same listener is shared by the CTA card and the preview adapter, so both routes
        // report the same link-out and in-app-browser choice.
        val clickListener = View.OnClickListener {
            // The listener captures this adapter, the first link-out and the model at bind time.
            onLinkOutClick(this, linkOut, opensInsideApp, model, it)
        }


        // The adapter is rebuilt on each bind from the first link-out's links, CTA text and
        // orientation. Because the CTA flag is read after the enable step above, a link-out
        // enabled on an earlier bind is still passed as enabled.
        val adapter = LinksPreviewAdapter(
            activity,
            linkOut.links,
            linkOut.isCTAEnabled,
            true,
            orientation,
            linkOut.ctaText,
            clickListener,
            LinkClickAction(this, opensInsideApp, model, linkOut)
        )

        linkoutPreviewBinding.rvLinkOutPreview.adapter = adapter

        if (linkOut.isCTAEnabled) {

            // A null CTA config skips every style step below; visibility, text and tracking still
            // run.
            val cta = SDKSettings.brandConfigs?.ctaConfig

            // A landscape placement with exactly one link uses only the small outside CTA; the
            // large card is hidden and gets none of the CTA styling.
            if (orientation == LinkoutOrientationType.LANDSCAPE.value &&
                linkOut.links?.size == 1
            ) {

                // Each CTA style field is applied only when the brand config sets it, so unset
                // fields keep the layout defaults or values from an earlier bind.
                cta?.buttonColor?.let {
                    linkoutPreviewBinding.cardCTAOutside.setCardBackgroundHexColor(it)
                }
                // The configured radius is converted from dp to pixels for this activity before it
                // is applied.
                cta?.buttonRadius?.let {
                    (linkoutPreviewBinding.cardCTAOutside as MaterialCardView).radius = Utility.dpToPx(it.toFloat(), activity)
                }
                // One colour serves both the CTA text and the arrow tint, so they always match.
                cta?.textColor?.let {
                    linkoutPreviewBinding.tvCTATextSmall.setTextHexColor(it)
                    linkoutPreviewBinding.ivCTAArrowSmall.setImageTint(it)
                }
                // With the arrow shown, the text is aligned to the start so the arrow has room
                // beside it; without it, the text is centred.
                cta?.showArrowIcon?.let {
                    if (it) {
                        linkoutPreviewBinding.tvCTATextSmall.gravity = Gravity.START
                        linkoutPreviewBinding.ivCTAArrowSmall.visibility = View.VISIBLE
                    } else {
                        linkoutPreviewBinding.tvCTATextSmall.gravity = Gravity.CENTER
                        linkoutPreviewBinding.ivCTAArrowSmall.visibility = View.GONE
                    }
                }

                linkoutPreviewBinding.cardCTA.visibility = View.GONE

                // Empty text is written explicitly so a reused holder does not keep the CTA text
                // from an earlier message.
                if (!TextUtils.isEmpty(linkOut.ctaText)) {
                    linkoutPreviewBinding.tvCTATextSmall.text = linkOut.ctaText
                } else {
                    linkoutPreviewBinding.tvCTATextSmall.text = ""
                }
                // The link view is tracked on both CTA paths, but only when the CTA is enabled.
                trackLinkViewed(model, linkOut)
            } else {
                // Outside the single-link landscape case, both cards get the same style, so
                // whichever one ends up visible looks the same.
                cta?.buttonColor?.let {
                    linkoutPreviewBinding.cardCTA.setCardBackgroundHexColor(it)
                    linkoutPreviewBinding.cardCTAOutside.setCardBackgroundHexColor(it)
                }
                cta?.buttonRadius?.let {
                    (linkoutPreviewBinding.cardCTA as MaterialCardView).radius = Utility.dpToPx(it.toFloat(), activity)
                    (linkoutPreviewBinding.cardCTAOutside as MaterialCardView).radius = Utility.dpToPx(it.toFloat(), activity)
                }
                cta?.textColor?.let {
                    linkoutPreviewBinding.tvCTAText.setTextHexColor(it)
                    linkoutPreviewBinding.tvCTATextSmall.setTextHexColor(it)
                    linkoutPreviewBinding.ivCTAArrow.setImageTint(it)
                    linkoutPreviewBinding.ivCTAArrowSmall.setImageTint(it)
                }
                cta?.showArrowIcon?.let {
                    if (it) {
                        linkoutPreviewBinding.tvCTAText.gravity = Gravity.START
                        linkoutPreviewBinding.tvCTATextSmall.gravity = Gravity.START
                        linkoutPreviewBinding.ivCTAArrow.visibility = View.VISIBLE
                        linkoutPreviewBinding.ivCTAArrowSmall.visibility = View.VISIBLE
                    } else {
                        linkoutPreviewBinding.tvCTAText.gravity = Gravity.CENTER
                        linkoutPreviewBinding.tvCTATextSmall.gravity = Gravity.CENTER
                        linkoutPreviewBinding.ivCTAArrow.visibility = View.GONE
                        linkoutPreviewBinding.ivCTAArrowSmall.visibility = View.GONE
                    }
                }

                linkoutPreviewBinding.cardCTA.visibility = View.VISIBLE
                // The click listener is set only on the large card here; it reports the same
                // link-out as the preview adapter.
                linkoutPreviewBinding.cardCTA.setOnClickListener(clickListener)

                // Landscape CTA text uses 12sp in pixels plus the SDK font correction, applied to
                // both text views.
                if (orientation == LinkoutOrientationType.LANDSCAPE.value) {
                    // The size in pixels is the 12sp dimension plus the correction. For example,
                    // if the dimension resolves to 36px and the correction returns 2, the text is
                    // 38px. Non-landscape orientations leave the size from the layout.
                    linkoutPreviewBinding.tvCTAText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        activity.resources.getDimensionPixelSize(R.dimen.text_size_12sp)
                            .toFloat() + SDKSettings.fontSizeCorrection(activity))
                    linkoutPreviewBinding.tvCTATextSmall.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        activity.resources.getDimensionPixelSize(R.dimen.text_size_12sp)
                            .toFloat() + SDKSettings.fontSizeCorrection(activity))
                }

                // Both text views get the same text, cleared when there is none, for the same
                // reuse reason as the landscape branch.
                if (!TextUtils.isEmpty(linkOut.ctaText)) {
                    linkoutPreviewBinding.tvCTAText.text = linkOut.ctaText
                    linkoutPreviewBinding.tvCTATextSmall.text = linkOut.ctaText
                } else {
                    linkoutPreviewBinding.tvCTAText.text = ""
                    linkoutPreviewBinding.tvCTATextSmall.text = ""
                }

                trackLinkViewed(model, linkOut)
            }
        } else {
            // Without a CTA both cards are hidden, but the preview list stays visible.
            linkoutPreviewBinding.cardCTA.visibility = View.GONE
            // Both cards are hidden here, so a holder that earlier showed a CTA for another
            // message does not keep it.
            linkoutPreviewBinding.cardCTAOutside.visibility = View.GONE
        }

        // The setting is read a second time, so the fade runs exactly when the root was made
        // transparent above, provided the setting did not change during this call. The duration is
        // in milliseconds.
        if (!SDKSettings.isLinkoutOnScreen) {
            // The 500 ms fade pairs with the alpha 0 set earlier; the listener gets the binding,
            // presumably to act when the fade ends.
            linkoutPreviewBinding.root.animate()
                ?.alpha(1f)
                ?.setDuration(500)
                ?.setListener(LinkOutAnimatorListener(linkoutPreviewBinding))
        }

        // The compact layout turns off every responsive option on the adapter and shows only the
        // preview list, hiding the outside CTA even if it was set up above.
        if (isCompactLayout) {
            adapter.updateResponsiveUi(
                LinksPreviewAdapter.ResponsiveUiState(false, false, false)
            )
            linkoutPreviewBinding.cardLinkOutPreview.visibility = View.VISIBLE
            linkoutPreviewBinding.cardCTAOutside.visibility = View.GONE
            linkoutPreviewBinding.rvLinkOutPreview.visibility = View.VISIBLE
        } else {
            // The non-compact layout is left to setCompactLinkOut, which gets the same holder,
            // adapter, link-out and shared click listener.
            setCompactLinkOut(holder, adapter, linkOut, clickListener)
        }
    }

}
