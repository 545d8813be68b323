/*
 * Renders JSON screen definitions through setJsonContent in a Robolectric Compose test and checks
 * the result by visible text. The shared screen covers a text bound to content data, a fixed-width
 * row holding a spacer and a button, a lazy list, and a visibility group. Actions from taps
 * collect in the list passed to setJsonContent and are compared as BGAction values.
 */
package com.lanmedor.core.components.bgPage

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import com.lanmedor.core.actions.UIAction
import com.lanmedor.core.components.composeTest
import com.lanmedor.core.components.setJsonContent
import com.lanmedor.core.model.BGAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class JsonScreenTest {
    /**
     * content_key_map binds the greeting to user.name in the content JSON, and the inline
     * "fallback" text stands in when that value is null. The visibility_state node lists only "on"
     * as active, so the child marked "on" is shown and the child marked "off" is left out.
     */
    private val screen = """
        {"id": "root", "type": "vstack", "layout": {"spacing": 8}, "children": [
          {"id": "greet", "type": "text", "content_key_map": {"text": "user.name"}, "content": {"text": "fallback"}},
          {"id": "row", "type": "hstack", "layout": {"size": {"width": 300}}, "children": [
            {"id": "logo", "type": "image", "content": {"image_asset": "ic_genuin_blue_logo"}, "layout": {"size": {"width": 24, "height": 24}}},
            {"id": "gap", "type": "spacer", "layout": {"weight": 1}},
            {"id": "cta", "type": "button", "content": {"text": "Tap me"}, "action": {"type": "open", "value": "promo"}}
          ]},
          {"id": "list", "type": "lazy_vstack", "layout": {"size": {"height": 200}}, "children": [
            {"id": "i1", "type": "text", "content": {"text": "Item 1"}},
            {"id": "i2", "type": "text", "content": {"text": "Item 2"}}
          ]},
          {"id": "vis", "type": "visibility_state", "config": {"active_control_visibility_states": ["on"]}, "children": [
            {"id": "shown", "type": "zstack", "config": {"visibility_state": "on"}, "children": [
              {"id": "s", "type": "text", "content": {"text": "Shown"}}
            ]},
            {"id": "hidden", "type": "text", "config": {"visibility_state": "off"}, "content": {"text": "Hidden"}}
          ]}
        ]}
    """

    @Test
    fun jsonScreenRendersBoundContentAndButtonTapReachesOnAction() = composeTest {
        val actions = mutableListOf<UIAction>()
        setJsonContent(screen, actions, content = """{"user": {"name": "Ann"}}""")

        // The bound value replaces the fallback. The hidden child must be absent from the tree,
        // not merely invisible.
        onNodeWithText("Ann").assertIsDisplayed()
        onNodeWithText("fallback").assertDoesNotExist()
        onNodeWithText("Item 2").assertIsDisplayed()
        onNodeWithText("Shown").assertIsDisplayed()
        onNodeWithText("Hidden").assertDoesNotExist()

        // The row is 300 dp wide and the weighted spacer takes all the leftover room, so the
        // button's right edge lands at exactly 300 dp.
        assertEquals(300.dp, onNodeWithText("Tap me").getUnclippedBoundsInRoot().right)
        onNodeWithText("Tap me").performClick()
        // One tap yields exactly one action, built from the button's action type and value.
        assertEquals(listOf(BGAction(type = "open", value = "promo")), actions)
    }

    @Test
    fun listItemsWithANullPlacementIdKeepTheirOwnKeys() = composeTest {
        // Both children carry an explicit null placement_id. The second item showing means each
        // child still got a distinct key in the lazy list.
        setJsonContent("""{"id": "list", "type": "lazy_vstack", "layout": {"size": {"height": 200}}, "children": [
            {"id": "i1", "type": "text", "content": {"text": "Item 1", "placement_id": null}},
            {"id": "i2", "type": "text", "content": {"text": "Item 2", "placement_id": null}}
        ]}""", mutableListOf())
        onNodeWithText("Item 2").assertIsDisplayed()
    }

    @Test
    fun aNullBoundValueFallsBackToTheInlineText() = composeTest {
        // A JSON null at the bound path must not render as the word "null"; the inline text shows
        // instead.
        setJsonContent(screen, mutableListOf(), content = """{"user": {"name": null}}""")

        onNodeWithText("fallback").assertIsDisplayed()
        onNodeWithText("null").assertDoesNotExist()
    }
}
