/*
 * Shows a placement's feed split into swipeable sections, with one tab per section. onCreate
 * copies the arguments written by newInstance into fields. onViewCreated then finds the
 * placement's view model through the activity's identity model and builds the section list,
 * grouping flat feed items by section when no section list is cached yet. It creates one
 * FeedSectionFragment per section and calls setupViewPager to bind the pager and the tabs. The
 * lists sections, sectionTitles and feedFragments stay index-aligned, so one tab position indexes
 * all three, and FeedPagerTabSelectionListener reads them through these public fields.
 */
package com.lanmedor.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.core.R
import com.lanmedor.core.data.model.PIPPlayerModel
import com.lanmedor.core.data.model.PlacementSectionModel
import com.lanmedor.core.data.viewmodel.PlacementManager
import com.lanmedor.core.databinding.FragmentFeedPagerBinding
import com.lanmedor.core.ui.activity.AppCompatEmbedActivity
import com.lanmedor.core.ui.customview.CustomBgRelativeLayout
import com.lanmedor.core.ui.customview.ThemedTabLayout
import com.google.android.material.tabs.TabLayoutMediator

class FeedPagerFragment : Fragment(), View.OnClickListener {
    /**
     * Set in onCreateView; the getters below and setupViewPager dereference it with !!, so they
     * may only run once the view has been created.
     */
    var binding: FragmentFeedPagerBinding? = null
    /**
     * Entry i is the page for sections[i], and sectionTitles[i] is its label; all three lists are
     * refilled from scratch on every onViewCreated.
     */
    val feedFragments: ArrayList<Fragment?> = ArrayList<Fragment?>()
    val sectionTitles: ArrayList<String> = ArrayList<String>()
    val sections: ArrayList<PlacementSectionModel> = ArrayList<PlacementSectionModel>()

    var firstPlayEventSent = false
    /**
     * Tab to open first, taken from the "position" argument; setupViewPager resets it to 0 when it
     * falls outside 0 until feedFragments.size.
     */
    var selectedTabIndex: Int = 0
    var chainedVideoPlay: Boolean = false
    var interactionDeepLink: String? = ""
    var isDirectDeepLinkEnabled: Boolean = false
    var ssoToken: String? = ""
    var isDirectDeepLinkWithLoginEnabled: Boolean = false
    /**
     * Used as the index into feedFragments by setBackPressed and getPIPModelForPlayer.
     */
    val currentTab: Int
        get() = binding!!.tabs.getSelectedTabPosition()
    val rlTop: CustomBgRelativeLayout
        get() = binding!!.rlTop
    val tabs: ThemedTabLayout
        get() = binding!!.tabs

    /**
     * Without arguments, the fields keep their initialisers, which match the defaults passed to
     * each getter below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getArguments() != null) {
            selectedTabIndex = requireArguments().getInt("position")
            chainedVideoPlay = requireArguments().getBoolean("chainedVideoPlay", false)
            interactionDeepLink = requireArguments().getString("interactionDeepLink", "")
            isDirectDeepLinkEnabled = requireArguments().getBoolean("isDirectDeepLinkEnabled", false)
            ssoToken = requireArguments().getString("ssoToken", "")
            isDirectDeepLinkWithLoginEnabled =
                requireArguments().getBoolean("isDirectDeepLinkWithLoginEnabled", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root view itself.
        binding = FragmentFeedPagerBinding.inflate(inflater, container, false)
        return binding?.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.cvCollapse.setOnClickListener(this)

        // Clearing first keeps the three lists aligned when the view is recreated and
        // onViewCreated runs again on the same fragment instance.
        sections.clear()
        sectionTitles.clear()
        feedFragments.clear()

        // An exception while building sections is printed and leaves sections with whatever was
        // added before it; an empty list gives the pager zero pages.
        try {
            val epIdentityModel =
                activity?.let { AppCompatEmbedActivity.getEPIdentityModel(it) }
            // Missing identity fields fall back to empty strings for the lookup.
            val epViewModel = PlacementManager.getInstance()?.getViewModelBaseOnPlacementId(
                epIdentityModel?.placementId.orEmpty(),
                epIdentityModel?.styleId.orEmpty(),
                epIdentityModel?.uniqueId.orEmpty()
            )

            // With no cached section list, sections are derived from the flat feed items;
            // otherwise the cached list is reused as it is.
            if (epViewModel?.sectionItems == null || epViewModel.sectionItems!!.isEmpty()) {
                val feedItems = epViewModel?.feedItems
                if (feedItems != null) {
                    // Example: items A(s1), B(s2), C(s1) append A and C to s1.feeds and B to
                    // s2.feeds, and give sections [s1, s2] in order of first appearance; items
                    // with a null section are skipped.
                    for (model in feedItems) {
                        val section = model.section
                        if (section != null) {
                            section.feeds?.add(model)
                        }
                        if (section != null && !sections.contains(section)) {
                            // The section is added once, for the first item that refers to it.
                            sections.add(section)
                        }
                    }
                }
                // Caches a copy of the grouped list, so the next onViewCreated for this placement
                // takes the else branch and does not regroup.
                epViewModel?.sectionItems = ArrayList(sections)
            } else {
                sections.addAll(epViewModel.sectionItems ?: ArrayList())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Each page gets its section's index in sections, and a null title becomes an empty tab
        // label.
        for (section in sections) {
            this.sectionTitles.add(section.title ?: "")
            this.feedFragments.add(
                FeedSectionFragment.newInstance(
                    sections.indexOf(section),
                    chainedVideoPlay,
                    0,
                    interactionDeepLink,
                    isDirectDeepLinkEnabled,
                    ssoToken,
                    isDirectDeepLinkWithLoginEnabled = isDirectDeepLinkWithLoginEnabled
                )
            )
        }

        // Must run after the lists are built, because the adapter's item count and the tab titles
        // come from them.
        setupViewPager()
    }

    /**
     * Sends a "Section Changes" event carrying the generic parameters added by the activity's
     * identity model; with no activity or identity model, the map is sent empty.
     */
    fun sendSectionChangesEventLogs() {
        val epIdentityModel =
            activity?.let { AppCompatEmbedActivity.getEPIdentityModel(it) }
        val params = HashMap<String, Any?>()
        epIdentityModel?.addGenericParamsForEvent(params)
        GenuInApplication.getInstance()?.sendEventLogs(null, "Section Changes", params)
    }

