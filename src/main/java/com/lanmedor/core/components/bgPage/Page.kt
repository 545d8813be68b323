package com.lanmedor.core.components.bgPage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.lanmedor.core.actions.UIAction

/**
 * Page
 *
 * A lightweight composable entry point for rendering a UI defined by a JSON
 * raw resource.
 *
 * The resource is read once as UTF-8 text and handed to [RenderJsonComponent],
 * together with an optional [UIAction] listener.
 *
 * @param jsonFile Resource ID of the JSON layout file located in the `res/raw` folder.
 * @param onAction Optional callback to handle UI actions triggered from the
 *                 rendered components.
 *
 * @see RenderJsonComponent
 * @see UIAction
 */
@Composable
fun Page(jsonFile: Int, onAction: ((UIAction) -> Unit)? = null) {
    val context = LocalContext.current

    // Not keyed on jsonFile, so passing a different resource later keeps showing the first file's
    // text.
    val jsonString = remember {
        context.resources.openRawResource(jsonFile)
            .bufferedReader(Charsets.UTF_8)
            .use { it.readText() }
    }
    // Parsing and rendering are left to RenderJsonComponent; this only supplies the text.
    RenderJsonComponent(
        jsonString = jsonString,
        onAction = onAction
    )

}
