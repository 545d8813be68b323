package com.lanmedor.core.designsystem

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Local composition provider used to access the [IDesignSystemProvider] across the Compose hierarchy.
 *
 * The default value is [CoreDesignSystem], but this can be overridden by wrapping
 * your UI in a [androidx.compose.runtime.CompositionLocalProvider].
 *
 * Example:
 * ```
 * val provider: IDesignSystemProvider = ...
 *
 * CompositionLocalProvider(LocalDesignSystem provides provider) {
 *     // Child composables can now access `LocalDesignSystem.current`
 * }
 * ```
 */
val LocalDesignSystem: ProvidableCompositionLocal<IDesignSystemProvider> = compositionLocalOf<IDesignSystemProvider> { CoreDesignSystem() }
