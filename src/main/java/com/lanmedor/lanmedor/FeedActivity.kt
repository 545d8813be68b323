/*
 * Hosts one FeedFragment in the activity layout, reusing the fragment restored after recreation or
 * adding a new one, and routes back presses to it. Back goes to the fragment's manageBackPress
 * while its child fragment manager holds back stack entries; otherwise the activity finishes.
 */
package com.lanmedor.lanmedor

import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity

class FeedActivity : AppCompatActivity() {

    lateinit var feedFragment: FeedFragment

    /**
     * The getter always yields 0 and reads no state.
     */
    val currentIndex
        get() = 0

    fun switchProfileWithBrand(redirect: Boolean) {
    }

    fun shouldVideoPlay(): Boolean {
        return true
    }

    fun hideProfileRedDot() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.lanmedor.core.R.layout.activity_feed_sdk)

        // Create and add FeedFragment programmatically; a recreated activity keeps the restored one
        val restored = supportFragmentManager.findFragmentById(com.lanmedor.core.R.id.fragmentContainer) as? FeedFragment
        if (savedInstanceState != null && restored != null) {
            feedFragment = restored
        } else {
            feedFragment = FeedFragment()
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.add(com.lanmedor.core.R.id.fragmentContainer, feedFragment)
            transaction.addToBackStack("feedFragment")
            transaction.commit()
        }

        // An enabled callback replaces the default back handling, so finishing the activity must
        // happen explicitly in backManage.
        onBackPressedDispatcher.addCallback(this) {
            backManage()
        }
    }

    fun backManage(){
        // backManage is public and can run before onCreate assigns feedFragment, so an unassigned
        // fragment just finishes the activity.
        if (::feedFragment.isInitialized) {
            val hasChild = feedFragment.childFragmentManager.backStackEntryCount > 0
            if (hasChild) {
                feedFragment.manageBackPress()
            } else {
                finish()
            }

        }else{
            finish()
        }
    }
}
