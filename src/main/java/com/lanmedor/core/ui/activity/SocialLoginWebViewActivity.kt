/*
 * Shows a social login page in a WebView and watches for navigation to
 * Constants.AUTH_REDIRECT_URI, where it takes the "code" query parameter and closes.
 * readIntentExtras must run before the WebView is set up, because it supplies both the url to load
 * and thirdPartyId, which picks the user agent. The code goes out in one of two ways: as a
 * KSSocialLoginEvent on EventBus when NavigatorRegistry.appNavigator is null, or otherwise as a
 * RESULT_OK intent extra. A progress dialog is shown before loading and dismissed when a page
 * finishes or fails.
 */
package com.lanmedor.core.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import com.lanmedor.core.R
import com.lanmedor.core.common.Constants
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.LoginProvider
import com.lanmedor.core.data.eventbus.KSSocialLoginEvent
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.databinding.ActivitySocialLoginWebViewBinding
import org.greenrobot.eventbus.EventBus
import java.net.URLDecoder

class SocialLoginWebViewActivity : AppCompatEmbedActivity(), View.OnClickListener {
    lateinit var binding: ActivitySocialLoginWebViewBinding
    /**
     * Stays "" when there is no "url" extra; otherwise it is normalised to carry a scheme.
     */
    var url: String? = ""
    /**
     * Compared with LoginProvider.GOOGLE.value to pick the user agent, and copied into the login
     * event.
     */
    var thirdPartyId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Utility.changeWindowStatusBarColor(this, com.lanmedor.core.R.color.colorWhite)
        binding = ActivitySocialLoginWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        readIntentExtras()

        // 24dp converted to pixels for the first two corner arguments; the other two stay square.
        val radiusPx = Utility.dpToPx(24f, this)
        binding.cvMainView.setCustomCornerRadius(
            radiusPx,
            radiusPx,
            0f,
            0f
        )

        // Dismissed by MyWebClient in onPageFinished or onReceivedError.
        BaseAPIService.showProgressDialog(this)

        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.minimumFontSize = 0
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.allowFileAccess = false
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.domStorageEnabled = true
        webSettings.loadsImagesAutomatically = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // Only the Google provider gets this fixed mobile Chrome user agent; other providers keep
        // the WebView default.
        if (thirdPartyId == LoginProvider.GOOGLE.value) {
            webSettings.userAgentString = "Mozilla/5.0 (Linux; Android 8.0; Pixel 2 Build/OPD3.170816.012) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/93.0.4577.82 Mobile Safari/537.36"
        }

        binding.webView.webChromeClient = WebChromeClient()
        // The client is set before loadUrl so the first load and every redirect pass through
        // shouldOverrideUrlLoading.
        binding.webView.webViewClient = MyWebClient()

        url?.let { binding.webView.loadUrl(it) }
        binding.imgBack.setOnClickListener(this)

        // System back and imgBack both finish with the same slide-in/slide-out pair.
        onBackPressedDispatcher.addCallback(this) { backManage() }
    }

    internal fun backManage() {
        finish()
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
    }

    override fun onClick(v: View?) {
        // imgBack is the only view given this listener, so other clicks fall through.
        if(v == binding.imgBack) {
            finish()
            overridePendingTransition(
                com.lanmedor.core.R.anim.slide_in_down,
                com.lanmedor.core.R.anim.slide_out_down
            )
        }
    }

    private fun readIntentExtras() {
        val bundle = intent.extras
        if (bundle != null) {
            if (bundle.containsKey("url")) {
                url = bundle.getString("url")
                if (!url!!.startsWith("http://") && !url!!.startsWith("https://")) {
                    url = "https://$url"
                }
            }
            if (bundle.containsKey("thirdPartyId")) {
                thirdPartyId = bundle.getString("thirdPartyId")
            }
        }
    }

    @Suppress("DEPRECATION")
    inner class MyWebClient : WebViewClient() {
        /**
         * Outer-activity reference used to read thirdPartyId from inside the client.
         */
        private val activity = this@SocialLoginWebViewActivity

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
            // A plain prefix match on the full URL string; any other URL is reloaded in this same
            // WebView.
            if (request.url?.toString()?.startsWith(Constants.AUTH_REDIRECT_URI) == true) {
                val m = Uri.parse(request.url.toString())
                var code = m.getQueryParameter("code")
                // The redirect carries no code when the user denies access
                if (code != null) {
                    code = URLDecoder.decode(code, "UTF-8")
                }
                // No app navigator means the result goes out as an event; otherwise it is returned
                // to the caller as an activity result.
                if (com.lanmedor.core.other.NavigatorRegistry.appNavigator == null) {
                    val kSSocialLoginEvent = KSSocialLoginEvent()
                    // A missing code becomes "" in the event, while the result intent at 256 can
                    // carry null.
                    kSSocialLoginEvent.code = code ?: ""
                    kSSocialLoginEvent.thirdPartyId = activity.thirdPartyId ?: ""
                    EventBus.getDefault().post(kSSocialLoginEvent)
                } else {
                    val intent1 = Intent()
                    intent1.putExtra("code", code)
                    // The result is set before finish() so the caller receives it with RESULT_OK
                    // even when code is null.
                    setResult(Activity.RESULT_OK, intent1)
                }

                finish()
                overridePendingTransition(
                    com.lanmedor.core.R.anim.slide_in_down,
                    com.lanmedor.core.R.anim.slide_out_down
                )
            } else {
                // Loading the request in this WebView and returning true keeps every navigation
                // inside the activity instead of handing it to another app.
                view?.loadUrl(request.url.toString())
            }
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Runs for every page that finishes, so it is called again after each redirect load.
            BaseAPIService.dismissProgressDialog()
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // An error on any request also dismisses the dialog, so it cannot stay up when a load
            // fails.
            BaseAPIService.dismissProgressDialog()
        }


    }
}
