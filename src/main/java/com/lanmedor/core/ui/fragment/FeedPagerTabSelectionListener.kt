/*
 * Keeps tab styling, accessibility labels and section page state in step with tab changes in a
 * FeedPagerFragment. On selection, it colours the tab as selected, labels it with the selected-tab
 * string and the section title, resumes the FeedSectionFragment at that position and logs a
 * section change. On unselection, it uses the unselected string and pauses that page. A null tab
 * is treated as position 0, and any exception is printed instead of thrown.
 */
package com.lanmedor.core.ui.fragment

import com.lanmedor.core.R
import com.google.android.material.tabs.TabLayout

class FeedPagerTabSelectionListener(private val fragment: FeedPagerFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        try {
            fragment.binding!!.tabs.updateTabColor(tab, true)
            fragment.binding!!.tabs
                .getTabAt(if (tab != null) tab.getPosition() else 0)
                ?.setContentDescription(
                    fragment.context?.resources?.getString(
                        R.string.acc_section_tab_s,
                        fragment.sectionTitles[if (tab != null) tab.getPosition() else 0]
                    )
                )
            (fragment.feedFragments[if (tab != null) tab.getPosition() else 0] as FeedSectionFragment).resume()

            // Sent only after the page has resumed, so an exception earlier in the block also
            // skips this log.
            fragment.sendSectionChangesEventLogs()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        try {
            fragment.binding!!.tabs.updateTabColor(tab, false)
            fragment.binding!!.tabs
                .getTabAt(if (tab != null) tab.getPosition() else 0)
                ?.setContentDescription(
                    fragment.context?.resources?.getString(
                        R.string.acc_section_tab_ns,
                        fragment.sectionTitles[if (tab != null) tab.getPosition() else 0]
                    )
                )
            (fragment.feedFragments[if (tab != null) tab.getPosition() else 0] as FeedSectionFragment).pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // No-op
    }
}
