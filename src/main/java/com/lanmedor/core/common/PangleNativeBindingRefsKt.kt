/*
 * Maps each of two generated layout bindings onto the shared PangleNativeBindingRefs holder,
 * copying the same nine views, so either layout can be bound through one type.
 */
package com.lanmedor.core.common

import com.lanmedor.core.databinding.PangleNativeAdsAutoplayBinding
import com.lanmedor.core.databinding.PangleNativeAdsBinding

internal fun PangleNativeAdsBinding.toRefs(): PangleNativeBindingRefs = PangleNativeBindingRefs(
    root = root,
    adMedia = adMedia,
    adLogoContainer = adLogoContainer,
    adAppIcon = adAppIcon,
    adTitle = adTitle,
    adBody = adBody,
    adCallToAction = adCallToAction,
    adCtaText = adCtaText,
    adCtaContainer = adCtaContainer
)

/**
 * Named arguments keep same-typed views, such as the text views, from being swapped.
 */
internal fun PangleNativeAdsAutoplayBinding.toRefs(): PangleNativeBindingRefs = PangleNativeBindingRefs(
    root = root,
    adMedia = adMedia,
    adLogoContainer = adLogoContainer,
    adAppIcon = adAppIcon,
    adTitle = adTitle,
    adBody = adBody,
    adCallToAction = adCallToAction,
    adCtaText = adCtaText,
    adCtaContainer = adCtaContainer
)
