/*
 * Shows a list of brands, each with its communities, as sections with sticky headers. The list is
 * used to pick a feed option. Each BrandModel is one section and its communities are that
 * section's rows. A brand whose brandId is -1 has no header, and its rows are drawn as menu rows
 * instead of community rows. Binding writes positions or community types into view tags, and each
 * holder's click listener reads them back to call brandCommunitySelectListener or
 * feedMenuSelectListener. Highlight state is kept in highlightedCommunityId,
 * highlightedCommBrandIndex and selectedMenuIndex. The public highlight methods change this state
 * and then ask for only the affected rows to be rebound.
 */
package com.lanmedor.core.ui.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanmedor.core.R
import com.lanmedor.core.common.DisplayPictureView
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.core.enums.CommunityType
import com.lanmedor.core.data.model.BrandModel
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.core.ui.customview.CustomImageView
import com.lanmedor.core.ui.customview.CustomLinearLayout
import com.lanmedor.core.ui.customview.CustomTextView
import com.lanmedor.core.ui.customview.stickyheaders.SectioningAdapter
import com.bumptech.glide.Glide

/**
 * selectedMenuIndex is compared against community type values, not row positions.
 * highlightedCommBrandIndex must be a valid index into brands, because removeHighlight reads
 * brands at that index.
 */
