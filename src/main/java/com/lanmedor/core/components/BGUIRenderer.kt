/*
 * Maps component type strings to Compose renderers by filling a component registry in the
 * constructor, then draws a model by handing it to that registry. Every registration runs in init,
 * so the whole table exists before Render can be called. The stack, lazy list, form and visibility
 * host entries also receive the registry itself, while several other entries ignore one or more
 * lambda arguments.
 */
package com.lanmedor.core.components

import androidx.compose.runtime.Composable
import com.lanmedor.core.components.bgRow.BGRow
import com.lanmedor.core.components.bgColumn.BGColumn
import com.lanmedor.core.components.bgBox.BGBox
import com.lanmedor.core.components.bgColumn.BGLazyColumn
import com.lanmedor.core.components.bgForm.BGFormHost
import com.lanmedor.core.components.bgFormSubmitButton.BGFormSubmitButton
import com.lanmedor.core.components.bgVisibilityState.BGControlVisibilityHost
import com.lanmedor.core.components.bgSpacer.BGSpacer
import com.lanmedor.core.components.bgText.BGText
import com.lanmedor.core.components.bgTextBuilder.BGTextBuilder
import com.lanmedor.core.components.bgImage.BGImage
import com.lanmedor.core.components.bgButton.BGButton
import com.lanmedor.core.components.bgTextField.BGTextField
import com.lanmedor.core.components.bgDatePicker.BGDatePicker
import com.lanmedor.core.components.bgCheckbox.BGCheckbox
import com.lanmedor.core.components.bgRadioOption.BGRadioOption
import com.lanmedor.core.components.bgIconButton.BGIconButton
import com.lanmedor.core.model.BGComponentModel

open class BGUIRenderer(parent: BGComponentRegistry = BGComponentRegistry()) {
    /**
     * This is the same registry instance passed to the constructor, so the entries added in init
     * are visible to anyone else holding that instance.
     */
    val registry = parent

    init {
        // Layout
        parent.register("spacer") { c, _, sc -> BGSpacer(c, sc) }
        // These layout entries capture `parent`, the registry being filled, so their renderers can
        // reach the full type table.
        parent.register("hstack") { c, cr, sc -> BGRow(c, parent, cr, sc) }
        parent.register("vstack") { c, cr, sc -> BGColumn(c, parent, cr, sc) }
        parent.register("zstack") { c, cr, sc -> BGBox(c, parent, cr, sc) }
        parent.register("lazy_vstack") { c, cr, sc -> BGLazyColumn(c, parent, cr, sc) }
        
        // Text & Images
        parent.register("text") { c, cr, sc -> BGText(c, cr, sc) }
        parent.register("text_builder") { c, _, sc -> BGTextBuilder(c, sc) }
        parent.register("image") { c, cr, sc -> BGImage(c, cr, sc) }
        
        // Input Controls
        parent.register("button") { c, _, sc -> BGButton(c, sc) }
        parent.register("form") { c, cr, sc -> BGFormHost(c, parent, cr, sc) }
        parent.register("text_field") { c, cr, sc -> BGTextField(c, cr, sc) }
        // The date picker, spacer, button, text builder and icon button entries drop some lambda
        // arguments, so those renderers never receive them.
        parent.register("date_picker") { c, cr, _ -> BGDatePicker(c, cr) }
        parent.register("checkbox") { c, cr, sc -> BGCheckbox(c, cr, sc) }
        parent.register("radio_option") { c, cr, sc -> BGRadioOption(c, cr, sc) }
        parent.register("form_submit_button") { c, cr, sc -> BGFormSubmitButton(c, cr, sc) }
        
        parent.register("icon_button") { c, _, _ -> BGIconButton(c) }
        
        parent.register("visibility_state") { c, cr, sc -> BGControlVisibilityHost(c, parent, cr, sc) }
    }

    @Composable
    fun Render(component: BGComponentModel, resolver: ContentResolver) {
        // Lookup and drawing are done entirely by the registry; only the model and resolver are
        // forwarded.
        registry.View(component, resolver)
    }
}
