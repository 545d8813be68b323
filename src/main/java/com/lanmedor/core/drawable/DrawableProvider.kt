/*
 * Service interface that ServiceLoader discovers; DrawableFactory registers whatever each
 * implementation's provide() returns.
 */
package com.lanmedor.core.drawable

import com.lanmedor.core.di.BGProvider

interface DrawableProvider : BGProvider<IDrawableProvider>
