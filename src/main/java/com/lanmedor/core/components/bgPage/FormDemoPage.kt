/*
 * Demo screen that decodes a raw JSON resource into a component model and renders it with the page
 * renderer from the internal component. Form results reach a toast listener through a composition
 * local.
 */
package com.lanmedor.core.components.bgPage

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.bgForm.FormSubmitResult
import com.lanmedor.core.components.bgForm.LocalFormSubmitResultListener
import com.lanmedor.core.di.provideInternalComponent
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.v3.core.R
import com.rudderstack.sdk.kotlin.core.internals.models.emptyJsonObject
import kotlinx.serialization.json.Json

@Composable
fun FormDemoPage() {
    val context = LocalContext.current

    // The read and the decode are both remembered, so they run once per composition rather than on
    // every recomposition. Malformed JSON throws at the decode and is not caught.
    val jsonString = remember {
        context.resources.openRawResource(R.raw.json_input_comp)
            .bufferedReader(Charsets.UTF_8)
            .use { it.readText() }
    }

    val model = remember {
        Json.decodeFromString<BGComponentModel>(jsonString)
    }

    val renderer = remember {
        provideInternalComponent().pageUiRenderer()
    }

    // Keyed on context, so the listener that shows toasts with the current context is rebuilt only
    // when the context changes.
    val listener: (FormSubmitResult) -> Unit = remember(context) {
        { result ->
            when (result) {
                is FormSubmitResult.Success ->
                    Toast.makeText(context, "Submitted: ${result.values}", Toast.LENGTH_LONG).show()
                is FormSubmitResult.Failure ->
                    Toast.makeText(context, "Please fix highlighted fields.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Components rendered inside this block read the listener from LocalFormSubmitResultListener.
    // The resolver starts from an empty JSON object.
    CompositionLocalProvider(LocalFormSubmitResultListener provides listener) {
        renderer.Render(model, ContentResolver(emptyJsonObject))
    }
}
