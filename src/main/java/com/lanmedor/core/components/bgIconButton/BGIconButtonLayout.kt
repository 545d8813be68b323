/*
 * Serializable description of an icon button's look: optional foreground color string, icon asset
 * and module (read from snake_case keys) and text.
 */
package com.lanmedor.core.components.bgIconButton

import androidx.compose.ui.graphics.Color
import com.lanmedor.core.utility.Utility
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BGIconButtonLayout(
    val foreground: String? = null,
    @SerialName("icon_asset") val iconAsset: String? = null,
    @SerialName("icon_module") val iconModule: String? = null,
    val text: String? = null
) {
    /**
     * Parses foreground into a Compose Color through Utility's toComposeColor extension; null when
     * foreground is absent.
     */
    val resolvedForeground: Color?
        get() = foreground?.let { with(Utility) { it.toComposeColor() } }
}
