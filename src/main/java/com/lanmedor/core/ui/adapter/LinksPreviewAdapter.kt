/*
 * Shows a list of link previews in a RecyclerView, picking one of four row layouts from the number
 * of links and the orientation string. onCreateViewHolder inflates the binding, and each holder's
 * init copies the needed views into nullable fields, wires click listeners and, for the single
 * landscape row, applies brand CTA styling. onBindViewHolder then fills those fields from the
 * LinksModel at the position and stores the model in the row's tag so click handlers can get it
 * back. A ResponsiveUiState, pushed in through updateResponsiveUi, can hide the attribute image,
 * link text and link icon in single-link rows and triggers a full rebind when it changes.
 */
package com.lanmedor.core.ui.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.common.Utility
import com.lanmedor.core.enums.LinkOutOrientationType as LinkoutOrientationType
import com.lanmedor.core.data.model.LinksModel
import com.lanmedor.core.databinding.RowLandscapeLinkoutPreviewBinding
import com.lanmedor.core.databinding.RowLandscapeMultipleLinkoutPreviewBinding
import com.lanmedor.core.databinding.RowLinkoutPreviewBinding
import com.lanmedor.core.databinding.RowMultipleLinkoutPreviewBinding
import com.lanmedor.core.ui.customview.CustomCardView
import com.lanmedor.core.ui.customview.CustomImageView
import com.lanmedor.core.ui.customview.CustomShapeableImageView
import com.lanmedor.core.ui.customview.CustomTextView

/**
 * Any linkOutType other than the landscape value, null included, gets the portrait layouts.
 */
