package com.lanmedor.example

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import com.lanmedor.core.components.bgPage.RenderJsonComponent
import com.lanmedor.core.di.BGSdkInitializer
import com.lanmedor.lanmedor.SDKSettings

/** The host screen: the init result of each SDK, then a Compose area with a JSON-driven screen. */
class ExampleActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Example host"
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
            setContent { RenderJsonComponent(SCREEN, onAction = { println("host: action $it") }) }
        }
        // The view SDK's embeds join this column as further views.
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(status)
            addView(viewSdk)
            addView(screen)
        })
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
