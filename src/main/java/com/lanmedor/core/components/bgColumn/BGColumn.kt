/*
 * Draws a vertical stack of child components, adding scrolling, a tap action and child spacing as
 * the decoded column model asks. When provideInputState is set, the column owns a new
 * FormController and provides it to its subtree, so form fields inside it register with and share
 * that controller.
 */
package com.lanmedor.core.components.bgColumn

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.lanmedor.core.components.BGComponentRegistry
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.bgForm.FormController
import com.lanmedor.core.components.bgForm.LocalFormController
import com.lanmedor.core.model.AnyCodable
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.utility.CommonComposables
import com.lanmedor.core.utility.LocalActionInterceptor

@Composable
fun BGColumn(model: BGComponentModel, registry: BGComponentRegistry, resolver: ContentResolver, layoutScope: Any) {
    val baseMod = model.layout.toModifier(layoutScope)
    val columnModel = model.layout?.let {
        try {
            AnyCodable.json.decodeFromJsonElement(BGColumnModel.serializer(), it.rawValue)
        } catch (_: Exception) { null }
    }
    val scrollMod = if (columnModel?.isScroll == true) baseMod.verticalScroll(rememberScrollState()) else baseMod
    val clickMod = model.action?.let { action ->
        val interceptor = LocalActionInterceptor.current
        // The lambda is remembered per interceptor and action, so the click handler stays the same
        // across recompositions until either one changes.
        with(CommonComposables) { scrollMod.bgClick(remember(interceptor, action) { { interceptor(action) } }) }
    } ?: scrollMod

    val column: @Composable () -> Unit = {
        Column(
            modifier = clickMod,
            verticalArrangement = Arrangement.spacedBy((columnModel?.spacing ?: 0).dp),
            horizontalAlignment = columnModel?.resolvedAlignment ?: Alignment.Start
        ) {
            model.children?.forEach { child -> registry.View(child, resolver, this) }
        }
    }
    if (columnModel?.provideInputState == true) {
        // With no keys, remember keeps one controller, and so the entered values, for as long as
        // this column stays in composition.
        val formController = remember { FormController() }
        CompositionLocalProvider(LocalFormController provides formController) { column() }
    } else {
        column()
    }
}