class LinksPreviewAdapter(
    private val context: Activity,
    private val links: List<LinksModel>?,
    private val isCtaAdded: Boolean,
    private val isLinkClickAllowed: Boolean = false,
    private val linkOutType: String? = LinkoutOrientationType.PORTRAIT.value,
    private val ctaText: String? = "",
    private val ctaClickListener: View.OnClickListener? = null,
    private val onLinkClick: ((LinksModel) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Compared by data-class equality in updateResponsiveUi, so sending the same three flags twice
     * does not rebind anything.
     */
    data class ResponsiveUiState(
        val hideAttributeImage: Boolean,
        val hideLinkText: Boolean,
        val hideLinkIcon: Boolean
    )

    /**
     * Stays null until updateResponsiveUi is first called; while null, every hide flag counts as
     * false and tvLinkText visibility is left as inflated.
     */
    private var responsiveUiState: ResponsiveUiState? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The layout depends on the size of the whole list, not on viewType, so every row shares
        // one layout: for example, three links in landscape all use the landscape multiple row,
        // and only a one-item list gets the single-link holder.
        return if (links?.size == 1) {
            val binding = if (linkOutType == LinkoutOrientationType.LANDSCAPE.value) {
                RowLandscapeLinkoutPreviewBinding.inflate(inflater, parent, false)
            } else {
                RowLinkoutPreviewBinding.inflate(inflater, parent, false)
            }
            ViewHolder(binding)
        } else {
            val binding = if (linkOutType == LinkoutOrientationType.LANDSCAPE.value) {
                RowLandscapeMultipleLinkoutPreviewBinding.inflate(inflater, parent, false)
            } else {
                RowMultipleLinkoutPreviewBinding.inflate(inflater, parent, false)
            }
            MultipleLinkViewHolder(binding)
        }
    }

    /**
     * A null list shows no rows, so onBindViewHolder only runs when links is non-null.
     */
    override fun getItemCount(): Int = links?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val linksModel = links?.get(position)

        if (holder is ViewHolder) {
            // Click listeners read this tag when clicked, so a recycled row always reports the
            // model it currently shows.
            holder.llSingleLinkOut?.tag = linksModel
            // In landscape cardLinkImage is never assigned, so this line has no effect there.
            if (TextUtils.isEmpty(linksModel?.image)) {
                holder.cardLinkImage?.visibility = View.GONE
            } else {
                // Landscape shows the image in ivAttributeImage, which the responsive state may
                // hide; portrait shows it inside cardLinkImage.
                if (linkOutType == LinkoutOrientationType.LANDSCAPE.value) {
                    holder.ivAttributeImage?.visibility =
                        if (responsiveUiState?.hideAttributeImage == true) View.GONE else View.VISIBLE
                    Utility.displayLinkImage(context, linksModel?.image, holder.ivAttributeImage)
                } else {
                    holder.cardLinkImage?.visibility = View.VISIBLE
                    Utility.displayLinkImage(context, linksModel?.image, holder.ivLinkImage)
                }
            }

            // An empty or null title falls back to the raw link text.
            if (TextUtils.isEmpty(linksModel?.title)) {
                holder.tvLinkText?.text = linksModel?.link
            } else {
                holder.tvLinkText?.text = linksModel?.title
            }

            // The generic link icon appears only when the row has neither a title nor an image,
            // and the responsive state can still hide it.
            if (TextUtils.isEmpty(linksModel?.title) && TextUtils.isEmpty(linksModel?.image)) {
                holder.ivLinkIcon?.visibility =
                    if (responsiveUiState?.hideLinkIcon == true) View.GONE else View.VISIBLE
            } else {
                holder.ivLinkIcon?.visibility = View.GONE
            }
            // The trailing arrow shows only when no CTA was added.
            if (isCtaAdded) {
                holder.ivLinkArrow?.visibility = View.GONE
            } else {
                holder.ivLinkArrow?.visibility = View.VISIBLE
            }
            // Does nothing for portrait rows; called on every bind so each reused landscape row
            // gets its CTA state set again.
            holder.prepareSingleLandscapeCta()
            // hideLinkText only matters when a CTA is added; without one the text is forced
            // visible, and with a null state visibility is not touched.
            responsiveUiState?.let { uiState ->
                if (isCtaAdded) {
                    holder.tvLinkText?.visibility = if (uiState.hideLinkText) View.GONE else View.VISIBLE
                } else {
                    holder.tvLinkText?.visibility = View.VISIBLE
                }
            }
        } else if (holder is MultipleLinkViewHolder) {
            // Rows without an image show the placeholder view in place of the loaded image.
            holder.cardLinkMain?.tag = linksModel
            if (TextUtils.isEmpty(linksModel?.image)) {
                holder.ivNoMultiImage?.visibility = View.VISIBLE
                holder.ivMultiImage?.visibility = View.GONE
            } else {
                holder.ivNoMultiImage?.visibility = View.GONE
                holder.ivMultiImage?.visibility = View.VISIBLE
                Utility.displayLinkImage(context, linksModel?.image, holder.ivMultiImage)
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row so each one picks up the new hide flags.
     */
    fun updateResponsiveUi(state: ResponsiveUiState) {
        if (responsiveUiState == state) return
        responsiveUiState = state
        notifyDataSetChanged()
    }

    /**
     * Holds either multiple-link binding; for any other binding type the fields stay null and the
     * safe calls in onBindViewHolder skip them.
     */
    inner class MultipleLinkViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        var cardLinkMain: CustomCardView? = null
        var ivNoMultiImage: CustomImageView? = null
        var ivMultiImage: CustomImageView? = null

        init {
            // Initialize views based on binding type
            when (binding) {
                is RowLandscapeMultipleLinkoutPreviewBinding -> {
                    cardLinkMain = binding.cardLinkMain
                    ivNoMultiImage = binding.ivNoMultiImage
                    ivMultiImage = binding.ivMultiImage

                    // The listener is attached once, when the holder is created; it reads the tag
                    // at click time, so it works after recycling.
                    if (isLinkClickAllowed) {
                        binding.cardLinkMain.setOnClickListener { onMultipleLinkClick(it) }
                    }
                }
                is RowMultipleLinkoutPreviewBinding -> {
                    cardLinkMain = binding.cardLinkMain
                    ivNoMultiImage = binding.ivNoMultiImage
                    ivMultiImage = binding.ivMultiImage

                    if (isLinkClickAllowed) {
                        binding.cardLinkMain.setOnClickListener { onMultipleLinkClickPortrait(it) }
                    }
                }
            }
        }

        /**
         * Does nothing if the tag is not a LinksModel or no onLinkClick was given.
         */
        private fun onMultipleLinkClick(v: View?) {
            val link = v?.tag as? LinksModel
            link?.let { onLinkClick?.invoke(it) }
        }

        /**
         * Behaves the same as onMultipleLinkClick.
         */
        private fun onMultipleLinkClickPortrait(v: View?) {
            val link = v?.tag as? LinksModel
            link?.let { onLinkClick?.invoke(it) }
        }
    }

    /**
     * Holds either single-link binding; fields that the matching layout lacks, such as
     * cardLinkImage in landscape, stay null.
     */
    inner class ViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        var llSingleLinkOut: LinearLayout? = null
        var cardLinkImage: CustomCardView? = null
        var ivLinkImage: CustomImageView? = null
        var ivAttributeImage: CustomShapeableImageView? = null
        var ivLinkIcon: CustomImageView? = null
        var ivLinkArrow: CustomImageView? = null
        var tvLinkText: CustomTextView? = null

        init {
            // Initialize views based on binding type
            when (binding) {
                is RowLandscapeLinkoutPreviewBinding -> {
                    llSingleLinkOut = binding.llSingleLinkOut
                    ivAttributeImage = binding.ivAttributeImage
                    tvLinkText = binding.tvLinkText
                    ivLinkIcon = binding.ivLinkIcon
                    ivLinkArrow = binding.ivLinkArrow

                    // Set click listener
                    if (isLinkClickAllowed) {
                        binding.llSingleLinkOut.setOnClickListener { onSingleLinkClick(it) }
                    }

                    // Apply brand CTA styling to the landscape CTA
                    val brandConfigs = SDKSettings.getBrandConfigs()
                    val landscapeCTAStyle = brandConfigs?.ctaConfig

                    // Brand styling is applied once per holder; each attribute is set only when
                    // the config gives it, otherwise the layout's own value stays.
                    landscapeCTAStyle?.buttonColor?.let {
                        binding.cardLandscapeCTA.setCardBackgroundHexColor(it)
                    }
                    landscapeCTAStyle?.buttonRadius?.let {
                        // The configured radius is read as dp and converted to pixels for this
                        // activity.
                        binding.cardLandscapeCTA.setRadius(Utility.dpToPx(it.toFloat(), context))
                    }
                    // One text color sets both the CTA label and the arrow tint.
                    landscapeCTAStyle?.textColor?.let {
                        binding.tvLandscapeCTAText.setTextHexColor(it)
                        binding.ivLandscapeCTAArrow.setImageTint(it)
                    }
                    // With the arrow shown the label is start-aligned next to it; without the
                    // arrow the label is centered.
                    landscapeCTAStyle?.showArrowIcon?.let {
                        if (it) {
                            binding.tvLandscapeCTAText.gravity = Gravity.START
                            binding.ivLandscapeCTAArrow.visibility = View.VISIBLE
                        } else {
                            binding.tvLandscapeCTAText.gravity = Gravity.CENTER
                            binding.ivLandscapeCTAArrow.visibility = View.GONE
                        }
                    }
                }

                is RowLinkoutPreviewBinding -> {
                    llSingleLinkOut = binding.llSingleLinkOut
                    cardLinkImage = binding.cardLinkImage
                    ivLinkImage = binding.ivLinkImage
                    tvLinkText = binding.tvLinkText
                    ivLinkIcon = binding.ivLinkIcon
                    ivLinkArrow = binding.ivLinkArrow

                    if (isLinkClickAllowed) {
                        binding.llSingleLinkOut.setOnClickListener { onSingleLinkClick(it) }
                    }
                }
            }
        }

        private fun onSingleLinkClick(v: View?) {
            val link = v?.tag as? LinksModel
            link?.let { onLinkClick?.invoke(it) }
        }

        /**
         * Only the landscape single-link binding has a CTA card; the text and listener are set on
         * each call.
         */
        fun prepareSingleLandscapeCta() {
            // Show or hide the landscape CTA depending on whether a CTA was added
            if (binding is RowLandscapeLinkoutPreviewBinding) {
                if (isCtaAdded) {
                    binding.cardLandscapeCTA.visibility = View.VISIBLE
                    binding.tvLandscapeCTAText.text = ctaText
                    // A null ctaClickListener leaves the CTA card visible with no click handler.
                    binding.cardLandscapeCTA.setOnClickListener(ctaClickListener)
                } else {
                    binding.cardLandscapeCTA.visibility = View.GONE
                }
            }

        }
    }
}
