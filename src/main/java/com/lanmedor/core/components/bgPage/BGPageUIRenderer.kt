/*
 * Registers two component types in the inherited registry when the renderer is built. "feed_sdk"
 * passes a model's first child to the injected feed container provider, and "auth_sdk" renders
 * every child back through the registry.
 */
package com.lanmedor.core.components.bgPage

import com.lanmedor.core.components.BGUIRenderer
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.IFeedContainerProvider
import com.lanmedor.core.model.BGComponentModel
import javax.inject.Inject

class BGPageUIRenderer @Inject constructor(
    private val containerProvider: IFeedContainerProvider?
) : BGUIRenderer() {

    init {
        /********************************register all the components**********************************/
        registry.register("feed_sdk") { model, resolver, _ ->
            model.children
                ?.firstOrNull()
                ?.let { child -> containerProvider?.GetFeedContainer(child, resolver) }
        }
        // Children render in list order, all with the same resolver and scope, and a null child
        // list renders nothing.
        registry.register("auth_sdk") { model, resolver, scope ->
            model.children?.forEach { child ->
                registry.View(child, resolver, scope)
            }
        }
    }
}
