/*
 * Shows a list of communities as cards, inflating either a vertical list row or a horizontal
 * carousel card depending on isVertical. Binding fills each card's picture, name, member count,
 * privacy icon, brand and a role button from its CommunityModel. On bind, the role button's look
 * comes from the model's role. Its click handler reports the model to the listener and then
 * changes the button's look at once, without changing the model.
 */
package com.lanmedor.core.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.core.R
import com.lanmedor.core.common.DisplayPictureView
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.core.enums.CommunityMemberRole
import com.lanmedor.core.core.enums.CommunityType
import com.lanmedor.core.core.interfaces.CommunityAdapterListener
import com.lanmedor.core.data.model.CommunityModel
import com.google.android.material.card.MaterialCardView

/**
 * Adapter For Community Carousel
 */
class SliderCommunitySuggestionRecyclerAdapter(
    val context: Context,
    private val communities: List<CommunityModel>,
    private val listener: CommunityAdapterListener,
    private val isVertical: Boolean
) : RecyclerView.Adapter<SliderCommunitySuggestionRecyclerAdapter.ItemViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // isVertical picks the layout, and either layout must contain every id looked up in
        // ItemViewHolder, because those lookups are assigned to non-null properties.
        val view: View
        if (isVertical) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.row_search_community_list, parent, false)
        } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_slider_community_suggestion, parent, false)
        }
        return ItemViewHolder(view)
    }

    /**
     * One card per community, so an empty list shows nothing.
     */
    override fun getItemCount(): Int {
        return communities.size
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val cModel = communities[position]
        // Both tags store the bound model, so code that holds only the view can read back which
        // community it shows.
        holder.cardCommunity.tag = cModel
        holder.llRole.tag = cModel
        // Without a picture URL, the view draws initials from the name and the model's two
        // colours; otherwise it loads dp together with dpS.
        if(TextUtils.isEmpty(cModel.dp)){
            holder.llCommunityDp.setDpWithInitials(
                context,
                cModel.name,
                cModel.colorCode,
                cModel.textColorCode
            )
        } else {
            holder.llCommunityDp.setDpWithImage(context, false, cModel.dp, cModel.dpS, false)
        }
        if (!TextUtils.isEmpty(cModel.name)) {
            holder.tvCommunityHandle.text = cModel.name
        } else {
            holder.tvCommunityHandle.text = ""
        }
        val membersText = Utility.formatNumber(cModel.noOfMembers)
        // Only a formatted count of exactly "1" picks the singular string; for example, 1 member
        // gives num_mem, while 0 or 2 give num_mems.
        if (membersText == "1")
            holder.tvNoOfCommunityMembers.text = LanguageManager.getStringFromKeyResourceId(context.resources, R.string.num_mem, membersText)
        else
            holder.tvNoOfCommunityMembers.text = LanguageManager.getStringFromKeyResourceId(context.resources, R.string.num_mems, membersText)

        if (cModel.type == CommunityType.PRIVATE_COMMUNITY.value) {
            holder.ivCommunityPrivacy.visibility = View.VISIBLE
        } else {
            holder.ivCommunityPrivacy.visibility = View.GONE
        }
        // A brand shows its name plus the dot separator; with no brand both are hidden, so a
        // recycled row never keeps an older brand.
        if (cModel.brand != null) {
            holder.tvBrandName.visibility = View.VISIBLE
            holder.ivDot.visibility = View.VISIBLE
            holder.tvBrandName.text = LanguageManager.getStringFromKeyResourceId(context.resources, R.string.on_br, cModel.brand?.name ?: "")
        } else {
            holder.tvBrandName.visibility = View.GONE
            holder.ivDot.visibility = View.GONE
        }
        holder.tvCommunityDesc.text = cModel.description
        holder.llRole.backgroundTintList = ColorStateList.valueOf(BEColorType.parsedColor(BEColorType.PRIMARY_MAIN.value))
        // The role button is made visible on every bind, so a recycled row always shows one.
        holder.llRole.visibility = View.VISIBLE
        // Roles 1 and 2 share the outlined background with primary-coloured text and differ only
        // in their label; any other value gets the filled join background with white text.
        when (cModel.role) {
            1 -> {
                holder.llRole.background = AppCompatResources.getDrawable(context, R.drawable.edit_option_border_bg)
                holder.tvRoleAction.setTextColor(BEColorType.parsedColor(BEColorType.PRIMARY_MAIN.value))
                holder.tvRoleAction.text = LanguageManager.getStringFromKeyResourceId(context.resources, R.string.en_ed)
            }

            2 -> {
                holder.llRole.background = AppCompatResources.getDrawable(context, R.drawable.edit_option_border_bg)
                holder.tvRoleAction.setTextColor(BEColorType.parsedColor(BEColorType.PRIMARY_MAIN.value))
                holder.tvRoleAction.text = LanguageManager.getStringFromKeyResourceId(context.resources, R.string.jnd_cta)
            }

            else -> {
                holder.llRole.background = AppCompatResources.getDrawable(context, R.drawable.join_option_bg)
                holder.tvRoleAction.setTextColor(context.resources.getColor(R.color.colorWhite,null))
                holder.tvRoleAction.text = LanguageManager.getStringFromKeyResourceId(context.resources, R.string.jn_cta)
            }
        }
    }

    /**
     * The ten views are looked up once per holder and reused across every bind.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cardCommunity: MaterialCardView = itemView.findViewById(R.id.cardCommunity)
        var llCommunityDp: DisplayPictureView = itemView.findViewById(R.id.llCommunityDp)
        var tvCommunityHandle: TextView = itemView.findViewById(R.id.tvCommunityHandle)
        var tvNoOfCommunityMembers: TextView = itemView.findViewById(R.id.tvNoOfCommunityMembers)
        var llRole: LinearLayout = itemView.findViewById(R.id.llRole)
        var tvRoleAction: TextView = itemView.findViewById(R.id.tvRoleAction)
        var tvCommunityDesc: TextView = itemView.findViewById(R.id.tvCommunityDesc)
        var ivCommunityPrivacy: ImageView = itemView.findViewById(R.id.ivCommunityPrivacy)
        var tvBrandName: TextView = itemView.findViewById(R.id.tvBrandName)
        var ivDot: ImageView = itemView.findViewById(R.id.ivDot)

        init {
            llRole.backgroundTintList = ColorStateList.valueOf(BEColorType.parsedColor(BEColorType.PRIMARY_MAIN.value))
            // The click reads the model at the row's current position, so it follows the row after
            // recycling. For role NONE it notifies the listener and shows the outlined look; for
            // MEMBER it notifies the listener and shows the filled join look; for any other role
            // the click does nothing. The model's role is not updated here, so the next bind
            // redraws the button from whatever role the model holds by then.
            llRole.setOnClickListener { view ->
                if (communities[absoluteAdapterPosition].role == CommunityMemberRole.NONE.value) {
                    listener.onRoleClicked(communities[absoluteAdapterPosition])
                    llRole.background = AppCompatResources.getDrawable(context, R.drawable.edit_option_border_bg)
                    tvRoleAction.setTextColor(BEColorType.parsedColor(BEColorType.PRIMARY_MAIN.value))
                    tvRoleAction.text = LanguageManager.getStringFromKeyResourceId(context.resources, R.string.jnd_cta)
                } else if (communities[absoluteAdapterPosition].role == CommunityMemberRole.MEMBER.value) {
                    listener.onRoleClicked(communities[absoluteAdapterPosition])
                    llRole.background = AppCompatResources.getDrawable(context, R.drawable.join_option_bg)
                    tvRoleAction.setTextColor(context.resources.getColor(R.color.colorWhite,null))
                    tvRoleAction.text = LanguageManager.getStringFromKeyResourceId(context.resources, R.string.jn_cta)
                }
            }
        }

    }
}
