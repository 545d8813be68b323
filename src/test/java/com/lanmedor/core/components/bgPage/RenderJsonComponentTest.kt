/*
 * Checks RenderJsonComponent and FormDemoPage against a started SDK, so the brand theme fetched at
 * init reaches what the JSON renderer draws. Each test starts the SDK and waits for the brand
 * config before composing. Text styles are read through the GetTextLayoutResult semantics action,
 * which hands back the style the text was laid out with.
 */
package com.lanmedor.core.components.bgPage

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import com.lanmedor.core.actions.UIAction
import com.lanmedor.core.components.composeTest
import com.lanmedor.core.di.SdkTestSupport.startSdk
import com.lanmedor.core.di.SdkTestSupport.waitForBrandConfig
import com.lanmedor.core.enums.BGFontType
import com.lanmedor.core.model.BGAction
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class RenderJsonComponentTest {
    @Test
    fun screenAfterInitDrawsWithTheBrandThemeAndTapsReachOnAction() {
        val component = startSdk()
        waitForBrandConfig(component)
        // The brand's bold family is read before composing. h1bold text must be drawn with this
        // family.
        val brandBold = component.themeRepoProvider().getTheme().fontFamily[BGFontType.BOLD]
        composeTest {
            val actions = mutableListOf<UIAction>()
            setContent {
                RenderJsonComponent(
                    """{"id": "r", "type": "vstack", "children": [
                         {"id": "t", "type": "text", "content_key_map": {"text": "user.name"}, "layout": {"text_style": "h1bold"}},
                         {"id": "d", "type": "date_picker", "config": {"field_id": "d"}, "content": {"placeholder": "When?"}},
                         {"id": "b", "type": "button", "content": {"text": "Tap me"}, "action": {"type": "open", "value": "promo"}}
                       ]}""",
                    contentJsonString = """{"user": {"name": "Ann"}}""",
                    onAction = { actions += it }
                )
            }
            val layouts = mutableListOf<TextLayoutResult>()
            // Each call appends one TextLayoutResult. layouts[0] is the bound name and layouts[1]
            // is the date picker's placeholder, so the order of these two calls fixes the indices.
            onNodeWithText("Ann").performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
            onNodeWithText("When?").performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
            assertEquals(brandBold, layouts[0].layoutInput.style.fontFamily)
            // The empty date picker draws its placeholder in this colour.
            assertEquals(Color(0xFF6E6E73), layouts[1].layoutInput.style.color)
            onNodeWithText("Tap me").performClick()
            assertEquals(listOf(BGAction(type = "open", value = "promo")), actions)
        }
    }

    @Test
    fun demoFormPageRendersTheBundledFormAndReportsItsSubmitResult() {
        waitForBrandConfig(startSdk())
        composeTest {
            setContent { FormDemoPage() }
            // Submitting the bundled form untouched fails its validation. The page reports that
            // result as a toast, which ShadowToast captures.
            onNodeWithText("Sign up").performClick()
            assertEquals("Please fix highlighted fields.", ShadowToast.getTextOfLatestToast())
        }
    }
}
