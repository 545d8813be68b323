/*
 * The four states that key an icon button's per-state configs.
 */
package com.lanmedor.core.components.bgIconButton

enum class BGIconButtonState {
    NORMAL, SELECTED, HOVERED, DISABLED
}
