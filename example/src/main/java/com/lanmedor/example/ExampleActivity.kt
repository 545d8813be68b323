/*
 * Builds the host screen in code: two status lines, a button, an embed view, a placement view and
 * a Compose area, stacked in a vertical LinearLayout inside a ScrollView. The status lines read
 * the brand configs of the two SDKs once, when the activity is created. The button hands the
 * activity to the view SDK, which opens its feed. The embed and placement views get their ids and
 * the activity through builder calls, are attached, and only then start loading. The Compose area
 * draws SCREEN and prints every action it reports.
 */
package com.lanmedor.example

import android.os.Bundle
import android.view.ViewGroup.LayoutParams
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import com.lanmedor.core.components.bgPage.RenderJsonComponent
import com.lanmedor.core.di.BGSdkInitializer
import com.lanmedor.core.ui.customview.embed.GenuinEmbedView
import com.lanmedor.core.ui.customview.embed.GenuinPlacementView
import com.lanmedor.lanmedor.GenuinSDK
import com.lanmedor.lanmedor.SDKSettings

/**
 * The host screen: the init result of each SDK, a button that opens the view SDK's full-screen
 * feed, a feed embed and a placement (ids the stand-in server knows), then a Compose area with a
 * JSON-driven screen.
 */
class ExampleActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Example host"
        // brandConfigs may still be null while init is running, so the fallback text is shown. It
        // is never refreshed afterwards.
        val brand = BGSdkInitializer.component().sdkSettingsProvider().brandConfigs
        val status = TextView(this).apply {
            text = brand?.let { "SDK ready: ${it.name} (brand ${it.brandId})" } ?: "SDK: no brand config yet"
            setPadding(32, 32, 32, 16)
        }
        val viewSdk = TextView(this).apply {
            text = SDKSettings.getBrandConfigs()?.let { "View SDK ready: ${it.name} (brand ${it.brandId})" } ?: "View SDK: no brand config"
            setPadding(32, 0, 32, 16)
        }
        val screen = ComposeView(this).apply {
            // Every action from the JSON screen, such as the "cta" button's open action, is only
            // printed.
            setContent { RenderJsonComponent(SCREEN, onAction = { println("host: action $it") }) }
        }
        val openFeed = Button(this).apply {
            text = "Open the full-screen feed"
            setOnClickListener { GenuinSDK.loadSDK(this@ExampleActivity) }
        }
        val embed = GenuinEmbedView(this).setEmbedParams("embed-ads").withActivity(this)
        val placement = GenuinPlacementView(this).setPlacementParams("placement-home", "style-grid").setActivity(this)
        setContentView(ScrollView(this).apply {
            addView(LinearLayout(this@ExampleActivity).apply {
                orientation = LinearLayout.VERTICAL
                addView(status)
                addView(viewSdk)
                addView(openFeed)
                // The embed height is 400 dp converted to pixels: at xhdpi density 2.0 that is 800
                // px. The placement gets a raw 400 px.
                addView(embed, LayoutParams(LayoutParams.MATCH_PARENT, (400 * resources.displayMetrics.density).toInt()))
                addView(placement, LayoutParams(LayoutParams.MATCH_PARENT, 400))
                addView(screen)
            })
        })
        // Loading starts only after both views are in the view hierarchy.
        embed.load()
        placement.load()
    }

    companion object {
        /** A plain screen in the renderer's JSON: text, image, button. */
        const val SCREEN = """
            {"id": "screen", "type": "vstack", "layout": {"spacing": 12, "padding": {"leading": 16, "top": 8, "trailing": 16, "bottom": 16}}, "children": [
              {"id": "title", "type": "text", "content": {"text": "Welcome to the example host"}, "layout": {"text_style": "h2bold"}},
              {"id": "logo", "type": "image", "content": {"image_asset": "ic_genuin_blue_logo"}, "layout": {"size": {"width": 96, "height": 96}}},
              {"id": "body", "type": "text", "content": {"text": "This screen is drawn by RenderJsonComponent from JSON."}},
              {"id": "cta", "type": "button", "content": {"text": "Open the feed"}, "action": {"type": "open", "value": "feed"}}
            ]}
        """
    }
}
