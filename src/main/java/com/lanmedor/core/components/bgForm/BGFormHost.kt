/*
 * Wraps form children in composition locals, so fields and submit controls below share one
 * FormController and one submit listener. Children are drawn through the registry with the host's
 * own layout scope.
 */
package com.lanmedor.core.components.bgForm

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.lanmedor.core.actions.AuthAction
import com.lanmedor.core.components.BGComponentRegistry
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.utility.LocalActionInterceptor

/**
 * Gives its children one [FormController]. Without a submit listener from the caller, a
 * successful submit goes to the action interceptor as [AuthAction.FormSubmitAction].
 */
@Composable
fun BGFormHost(model: BGComponentModel, registry: BGComponentRegistry, resolver: ContentResolver, layoutScope: Any) {
    val config = remember(model.config) { model.config?.decode<BGFormConfig>() }
    // The controller is remembered without keys, so it and its values survive recomposition. Its
    // toggle state is taken from the first decoded config only.
    val controller = remember { FormController().apply { toggleState = config?.toggleState } }
    // A listener provided from above takes precedence, and the fallback is built only when none
    // exists.
    val listener = LocalFormSubmitResultListener.current ?: run {
        val interceptor = LocalActionInterceptor.current
        remember(controller, interceptor) {
            { result: FormSubmitResult ->
                if (result is FormSubmitResult.Success) {
                    // Null field values are dropped. For example, "a" to 1 and "b" to null give a
                    // map holding only "a".
                    val values = result.values.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
                    // The toggle state is read from the controller at submit time, not when the
                    // listener was created.
                    interceptor(AuthAction.FormSubmitAction(toggleState = controller.toggleState, values = values))
                }
            }
        }
    }
    CompositionLocalProvider(LocalFormController provides controller, LocalFormSubmitResultListener provides listener) {
        model.children?.forEach { child -> registry.View(child, resolver, layoutScope) }
    }
}