class FeedOptionsNewAdapter(
    val context: Activity,
    private val brands: ArrayList<BrandModel>,
    private val brandCommunitySelectListener: BrandCommunitySelectListener,
    private val feedMenuSelectListener: (Int?) -> Unit,
    private var highlightedCommunityId: String,
    private var highlightedCommBrandIndex: Int,
    private var selectedMenuIndex: Int?
): SectioningAdapter() {
    /**
     * Only menu rows use this type. Any other type returned by the superclass takes the
     * community-row branch in onCreateItemViewHolder.
     */
    private val menuItemUserType = 1

    override fun getSectionItemUserType(sectionIndex: Int, itemIndex: Int): Int {
        // A brandId of -1 marks the menu section. doesSectionHaveHeader uses the same check, so
        // this section also gets no header.
        if (brands[sectionIndex].brandId == -1) {
            return menuItemUserType
        }
        return super.getSectionItemUserType(sectionIndex, itemIndex)
    }

    override fun onCreateHeaderViewHolder(
        parent: ViewGroup?,
        headerUserType: Int
    ): SectioningAdapter.HeaderViewHolder {
        val view: View
        val inflater = LayoutInflater.from(parent?.context)
        // When appNavigator is null and there are exactly two brands, every header is a plain
        // label holder. onBindHeaderViewHolder binds nothing into it, so it shows the layout as
        // inflated, with no click handling.
        return if(NavigatorRegistry.appNavigator == null && brands.size == 2) {
            view = inflater.inflate(R.layout.item_my_communities, parent, false)
            MyCommunitiesLabelViewHolder(view)
        } else {
            view = inflater.inflate(R.layout.item_feed_brand, parent, false)
            HeaderViewHolder(view)
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, itemUserType: Int): SectioningAdapter.ItemViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        return when(itemUserType) {
            menuItemUserType -> {
                val view = inflater.inflate(R.layout.raw_menu_item, parent, false)
                MenuOptionViewHolder(view)
            }
            else -> {
                // Community rows use a different layout depending on whether an app navigator is
                // registered. Both layouts must contain the ids that ItemViewHolder looks up.
                val view: View = if(NavigatorRegistry.appNavigator == null) {
                    inflater.inflate(R.layout.item_feed_community_sdk, parent, false)
                } else {
                    inflater.inflate(R.layout.item_feed_community_option, parent, false)
                }
                ItemViewHolder(view)
            }
        }
    }

    override fun onBindHeaderViewHolder(
        viewHolder: SectioningAdapter.HeaderViewHolder?,
        sectionIndex: Int,
        headerUserType: Int
    ) {
        if (viewHolder is HeaderViewHolder) {
            brands[sectionIndex].let { brand ->
                viewHolder.llMain.tag = brand
                viewHolder.tvName.text = brand.name
                Utility.displayBrandImage(context, brand.logo, viewHolder.llDp.ivProfile)
            }
        }
        super.onBindHeaderViewHolder(viewHolder, sectionIndex, headerUserType)
    }

    override fun onBindItemViewHolder(
        viewHolder: SectioningAdapter.ItemViewHolder?,
        sectionIndex: Int,
        itemIndex: Int,
        itemUserType: Int
    ) {
        if (viewHolder is MenuOptionViewHolder) {
            // Menu entries always come from the first section
            val communities = brands[0].communities
            // If communities is null, community is null too. The row then gets an empty title and
            // the unselected background.
            val community = communities?.get(itemIndex)
            // The community type is kept as the title's tag. MenuOptionViewHolder's click handler
            // casts it to Int and passes it to feedMenuSelectListener.
            viewHolder.tvMenuTitle.tag = community?.type
            Glide.with(context).asDrawable().load(community?.dp).into(viewHolder.ivMenuImage)
            viewHolder.tvMenuTitle.text = community?.handle ?: ""
            viewHolder.llMain.contentDescription = context.resources.getString(R.string.acc_community_ns, community?.handle)
            // A menu row is selected by matching its type. For example, selectedMenuIndex 2
            // highlights the row whose community.type is 2, whatever its position.
            if (selectedMenuIndex != null) {
                if (community?.type == selectedMenuIndex) {
                    viewHolder.llMain.background =
                        ContextCompat.getDrawable(context, R.color.tertiary200)
                    viewHolder.llMain.contentDescription = context.resources.getString(R.string.acc_community_s, community?.handle)
                } else {
                    viewHolder.llMain.setBackgroundColor(BEColorType.parsedColor(BEColorType.BACKGROUND.value))
                }

            } else {
                viewHolder.llMain.setBackgroundColor(BEColorType.parsedColor(BEColorType.BACKGROUND.value))
            }
            // The last menu row hides its divider and shows the end view instead. With 4
            // communities, itemIndex 3 is last. With a null list, the bound is -1, so no row
            // matches.
            if (itemIndex == (brands[sectionIndex].communities?.size ?: 0) - 1) {
                viewHolder.itemDivider.visibility = View.GONE
                viewHolder.viewMenuEnd.visibility = View.VISIBLE
            } else {
                viewHolder.itemDivider.visibility = View.VISIBLE
                viewHolder.viewMenuEnd.visibility = View.GONE
            }

        } else if (viewHolder is ItemViewHolder) {
            val communities = brands[sectionIndex].communities
            val community = communities?.get(itemIndex)
            // Section and item indexes are written on every bind, because holders are recycled and
            // the click listener reads them back at click time.
            viewHolder.llMain.tag = sectionIndex
            viewHolder.llDp.tag = itemIndex
            // The highlight is matched by community id alone, so the same id under another brand
            // would also be highlighted. The selected description is set here, and the unselected
            // one is set further down once the name is known.
            if (community?.communityId == highlightedCommunityId) {
                viewHolder.llMain.background =
                    ContextCompat.getDrawable(context, R.color.tertiary200)
                viewHolder.llMain.contentDescription = context.resources.getString(R.string.acc_community_s, community?.name)
            } else {
                viewHolder.llMain.setBackgroundColor(BEColorType.parsedColor(BEColorType.BACKGROUND.value))
            }
            // A community with a picture shows that picture; otherwise the view draws initials
            // from the name and the community's colour codes.
            if (!TextUtils.isEmpty(community?.dp)) {
                viewHolder.llDp.setDpWithImage(context, false, community?.dp, community?.dp,false)
            } else {
                viewHolder.llDp.setDpWithInitials(context, community?.name,community?.colorCode, community?.textColorCode)
            }

            viewHolder.tvCommunityName.text = community?.name
            if (community?.communityId != highlightedCommunityId) {
                viewHolder.llMain.contentDescription = context.resources.getString(R.string.acc_community_ns, community?.name)
            }
            // The divider is hidden only for the final row of the final section. For example, with
            // 3 brands where the last has 5 communities, that is section 2, item 4.
            viewHolder.itemDivider.visibility =
                if ((sectionIndex == brands.size - 1) && (itemIndex == (brands[sectionIndex].communities?.size ?: 0) - 1)) View.GONE else View.VISIBLE
            // The lock icon is shown only for communities whose type equals the private community
            // value. Both branches set visibility, so recycled rows never keep a stale icon.
            if (community != null && community.type == CommunityType.PRIVATE_COMMUNITY.value) {
                viewHolder.ivLock.visibility = View.VISIBLE
            } else {
                viewHolder.ivLock.visibility = View.GONE
            }
        }
        super.onBindItemViewHolder(viewHolder, sectionIndex, itemIndex, itemUserType)
    }

    /**
     * Header for a real brand: its logo, its name, and a click that reports the brand.
     */
    inner class HeaderViewHolder(itemView: View): SectioningAdapter.HeaderViewHolder(itemView) {
        // View elements
        val llDp: DisplayPictureView = itemView.findViewById(R.id.llDp)
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val llMain: LinearLayout = itemView.findViewById(R.id.llMain)

        init {
            // The listener is attached once per holder and reads the tag when clicked, so it
            // follows whichever brand was bound last.
            llMain.setOnClickListener {
                val brand = it.tag
                if (brand is BrandModel) {
                    brandCommunitySelectListener.onBrandClick(brand)
                }
            }

        }
    }

    /**
     * Label-only header. It has no fields and no binding.
     */
    inner class MyCommunitiesLabelViewHolder(itemView: View): SectioningAdapter.HeaderViewHolder(itemView){

    }

    inner class ItemViewHolder(itemView: View) : SectioningAdapter.ItemViewHolder(itemView) {
        // View elements
        val llDp: DisplayPictureView = itemView.findViewById(R.id.llDp)
        val tvCommunityName: TextView = itemView.findViewById(R.id.tvCommunityName)
        val itemDivider: View = itemView.findViewById(R.id.itemDivider)
        val llMain: LinearLayout = itemView.findViewById(R.id.llMain)
        val ivLock: ImageView = itemView.findViewById(R.id.ivLock)

        init {
            llMain.setOnClickListener {
                try {
                    // Section and item positions are stored as tags while binding
                    val sectionIndex = llMain.tag as Int? ?: 0
                    val itemIndex = llDp.tag as Int? ?: 0
                    brandCommunitySelectListener.onSelect(sectionIndex, itemIndex)
                } catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    inner class MenuOptionViewHolder(itemView: View): SectioningAdapter.ItemViewHolder(itemView) {

        // View elements
        val llMain: CustomLinearLayout = itemView.findViewById(R.id.llMain)
        val ivMenuImage: CustomImageView = itemView.findViewById(R.id.ivMenuImage)
        val tvMenuTitle: CustomTextView = itemView.findViewById(R.id.tvMenuTitle)
        val itemDivider: View = itemView.findViewById(R.id.itemDivider)
        val viewMenuEnd: View = itemView.findViewById(R.id.viewMenuEnd)

        init {
            // The whole row is clickable, not just the title or the image.
            itemView.setOnClickListener {
                val item = tvMenuTitle.tag as Int
                feedMenuSelectListener(item)
            }
        }
    }

    /**
     * menuId is a community type value. Only section 0 is rebound, since menu rows are bound from
     * brands[0].
     */
    fun setMenuItemAndHighlight(menuId: Int) {
        selectedMenuIndex = menuId
        notifySectionDataSetChanged(0)
    }
    /**
     * removeHighlight runs first, while the old brand index and id are still stored, so it can
     * rebind the previously highlighted row. Afterwards at most one community is highlighted and
     * no menu row is selected. If no community matches, the stored id becomes empty.
     */
    fun highlightCommunity(brandIndex: Int, communityId: String) {
        removeHighlight()
        val brand = brands[brandIndex]
        val community = brand.communities?.firstOrNull {
            it.communityId == communityId
        }
        highlightedCommunityId = community?.communityId ?: ""
        highlightedCommBrandIndex = brandIndex
        val position = brand.communities?.indexOf(community)
        notifySectionItemChanged(brandIndex, position ?: 0)
    }

    /**
     * Clears the menu selection and the community highlight. For the community, it rebinds only
     * the row that was highlighted.
     */
    fun removeHighlight() {
        selectedMenuIndex = null
        notifySectionDataSetChanged(0)
        // This guard keeps the brands lookup from running on an empty list.
        if (brands.isNotEmpty()) {
            val brand = brands[highlightedCommBrandIndex]
            val community = brand.communities?.firstOrNull {
                it.communityId == highlightedCommunityId
            }
            highlightedCommunityId = ""
            // If the old id is empty or no longer found in that brand, no community row is
            // rebound.
            if (community != null) {
                val position = brand.communities?.indexOf(community)
                notifySectionItemChanged(highlightedCommBrandIndex, position ?: 0)
            }
        }
    }

    /**
     * Every section has a header except the menu section, whose brandId is -1.
     */
    override fun doesSectionHaveHeader(sectionIndex: Int): Boolean {
        return brands[sectionIndex].brandId != -1
    }

    /**
     * No section has a footer.
     */
    override fun doesSectionHaveFooter(sectionIndex: Int): Boolean {
        return false
    }

    /**
     * There is one section per brand, including the menu entry when the list has one.
     */
    override fun getNumberOfSections(): Int {
        return brands.size
    }

    /**
     * A brand with a null communities list yields an empty section rather than an error.
     */
    override fun getNumberOfItemsInSection(sectionIndex: Int): Int {
        return brands[sectionIndex].communities?.size ?: 0
    }

}
