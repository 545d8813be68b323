/*
 * Shows a full-screen feed: onCreate reads the launch extras, finds or builds the placement's
 * EmbedViewModel, then attaches one feed fragment under the tag "STYLED_FEED". For the IH video
 * layout it forces audio on and keeps the earlier status so manageBack can put it back. Going back
 * posts a CarouselMinimisedEvent when the fragment gives a PIP model, tells the fragment, and
 * finishes. Lifecycle events are passed on to SDKSettings.playerCallback, and contextual params
 * are saved as indexed key/value pairs and parsed again when the activity is recreated.
 */
package com.lanmedor.core.ui.activity

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.EmbedPlacementLoadStatus
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.core.enums.VideoLayoutType
import com.lanmedor.core.data.eventbus.CarouselMinimisedEvent
import com.lanmedor.core.data.model.EmbedViewModel
import com.lanmedor.core.data.viewmodel.PlacementManager
import com.lanmedor.core.databinding.ActivityThemedFeedBinding
import com.lanmedor.core.ui.fragment.FeedPagerFragment
import com.lanmedor.core.ui.fragment.FeedSectionFragment
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

class ThemedFeedActivity : AppCompatEmbedActivity() {
    private lateinit var binding: ActivityThemedFeedBinding

    private var position: Int = 0
    var interactionDeepLink: String = ""
    var isDirectDeepLinkEnabled: Boolean = false
    var ssoToken: String = ""
    var params: HashMap<String, Any>? = null
    var isShowProfileEnabled: Boolean = false
    var isDirectDeepLinkWithLoginEnabled: Boolean = false
    private var pagerFragment: FeedPagerFragment? = null
    private var sectionFragment: FeedSectionFragment? = null
    private var chainedVideoPlay = false
    /**
     * The audio status from before the IH unmute; it stays MUTED unless onCreate overwrites it.
     */
    private var audioStatus: FeedAudioStatus = FeedAudioStatus.MUTED
    /**
     * When true, manageBack leaves the current audio status alone.
     */
    var hasUserModifiedAudioState: Boolean = false
    private var embedViewModel: EmbedViewModel? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utility.changeWindowStatusBarColor(this, R.color.colorBlack)
        binding = ActivityThemedFeedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // After recreation, read the copy of the launch extras that onSaveInstanceState stored
        // under "intent_extras", so both paths use the same keys.
        if (savedInstanceState == null) {
            restoreState(intent.extras)
        } else {
            restoreState(savedInstanceState.getBundle("intent_extras"))
        }

        // This runs after restoreState because it needs the three current ids that restoreState
        // sets.
        embedViewModel = PlacementManager.getInstance()?.getViewModelBaseOnPlacementId(currentPlacementId, currentStyleId, currentUniqueId)
        if (embedViewModel == null) {
            createViewModel(savedInstanceState)
        }

        // --- Force UNMUTE for IH video layout ---
        if(isIhVideoLayout()) {
            // Take the status before it is overwritten, so manageBack has the value to restore.
            audioStatus = GenuinAudioManager.currentAudioStatus
            GenuinAudioManager.setCurrentAudioStatus(FeedAudioStatus.UNMUTED, chainedVideoPlay, true, false)
        }
        // Placements with sections use the pager fragment, others a single section fragment
        val restoredFragment = supportFragmentManager.findFragmentByTag("STYLED_FEED")
        // After recreation the fragment manager has already re-added the tagged fragment, and
        // reusing it avoids stacking a second feed in the same frame.
        if (restoredFragment is FeedPagerFragment) {
            pagerFragment = restoredFragment
        } else if (restoredFragment is FeedSectionFragment) {
            sectionFragment = restoredFragment
        } else if (embedViewModel?.placementModel?.hasSection == true) {
            pagerFragment = FeedPagerFragment.newInstance(position, chainedVideoPlay)
            supportFragmentManager.beginTransaction().add(binding.frame.id, pagerFragment!!, "STYLED_FEED").commit()
        } else {
            // Section index 0 is used because this placement has no sections.
            sectionFragment = FeedSectionFragment.newInstance(0, chainedVideoPlay, position, interactionDeepLink, isDirectDeepLinkEnabled, ssoToken, params, isDirectDeepLinkWithLoginEnabled)
            supportFragmentManager.beginTransaction().add(binding.frame.id, sectionFragment!!, "STYLED_FEED").commit()
        }

        // Replaces the default back handling, which would finish without posting the event or
        // restoring audio.
        onBackPressedDispatcher.addCallback {
            manageBack()
        }