    /**
     * Hands back handling to the selected section's page; with no pages, it does nothing.
     */
    fun setBackPressed() {
        if (!this.feedFragments.isEmpty()) {
            (this.feedFragments[this.currentTab] as FeedSectionFragment).setBackPressed()
        }
    }

    /**
     * An out-of-range tab index or a page of another type is caught here and yields null.
     */
    fun getPIPModelForPlayer(): PIPPlayerModel? {
        try {
            return (feedFragments[this.currentTab] as FeedSectionFragment).getPIPModelForPlayer()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * The collapse button acts like a system back press, going through the activity's
     * OnBackPressedDispatcher so that registered back callbacks receive it.
     */
    override fun onClick(view: View?) {
        if (view == binding!!.cvCollapse && activity != null) {
            activity!!.onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Example: with 3 sections and a position argument of 5, selectedTabIndex becomes 0 and the
     * first section opens.
     */
    private fun setupViewPager() {
        if (this.selectedTabIndex < 0 || this.selectedTabIndex >= this.feedFragments.size) {
            this.selectedTabIndex = 0
        }

        binding!!.vp.adapter = ViewPagerAdapter(this)
        binding!!.tabs.setTabsData(sectionTitles)
        // false jumps straight to the starting page without animating.
        binding!!.vp.setCurrentItem(this.selectedTabIndex, false)
        // The configure callback leaves each tab untouched; autoRefresh true rebuilds the tabs
        // when the adapter's data changes, and smoothScroll false makes tab clicks switch pages
        // without animation.
        TabLayoutMediator(
            binding!!.tabs,
            binding!!.vp,
            true,
            false
        ) { _, _ -> }.attach()

        // Posted so it runs after the tab layout has been laid out, when scrolling to the selected
        // tab and styling it can take effect.
        binding!!.tabs.post(Runnable {
            binding!!.tabs.setScrollPosition(this.selectedTabIndex, 0f, true)
            binding!!.tabs
                .updateTabColor(binding!!.tabs.getTabAt(this.selectedTabIndex), true)
            binding!!.tabs
                .getTabAt(this.selectedTabIndex)?.setContentDescription(context?.resources?.getString(
                    R.string.acc_section_tab_s,
                    this.sectionTitles[this.selectedTabIndex]
                )
                )
        })

        // Added after attach, so tab selections made while the mediator attaches do not reach the
        // listener.
        binding!!.tabs.addOnTabSelectedListener(FeedPagerTabSelectionListener(this))

        // Keeps one page on each side of the visible page alive.
        binding!!.vp.offscreenPageLimit = 1
    }


    /**
     * Serves the prebuilt fragments from feedFragments instead of creating new ones, so the pager
     * shows the exact instances configured in onViewCreated.
     */
    inner class ViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return feedFragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return feedFragments[position]!!
        }
    }

    companion object {
        /**
         * newInstance Function
         * @param position as Int
         * @param chainedVideoPlay as Boolean
         * @return FeedPagerFragment ()
         */
        @JvmStatic
        fun newInstance(
            position: Int,
            chainedVideoPlay: Boolean,
            interactionDeepLink: String? = "", isDirectDeepLinkEnabled: Boolean? = false,
            ssoToken: String? = "", isDirectDeepLinkWithLoginEnabled: Boolean? = false
        ): FeedPagerFragment {
            // Null flags are stored as false, and null strings are stored as null, which
            // onCreate's getString then reads back as "".
            val fragment = FeedPagerFragment()
            val args = Bundle()
            args.putInt("position", position)
            args.putBoolean("chainedVideoPlay", chainedVideoPlay)
            args.putString("interactionDeepLink", interactionDeepLink)
            args.putBoolean("isDirectDeepLinkEnabled", isDirectDeepLinkEnabled == true)
            args.putString("ssoToken", ssoToken)
            args.putBoolean(
                "isDirectDeepLinkWithLoginEnabled",
                isDirectDeepLinkWithLoginEnabled == true
            )
            fragment.setArguments(args)
            return fragment
        }
    }
}
