/*
 * Builds and drives the feed-selector dropdown, a popup listing feed menu entries and community
 * brands plus one call-to-action row. Construction inflates the layout and runs loadFeedMenu right
 * away. That call turns the menu entries into a pseudo-brand, creates the adapter and sets up the
 * call-to-action. Menu and brand data come from the global FeedViewModel when embedId is empty,
 * and from the embed's view model otherwise. Later changes go through refreshFeedAdapter, which
 * rebuilds brandsList, and choices are stored in the selection fields and passed on to
 * FeedOptionsListener.
 */
package com.lanmedor.core.common

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.core.enums.BEFontType
import com.lanmedor.core.core.enums.CBRequestStatus
import com.lanmedor.core.data.model.BrandModel
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.MenuModel
import com.lanmedor.core.data.viewmodel.EmbedManager
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.databinding.LayoutFeedSelectorMenuBinding
import com.lanmedor.core.ui.adapter.BrandCommunitySelectListener
import com.lanmedor.core.ui.adapter.FeedOptionsNewAdapter

@SuppressLint("InflateParams")
class FeedOptionsManager (
    val context: Activity,
    val inflater: LayoutInflater,
    val feedOptionsListener: FeedOptionsListener,
    val embedId: String = "",
    val uniqueId: String = ""
){
    /**
     * Inflated with no parent because its root becomes the popup's content, which is also why the
     * InflateParams lint warning is suppressed.
     */
    val binding = LayoutFeedSelectorMenuBinding.inflate(inflater)

    /**
     * Pseudo-brand made from the feed menu entries; refreshFeedAdapter always puts it first in
     * brandsList, so brand index 0 means a menu entry and real brands start at index 1.
     */
    private val brandModel = BrandModel()
    /**
     * List handed to the adapter; later refreshes clear and refill this same object instead of
     * assigning a new one.
     */
    private val brandsList = ArrayList<BrandModel>()
    /**
     * JvmName renames the generated getter so it does not clash on the JVM with the explicit
     * getSelectedCommunity() below; the same applies to feedMenuPosition.
     */
    @get:JvmName("selectedCommunityValue")
    var selectedCommunity: CommunityModel? = null
    /**
     * Id of the community chosen through onSelect, empty when none; removeCommunity compares
     * against it and showFeedSelectOptions highlights it.
     */
    var selectedCommunityId: String = ""
    /**
     * Index into brandsList of the brand that holds the selected community.
     */
    var selectedCommunityBrandIndex: Int = 0
    @get:JvmName("feedMenuPositionValue")
    var feedMenuPosition = 1

    fun getSelectedCommunity(): CommunityModel? = selectedCommunity

    fun getFeedMenuPosition(): Int = feedMenuPosition
    /**
     * Stays null until the first refreshFeedAdapter call, and that null state decides whether a
     * refresh builds the adapter or only notifies it.
     */
    internal var feedAdapter: FeedOptionsNewAdapter? = null

    private val popupMenu: PopupMenuCustomLayout =
        PopupMenuCustomLayout(context, binding.root) { }


    /**
     * The new feed callback action
     */
    private val feedSelectCallback = FeedOptionSwitchAction(this)

    /**
     * Runs after the properties declared above but before identityModel is initialised, so the
     * menu and adapter exist on construction; identityModel is only read later from click
     * handlers.
     */
    init {
        loadFeedMenu()
    }

    /**
     * Adds the shared identity parameters to every event logged by this class.
     */
    private val identityModel: EPIdentityModel? = EPIdentityModel(embedId, uniqueId)

    //Join as CB
    private fun onJoinAsCbClick(view: View?) {
        // Logs the click as going from the feed to cb_walkthrough, closes the popup, then lets the
        // listener open the walkthrough.
        val eventInfo = HashMap<String, String>()
        eventInfo["event_record_screen"] = "feed"
        eventInfo["event_target_screen"] = "cb_walkthrough"
        identityModel?.addGenericParamsForEvent(eventInfo)
        GenuInApplication.instance?.sendEventLogs(null, "Become CB Clicked", eventInfo)

        dismissOptions()
        feedOptionsListener.launchCBWalkthrough()
    }

    private fun onCreateCommunityClick(view: View?) {
        val eventInfo = HashMap<String, String>()
        eventInfo["event_record_screen"] = "feed"
        eventInfo["event_target_screen"] = "community_create_basic"
        identityModel?.addGenericParamsForEvent(eventInfo)
        GenuInApplication.instance?.sendEventLogs(null, "Create A Community Clicked", eventInfo)

        dismissOptions()
        // Gets a new identity built from embedId and uniqueId rather than the identityModel field.
        Utility.goToCreateCommunity(context, EPIdentityModel(embedId, uniqueId))
    }

    private fun onCreateBrandClick(view: View?) {
        val eventInfo = HashMap<String, String>()
        eventInfo["event_record_screen"] = "feed"
        eventInfo["event_target_screen"] = "brand_walkthrough"
        identityModel?.addGenericParamsForEvent(eventInfo)
        GenuInApplication.instance?.sendEventLogs(null, "Create Brand Clicked", eventInfo)

        dismissOptions()
        // The navigator call below runs whatever this check shows.
        Utility.checkUISDKAndDisplayToastIfNeeded(context)
        // This row is only made visible when prepareStickyOption finds a registered navigator; the
        // safe call skips navigation if there is none.
        com.lanmedor.core.other.NavigatorRegistry.appNavigator?.openBrandWalkthroughActivity(
            context, EPIdentityModel(embedId, uniqueId)
        )
    }

    /**
     * Logs a feed event that has no target screen.
     */
    internal fun sendEventLogs(eventName: String) {
        val eventInfo = HashMap<String, String>()
        eventInfo["event_record_screen"] = "feed"
        eventInfo["event_target_screen"] = "none"
        identityModel?.addGenericParamsForEvent(eventInfo)
        GenuInApplication.instance?.sendEventLogs(null, eventName, eventInfo)
    }

    /**
     * With no menu entries the selector is hidden and nothing else is built, so feedAdapter stays
     * null and the call-to-action rows keep their layout defaults.
     */
    fun loadFeedMenu() {
        val menuList = getMenuList()
        if (menuList.isNullOrEmpty()) {
            feedOptionsListener.manageFeedSelectorVisibility(false)
            return
        }
        feedOptionsListener.manageFeedSelectorVisibility(true)

        // brandId -1 marks the pseudo-brand, and replacing its communities list keeps repeated
        // calls from adding duplicate entries.
        this.brandModel.brandId = -1
        brandModel.communities = ArrayList()
        for (i in menuList.indices) {
            val menuModel = menuList[i]
            val communityModel = CommunityModel()
            // Each menu entry becomes a community whose type holds the menu id; for example, a
            // menu entry with id 2 and a null title gives type 2 and handle "".
            communityModel.type = menuModel.id
            communityModel.handle = if (menuModel.title != null) menuModel.title else ""
            communityModel.dp = if (menuModel.icon != null) menuModel.icon else ""
            brandModel.communities?.add(communityModel)
        }
        refreshFeedAdapter()
        // Index 0 exists because the list was checked non-empty above.
        feedOptionsListener.setFeedTypeText(brandModel.communities?.get(0)?.handle ?: "")
        prepareStickyOption()
    }

    /**
     * The argument is ignored; the refresh reads brands again through getBrandsList.
     */
    fun onBrandsLoaded(brandsList: ArrayList<BrandModel>) {
        refreshFeedAdapter()
    }

    internal fun dismissOptions() {
        popupMenu.dismiss()
    }

    /**
     * Show/hide the call to action views:
     *
     * Navigator registered -> Create Brand. CB request approved -> Create Community.
     * Otherwise -> Become Creator, when enabled in the brand configs.
     */
    fun prepareStickyOption() {
        // At most one of the three rows ends up visible, and none of them when the become-creator
        // config is off.
        if (com.lanmedor.core.other.NavigatorRegistry.appNavigator == null) {
            // When no navigator is registered, hide brand-related CTAs
            binding.llCreateBrand.visibility = View.GONE
            if (SDKSettings.cbRequestStatus != CBRequestStatus.REQUEST_APPROVED.value) {
                if (SDKSettings.brandConfigs?.showBecomeCreator == true) {
                    val typeFace = BEFontType.BOLD

                    BEFontType.fetchTypeface(context, typeFace.value)
                    binding.llJoinAsCb.visibility = View.VISIBLE
                    binding.llCreateCommunity.visibility = View.GONE
                    // The label is looked up through LanguageManager and then formatted in bold
                    // with the global brand name.
                    val cta = LanguageManager.getStringFromKeyResourceId(
                        context.resources,
                        R.string.cta_com_mem
                    )
                    val cta_spanable = GenuinString.formatSpannableBuilder(
                        context, cta, typeFace, null, false,
                        Utility.getGlobalBrandForName()
                    )
                    binding.tvJoinAsCb.text = cta_spanable
                    binding.llJoinAsCb.setOnClickListener { view: View? -> this.onJoinAsCbClick(view) }
                } else {
                    binding.llJoinAsCb.visibility = View.GONE
                    binding.llCreateCommunity.visibility = View.GONE
                }
            } else {
                binding.llJoinAsCb.visibility = View.GONE
                binding.llCreateCommunity.visibility = View.VISIBLE
                binding.llCreateCommunity.setOnClickListener { view: View? -> this.onCreateCommunityClick(view) }
            }
        } else {
            binding.llCreateBrand.visibility = View.VISIBLE
            binding.llJoinAsCb.visibility = View.GONE
            binding.llCreateCommunity.visibility = View.GONE
            binding.llCreateBrand.setOnClickListener { view: View? -> this.onCreateBrandClick(view) }
        }
    }

    /**
     * Show the dropdown options menu when the title is clicked
     */
    fun showFeedSelectOptions(anchor: View) {
        // The highlight step is skipped until a community has been picked, since
        // selectedCommunityId starts empty.
        if (binding.rvFeedMenu.adapter != null && !TextUtils.isEmpty(selectedCommunityId)) {
            val adapter: FeedOptionsNewAdapter? = binding.rvFeedMenu.adapter as FeedOptionsNewAdapter?
            adapter?.highlightCommunity(selectedCommunityBrandIndex, selectedCommunityId)
        }
        popupMenu.show(anchor)
        // Keeps only the text before the first comma and puts it into acc_dropdown_e; for "A, B"
        // the format gets "A". Any failure is ignored.
        try {
            if (!TextUtils.isEmpty(anchor.contentDescription)) {
                anchor.contentDescription = context.resources.getString(R.string.acc_dropdown_e, anchor.contentDescription.split(",")[0])
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Switch the feed to the first menu entry
     */
    fun goToHomeFeed() {
        // Falls back to type 0 when there are no menu entries, and any error is only printed.
        try {
            val menuList = getMenuList()
            var type = 0
            if (!menuList.isNullOrEmpty()) {
                type = menuList[0].id
            }
            feedSelectCallback.invoke(type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null argument is stored as an empty CommunityModel. An empty master list gets a new brand
     * holding just this community; otherwise it is put first in the first brand. A null list
     * leaves both paths doing nothing.
     */
    fun addCommunity(communityModel: CommunityModel?) {
        val brandsList = getBrandsList()
        if (brandsList?.size == 0) {
            val brandModel = BrandModel()
            brandModel.communities = ArrayList()
            brandModel.communities?.add(communityModel ?: CommunityModel())
            brandsList.add(brandModel)
        } else {
            brandsList?.get(0)?.communities?.add(0, communityModel ?: CommunityModel())
        }
        refreshFeedAdapter()
    }

    /**
     * Removes the matching communities only from the first master brand, then drops brands whose
     * community list became empty; brands with a null list are kept.
     */
    fun removeCommunity(communityId: String) {
        val brandsList = getBrandsList()
        if (brandsList?.size != 0) {
            brandsList?.get(0)?.communities?.removeIf { communityModel: CommunityModel -> communityModel.communityId == communityId }
            brandsList?.removeIf { brandModel: BrandModel -> brandModel.communities?.isEmpty() == true }
        }
        this.refreshFeedAdapter()
        // If the removed community was the one in use, the feed goes back to the first menu entry.
        if (communityId == selectedCommunityId) {
            goToHomeFeed()
        }
    }

    /**
     * The first call fills brandsList with the pseudo-brand and the master brands, then creates
     * the adapter with the current selection and the first menu id as feed type (0 with no menu).
     * Later calls refill the same list and ask the adapter to redraw all sections.
     */
    fun refreshFeedAdapter() {
        if (feedAdapter == null) {
            brandsList.add(brandModel)
            getBrandsList()?.let { brandsList.addAll(it) }
            binding.rvFeedMenu.layoutManager = LinearLayoutManager(context)
            val menuList = getMenuList()
            var feedType = 0
            if (!menuList.isNullOrEmpty()) {
                feedType = menuList[0].id
            }
            feedAdapter = FeedOptionsNewAdapter(
                context, brandsList, object : BrandCommunitySelectListener {
                    override fun onBrandClick(brandModel: BrandModel?) {
                        // Brands with id 0 are ignored; any other brand, the pseudo-brand's -1
                        // included, opens its profile.
                        if (brandModel != null && brandModel.brandId != 0) {
                            Utility.openProfile(context, brandModel, EPIdentityModel(embedId, uniqueId))
                        }
                    }

                    // The positions index brandsList and then that brand's communities; the choice
                    // is stored and the feed switches to the community feed before the popup
                    // closes.
                    override fun onSelect(brandPosition: Int, menuPosition: Int) {
                        if (brandsList[brandPosition].communities != null) {
                            selectedCommunityId =
                                brandsList[brandPosition].communities?.get(menuPosition)?.communityId ?: ""

                            selectedCommunity =
                                brandsList[brandPosition].communities?.get(menuPosition)
                            selectedCommunityBrandIndex = brandPosition
                            feedOptionsListener.switchFeed(
                                FeedViewModel.COMMUNITY_FEED_ID,
                                selectedCommunity
                            )
                            this@FeedOptionsManager.dismissOptions()
                        }
                    }
                }, feedSelectCallback, selectedCommunityId, selectedCommunityBrandIndex, feedType)
            binding.rvFeedMenu.adapter = feedAdapter
        } else {
            brandsList.clear()
            brandsList.add(brandModel)
            getBrandsList()?.let { brandsList.addAll(it) }
            feedAdapter?.notifyAllSectionsDataSetChanged()
        }
    }

    /**
     * With an empty embedId this returns the global singleton's list, which may be null; the embed
     * path returns a new empty list when no view model or list is found.
     */
    fun getBrandsList(): ArrayList<BrandModel>? {
        if (TextUtils.isEmpty(embedId)) {
            return FeedViewModel.getInstance()?.masterBrandsList
        } else {
            val embedViewModel = EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId, uniqueId)
            return embedViewModel?.feedViewModel?.masterBrandsList ?: ArrayList()
        }
    }

    /**
     * Uses the same source choice as getBrandsList, for the menu entries.
     */
    fun getMenuList(): ArrayList<MenuModel>? {
        if (TextUtils.isEmpty(embedId)) {
            return FeedViewModel.getInstance()?.masterMenuArr
        } else {
            val embedViewModel = EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId, uniqueId)
            return embedViewModel?.feedViewModel?.masterMenuArr ?: ArrayList()
        }
    }
}
