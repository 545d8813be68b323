/*
 * Renders a small JSON page through setJsonContent with a custom ThemeModel. It checks that brand
 * colours and fonts reach text components, that the drawable registry resolves names to core
 * resources, and that an icon button emits a close action. textLayout reads a node's laid-out text
 * style through the GetTextLayoutResult semantics action.
 */
package com.lanmedor.core.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontFamily
import com.lanmedor.core.actions.AuthAction
import com.lanmedor.core.actions.UIAction
import com.lanmedor.core.drawable.DrawableFactory
import com.lanmedor.core.drawable.DrawableRegistry
import com.lanmedor.core.enums.BGDrawables
import com.lanmedor.core.enums.BGFontType
import com.lanmedor.core.enums.DrawableProviderModules
import com.lanmedor.core.model.SecondaryColorModel
import com.lanmedor.core.model.ThemeModel
import com.lanmedor.v3.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class BrandingTest {
    @Test
    fun brandThemeReachesComponentsAndDrawablesResolveThroughTheRegistry() = composeTest {
        // init is called before any lookup, so the registry is filled when IC_CLOSE is resolved to
        // R.drawable.ic_close for the core module.
        DrawableFactory.init()
        assertEquals(R.drawable.ic_close, DrawableRegistry.getDrawable(BGDrawables.IC_CLOSE, DrawableProviderModules.CORE_MODULE))

        val brand = ThemeModel().apply {
            secondary = SecondaryColorModel().apply { secondary500 = "#FF00AA" }
            // Only the bold family is replaced, so text styled h1bold is expected to come out
            // Monospace.
            fontFamily[BGFontType.BOLD] = FontFamily.Monospace
        }
        val actions = mutableListOf<UIAction>()
        setJsonContent(
            """{"id": "r", "type": "vstack", "children": [
                 {"id": "t", "type": "text", "content": {"text": "Brand title"}, "layout": {"text_style": "h1bold"}},
                 {"id": "d", "type": "date_picker", "config": {"field_id": "d"}, "content": {"placeholder": "When?"}},
                 {"id": "x", "type": "icon_button", "content": {"image_asset": "ic_close"}}
               ]}""",
            actions, theme = brand
        )

        assertEquals(FontFamily.Monospace, textLayout("Brand title").layoutInput.style.fontFamily)
        // The date picker's placeholder takes secondary500 as its colour: "#FF00AA" becomes
        // Color(0xFFFF00AA), with full alpha.
        assertEquals(Color(0xFFFF00AA), textLayout("When?").layoutInput.style.color)
        // An icon button with image_asset ic_close carries the description "Close Button", and
        // clicking it sends AuthAction.CloseAction to the interceptor.
        onNodeWithContentDescription("Close Button").performClick()
        assertTrue(actions.single() is AuthAction.CloseAction)
    }

    private fun ComposeUiTest.textLayout(text: String): TextLayoutResult {
        val results = mutableListOf<TextLayoutResult>()
        // The action fills the given list. Its first entry is the node's current layout, which
        // holds the resolved TextStyle.
        onNodeWithText(text).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(results) }
        return results.first()
    }
}