        SDKSettings.playerCallback?.onFullScreenOpen(GenuinAudioManager.isMuted, this)
    }

    private fun manageBack() {
        // The pager fragment takes priority when it is set.
        val pipPlayerModel = if (pagerFragment != null) {
            pagerFragment?.getPIPModelForPlayer()
        } else {
            sectionFragment?.getPIPModelForPlayer()
        }

        // The event is posted only when the fragment reports a PIP model.
        if (pipPlayerModel != null) {
            val carouselMinimisedEvent = CarouselMinimisedEvent()
            carouselMinimisedEvent.epIdentityModel = getEPIdentityModel()
            carouselMinimisedEvent.pipPlayerModel = pipPlayerModel
            EventBus.getDefault().post(carouselMinimisedEvent)
        }

        val feedFragment = sectionFragment
        // The audio is restored only when the section fragment is the host, so a pager-hosted IH
        // feed stays unmuted after closing; the second argument here is whether the video is still
        // playing.
        if (!hasUserModifiedAudioState && isIhVideoLayout() && feedFragment != null) {
            GenuinAudioManager.setCurrentAudioStatus(audioStatus, !feedFragment.isVideoPaused, true, false)
        }
        // Each branch of onCreate sets exactly one of the two fragments, so only that one is told
        // about the back press.
        pagerFragment?.setBackPressed()
            ?: sectionFragment?.setBackPressed()

        finish()
        // The activity closes with no enter animation and slides out downwards.
        overridePendingTransition(0, R.anim.slide_out_down)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the section fragment is told about configuration changes.
        sectionFragment?.onConfigurationChange()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        SDKSettings.playerCallback?.onFullScreenWindowFocusChanged(hasFocus, this)
    }

    override fun onResume() {
        super.onResume()
        SDKSettings.playerCallback?.onFullScreenResume(this)
    }

    override fun onPause() {
        SDKSettings.playerCallback?.onFullScreenPause(this)
        super.onPause()
    }

    override fun onDestroy() {
        // Audio focus is released when the feed ended muted or paused.
        if (GenuinAudioManager.isMuted || sectionFragment?.isVideoPaused == true) {
            GenuinAudioManager.manageAudioFocus(false, true)
        }

        SDKSettings.playerCallback?.onFullScreenClose(GenuinAudioManager.isMuted, sectionFragment?.isVideoPaused == true, this)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The original extras are stored so restoreState can read them again on recreation.
        outState.putBundle("intent_extras", intent?.extras)
        // Example: params {"bi":"ih","x":[1]} give context_size 2, context0 = ["bi","ih"] and
        // context1 = ["x","[1]"], in the map's key order.
        val countContextualParam = embedViewModel?.contextualParams?.size ?: 0
        outState.putInt("context_size", countContextualParam)
        embedViewModel?.contextualParams?.keys?.forEachIndexed { index, key ->
            outState.putStringArrayList("context$index", arrayListOf(key.toString(), embedViewModel?.contextualParams?.get(key)?.toString()))
        }
    }

    // Checks if videoLayoutId is "IH" from params, placementModel, or brandConfigs
    private fun isIhVideoLayout(): Boolean {
        if (embedViewModel?.placementModel?.environments?.app?.configureView?.videoLayoutId == VideoLayoutType.IH.value) return true
        if (SDKSettings.brandConfigs?.videoLayoutId == VideoLayoutType.IH.value) return true
        // The match is against the exact lowercase string "ih".
        if (embedViewModel?.contextualParams?.get("bi") == "ih") return true
        return false
    }

    private fun createViewModel(savedInstanceState: Bundle?) {
        embedViewModel = EmbedViewModel()
        embedViewModel?.placementId = currentPlacementId
        embedViewModel?.styleId = currentStyleId
        embedViewModel?.uniqueId = currentUniqueId
        // Restore contextual params saved in onSaveInstanceState
        if (savedInstanceState != null) {
            try {
                val jsonData: HashMap<String, Any?> = HashMap()
                val contextSize = savedInstanceState.getInt("context_size", 0)
                // The loop is empty when nothing was saved, which leaves an empty map.
                for (i in 0..<contextSize) {
                    val key = savedInstanceState.getStringArrayList("context$i")?.get(0) ?: ""
                    // A null saved value becomes "", which fails both JSON parses and is kept as
                    // the empty string.
                    val value = savedInstanceState.getStringArrayList("context$i")?.get(1) ?: ""
                    try {
                        // Each value is tried as an array, then as an object, then kept as raw
                        // text. For example, "[1]" becomes a JSONArray, "{\"a\":1}" becomes a
                        // JSONObject and "ih" stays a String.
                        jsonData[key] = JSONArray(value)
                    } catch (ex: Exception) {
                        try {
                            jsonData[key] = JSONObject(value)
                        } catch (ex2: Exception) {
                            jsonData[key] = value
                        }
                    }
                }
                embedViewModel?.contextualParams = jsonData
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        embedViewModel?.embedStatus = EmbedPlacementLoadStatus.IN_PROGRESS
        // Update Master details
        val updateMaster = PlacementManager.getInstance()?.masterEmbedFeedArr
        // The model is registered only when PlacementManager has an instance.
        if (embedViewModel != null && updateMaster != null) updateMaster.add(embedViewModel!!)
    }

    private fun restoreState(intentExtras: Bundle?) {
        // A null bundle leaves every field at its default.
        intentExtras?.let {
            chainedVideoPlay = it.getBoolean("chainedVideoPlay")
            position = it.getInt("position")
            // A missing id becomes the empty string.
            currentPlacementId = it.getString("placementId") ?: ""
            currentStyleId = it.getString("styleId") ?: ""
            currentUniqueId = it.getString("uniqueId") ?: ""
            interactionDeepLink = it.getString("interactionDeepLink") ?: ""
            isDirectDeepLinkEnabled = it.getBoolean("isDirectDeepLinkEnabled")
            ssoToken = it.getString("ssoToken") ?: ""
            // From API 33 the typed getSerializable is used, and older versions use the untyped
            // call; both are cast without a check to the map type.
            params = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("params", HashMap::class.java) as HashMap<String, Any>?
            } else {
                it.getSerializable("params") as HashMap<String, Any>?
            }
            isShowProfileEnabled = it.getBoolean("isShowProfileEnabled")
            isDirectDeepLinkWithLoginEnabled = it.getBoolean("isDirectDeepLinkWithLoginEnabled")
        }
    }

}
