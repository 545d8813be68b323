/*
 * Contract a host app registers with ServiceLoader to supply its own design system.
 */
package com.lanmedor.core.designsystem

import com.lanmedor.core.di.BGProvider

interface DesignSystemProvider: BGProvider<IDesignSystemProvider>
