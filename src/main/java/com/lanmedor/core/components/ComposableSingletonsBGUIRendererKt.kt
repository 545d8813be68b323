/*
 * Holds eleven composable lambdas that share one signature (a BGComponentModel, a ContentResolver
 * and a scope typed as Any), so any of them can stand in where that function type is expected.
 * Each lambda calls one BG component and passes on only the arguments that component takes,
 * ignoring the rest. Because they are vals of an object, each lambda is built once and the same
 * instance is reused every time it is read. The scope is handed on as Any with no cast here.
 */
package com.lanmedor.core.components

import androidx.compose.runtime.Composable
import com.lanmedor.core.components.bgButton.BGButton
import com.lanmedor.core.components.bgCheckbox.BGCheckbox
import com.lanmedor.core.components.bgDatePicker.BGDatePicker
import com.lanmedor.core.components.bgFormSubmitButton.BGFormSubmitButton
import com.lanmedor.core.components.bgIconButton.BGIconButton
import com.lanmedor.core.components.bgImage.BGImage
import com.lanmedor.core.components.bgRadioOption.BGRadioOption
import com.lanmedor.core.components.bgSpacer.BGSpacer
import com.lanmedor.core.components.bgText.BGText
import com.lanmedor.core.components.bgTextBuilder.BGTextBuilder
import com.lanmedor.core.components.bgTextField.BGTextField
import com.lanmedor.core.model.BGComponentModel

/**
 * The dollar sign in the name means Kotlin code must write it in backticks to refer to this
 * object.
 */
object `ComposableSingletons$BGUIRendererKt` {
    /**
     * Singleton composable lambdas used as composable args at call sites.
     */
    internal val lambda_1: @Composable (BGComponentModel, ContentResolver, Any) -> Unit = { model, _: ContentResolver, scope: Any ->
        BGSpacer(model, scope)
    }
    /**
     * Passes all three arguments through unchanged, as lambdas 4, 6, 8, 9 and 10 also do.
     */
    internal val lambda_2: @Composable (BGComponentModel, ContentResolver, Any) -> Unit = { model, resolver, scope ->
        BGText(model, resolver, scope)
    }
    /**
     * Drops the resolver, as lambda_1 and lambda_5 also do, so BGTextBuilder gets only the model
     * and scope.
     */
    internal val lambda_3: @Composable (BGComponentModel, ContentResolver, Any) -> Unit = { model, _, scope ->
        BGTextBuilder(model, scope)
    }
    internal val lambda_4: @Composable (BGComponentModel, ContentResolver, Any) -> Unit = { model, resolver, scope ->
        BGImage(model, resolver, scope)
    }
    internal val lambda_5: @Composable (BGComponentModel, ContentResolver, Any) -> Unit = { model, _, scope ->
        BGButton(model, scope)
    }
    internal val lambda_6: @Composable (BGComponentModel, ContentResolver, Any) -> Unit = { model, resolver, scope ->
        BGTextField(model, resolver, scope)
    }
    /**
     * The only lambda that drops the scope while keeping the resolver.
     */
    internal val lambda_7: @Composable (BGComponentModel, ContentResolver, Any) -> Unit = { model, resolver, _ ->
        BGDatePicker(model, resolver)
    }
    internal val lambda_8: @Composable (BGComponentModel, ContentResolver, Any) -> Unit =
        { model, resolver, scope ->
            BGCheckbox(model, resolver, scope)
        }
    internal val lambda_9: @Composable (BGComponentModel, ContentResolver, Any) -> Unit =
        { model, resolver, scope ->
            BGRadioOption(model, resolver, scope)
        }
    internal val lambda_10: @Composable (BGComponentModel, ContentResolver, Any) -> Unit =
        { model, resolver, scope ->
            BGFormSubmitButton(model, resolver, scope)
        }
    /**
     * The only lambda that ignores both the resolver and the scope and passes just the model.
     */
    internal val lambda_11: @Composable (BGComponentModel, ContentResolver, Any) -> Unit =
        { model, _, _ ->
            BGIconButton(model)
        }
}
