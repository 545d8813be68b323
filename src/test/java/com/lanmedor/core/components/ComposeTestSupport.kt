/*
 * Holds shared helpers for the Compose tests in this package. composeTest registers
 * ComponentActivity with Robolectric's package manager before running the test body.
 * setJsonContent parses a component tree and renders it through BGPageUIRenderer, with the action
 * sink and theme supplied as composition locals.
 */
package com.lanmedor.core.components

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.v2.runComposeUiTest
import com.lanmedor.core.actions.UIAction
import com.lanmedor.core.components.bgPage.BGPageUIRenderer
import com.lanmedor.core.model.ThemeModel
import com.lanmedor.core.model.toBGComponentModelOrNull
import com.lanmedor.core.theme.LocalThemeModel
import com.lanmedor.core.utility.LocalActionInterceptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs [block] in a ComponentActivity, which the library manifest does not declare. */
@OptIn(ExperimentalTestApi::class)
fun composeTest(block: ComposeUiTest.() -> Unit) {
    val app = RuntimeEnvironment.getApplication()
    // addActivityIfNotPresent adds the entry at most once, so running many tests in one JVM never
    // duplicates it.
    shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    runComposeUiTest(block = block)
}

/** Renders [json] through the page renderer, with every action collected in [actions]. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.setJsonContent(
    json: String,
    actions: MutableList<UIAction>,
    content: String = "{}",
    theme: ThemeModel = ThemeModel(),
) {
    // requireNotNull fails at once with IllegalArgumentException when the JSON does not parse into
    // a component.
    val component = requireNotNull(json.toBGComponentModelOrNull())
    // content must be a JSON object, since jsonObject throws otherwise; the default "{}" is an
    // empty object.
    val resolver = ContentResolver(Json.parseToJsonElement(content).jsonObject)
    setContent {
        // Actions are appended in the order they are sent, which is what later checks with
        // single() and last() rely on.
        CompositionLocalProvider(LocalActionInterceptor provides { actions += it }, LocalThemeModel provides theme) {
            BGPageUIRenderer(null).Render(component, resolver)
        }
    }
}
