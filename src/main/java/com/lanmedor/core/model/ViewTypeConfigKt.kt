/*
 * Turns a view configuration into a single underscore-joined string key.
 */
@file:JvmName("ViewTypeConfigKt")

package com.lanmedor.core.model

fun ViewTypeConfig.viewTypeConfigKey(append: String): String = when (this) {
    is ViewTypeConfig.EmbedConfig -> "${append}_${embedId}_$uniqueId"
    is ViewTypeConfig.PlacementConfig -> "${append}_${placementId}_${styleId}_$uniqueId"
}
