/*
 * Runs a full-screen embedded video feed: onCreate copies launch extras into fields, then either
 * adds a new FeedEmbedFragment or, after recreation, finds the one the fragment manager restored.
 * Each lifecycle step (open, focus, resume, pause, close) is reported to
 * SDKSettings.playerCallback when one is set. Every back press goes through manageBack, which
 * posts a CarouselMinimisedEvent if the fragment supplies a PIP model, tells the fragment, then
 * finishes with a slide-down exit.
 */
package com.lanmedor.core.ui.activity

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.data.eventbus.CarouselMinimisedEvent
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.databinding.ActivityFeedEmbedBinding
import com.lanmedor.core.ui.fragment.FeedEmbedFragment
import org.greenrobot.eventbus.EventBus

class FeedEmbedActivity : AppCompatActivity() {

    private var embedFragment: FeedEmbedFragment? = null


    /**
     * Feed start index handed to FeedEmbedFragment.newInstance; stays 0 when the intent has no
     * extras.
     */
    private var position = 0
    /**
     * embedId and uniqueId stay empty without extras and are later packed into the EPIdentityModel
     * that manageBack posts.
     */
    var embedId = ""
    var uniqueId = ""
    var interactionDeepLink = ""
    var isDirectDeepLinkEnabled: Boolean = false
    var ssoToken: String = ""
    private var chainedVideoPlay: Boolean = false


    /**
     * Null when there are no extras or no "params" entry.
     */
    var params: HashMap<String, Any>? = null


    var isShowProfileEnabled: Boolean = false
    var isDirectDeepLinkWithLoginEnabled: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityFeedEmbedBinding =
            ActivityFeedEmbedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Utility.changeWindowStatusBarColor(this, com.lanmedor.core.R.color.secondaryMain)

        val bundle = intent?.extras
        if (bundle != null) {
            position = bundle.getInt("position", 0)
            embedId = bundle.getString("embedId", "") ?: ""
            uniqueId = bundle.getString("uniqueId", "") ?: ""
            interactionDeepLink = bundle.getString("interactionDeepLink", "") ?: ""
            isDirectDeepLinkEnabled = bundle.getBoolean("isDirectDeepLinkEnabled", false)
            ssoToken = bundle.getString("ssoToken", "") ?: ""
            chainedVideoPlay = bundle.getBoolean("chainedVideoPlay", false)

            // API 33 added the class-checked overload; only the HashMap type is checked, so the
            // String/Any cast of the entries is unchecked on both paths.
            params = if (Build.VERSION.SDK_INT >= 33)
                bundle.getSerializable("params", HashMap::class.java) as HashMap<String, Any>?
            else
                bundle.getSerializable("params") as HashMap<String, Any>?

            isShowProfileEnabled = bundle.getBoolean("isShowProfileEnabled", false)
            isDirectDeepLinkWithLoginEnabled =
                bundle.getBoolean("isDirectDeepLinkWithLoginEnabled", false)
        }

        // After recreation the restored fragment already sits in rlMain, so adding another would
        // stack a duplicate; the safe cast yields null if a different fragment is there.
        if (savedInstanceState != null) {
            embedFragment = supportFragmentManager.findFragmentById(com.lanmedor.core.R.id.rlMain) as? FeedEmbedFragment
        } else {
            embedFragment = FeedEmbedFragment.newInstance(position, chainedVideoPlay)
            embedFragment?.let {
                supportFragmentManager.beginTransaction().add(com.lanmedor.core.R.id.rlMain, it).addToBackStack("EmbedFeed").commit()
            }
        }

        // This callback takes over the system back press, so back never just pops the "EmbedFeed"
        // entry; it always finishes the activity through manageBack.
        onBackPressedDispatcher.addCallback(this) { manageBack() }


        SDKSettings.playerCallback?.onFullScreenOpen(GenuinAudioManager.isMuted(), this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        embedFragment?.onConfigurationChange()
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
        // Audio focus is handled only when muted or when the fragment reports a paused video; with
        // no fragment, paused counts as false.
        if (GenuinAudioManager.isMuted() || (embedFragment?.isVideoPaused() ?: false))
            GenuinAudioManager.manageAudioFocus(false, true)

        // Mute and paused states are read again here, after manageAudioFocus, so the close
        // callback reports the state as it stands at that point.
        SDKSettings.playerCallback?.onFullScreenClose(
            GenuinAudioManager.isMuted(),
            embedFragment?.isVideoPaused() ?: false,
            this
        )
        super.onDestroy()
    }

    fun manageBack() {
        // Null when there is no fragment or it has no PIP model; in that case no minimised event
        // is posted.
        val pipPlayerModel = embedFragment?.getPIPModelForPlayer()
        if (pipPlayerModel != null) {
            val carouselMinimisedEvent = CarouselMinimisedEvent()
            carouselMinimisedEvent.epIdentityModel = EPIdentityModel(embedId, uniqueId)
            carouselMinimisedEvent.pipPlayerModel = pipPlayerModel
            EventBus.getDefault().post(carouselMinimisedEvent)
        }
        // The fragment is told about the back press before finish(), while it is still attached.
        embedFragment?.setBackPressed()
        finish()
        // 0 means no enter animation for the activity shown underneath; only this screen slides
        // down.
        overridePendingTransition(
            0,
            com.lanmedor.core.R.anim.slide_out_down
        )
    }
}
