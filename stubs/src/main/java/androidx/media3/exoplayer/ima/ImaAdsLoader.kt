// Stand-in for androidx.media3.exoplayer.ima (the IMA ads loader for Media3; not served by a
// registry here): only the members this project calls. It is a Media3 AdsLoader that plays no ads:
// there is no ad server to reach, so each ad tag is answered with an ad playback state without ad
// groups (the content plays) and with a load error built from the IMA SDK's own AdError, reported
// to the AdErrorListener and to the media source. Callbacks arrive on the thread that starts the
// source (Media3 starts it on the main thread).
package androidx.media3.exoplayer.ima

import android.content.Context
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.AdViewProvider
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import java.io.IOException

@UnstableApi
class ImaAdsLoader private constructor(
    private val adEventListener: AdEvent.AdEventListener?,
    private val adErrorListener: AdErrorEvent.AdErrorListener?
) : AdsLoader {
    class Builder(context: Context) {
        private var adEventListener: AdEvent.AdEventListener? = null
        private var adErrorListener: AdErrorEvent.AdErrorListener? = null

        fun setAdEventListener(listener: AdEvent.AdEventListener) = apply { adEventListener = listener }

        fun setAdErrorListener(listener: AdErrorEvent.AdErrorListener) = apply { adErrorListener = listener }

        fun build() = ImaAdsLoader(adEventListener, adErrorListener)
    }

    var player: Player? = null
        private set

    override fun setPlayer(player: Player?) {
        this.player = player
    }

    override fun release() {
        player = null
    }

    /**
     * The content types are ignored here, whereas the Media3 IMA loader turns them into the list
     * of MIME types it accepts for ad media.
     */
    override fun setSupportedContentTypes(vararg contentTypes: Int) {}

    /**
     * Nothing here checks that setPlayer was called before start, whereas the Media3 IMA loader
     * fails a state check in start when no player was set.
     */
    override fun start(
        adsMediaSource: AdsMediaSource,
        adTagDataSpec: DataSpec,
        adsId: Any,
        adViewProvider: AdViewProvider,
        eventListener: AdsLoader.EventListener
    ) {
        eventListener.onAdPlaybackState(AdPlaybackState(adsId))
        val error = AdError(
            AdError.AdErrorType.LOAD,
            AdError.AdErrorCode.FAILED_TO_REQUEST_ADS,
            "No ad server for ${adTagDataSpec.uri}"
        )
        adErrorListener?.onAdError(object : AdErrorEvent {
            override fun getError() = error

            override fun getUserRequestContext(): Any = adsId
        })
        eventListener.onAdLoadError(AdsMediaSource.AdLoadException.createForAllAds(error), adTagDataSpec)
    }

    override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) {}

    override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) {}

    override fun handlePrepareError(
        adsMediaSource: AdsMediaSource,
        adGroupIndex: Int,
        adIndexInAdGroup: Int,
        exception: IOException
    ) {}
}
