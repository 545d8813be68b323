/*
 * Contract each module implements: turn a BGDrawables value into a resource ID, and name the
 * module key it is registered under.
 */
package com.lanmedor.core.drawable

import com.lanmedor.core.enums.BGDrawables
import com.lanmedor.core.enums.DrawableProviderModules

interface IDrawableProvider {
    fun getDrawableId(name: BGDrawables): Int

    fun getModuleName(): DrawableProviderModules
}
