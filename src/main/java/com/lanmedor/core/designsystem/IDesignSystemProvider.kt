/*
 * Defines the fixed set of text styles a design system must supply, each a read-only BGTextStyle
 * named by level and weight. Implementations must fill every property, since none is nullable, and
 * BGSdkDependencies.designSystemProvider() hands one implementation to SDK code.
 */
package com.lanmedor.core.designsystem

import com.lanmedor.core.components.bgText.BGTextStyle

interface IDesignSystemProvider {
    // Header Styles
    val h1BoldTextStyle: BGTextStyle
    val h2BoldTextStyle: BGTextStyle
    val h2SemiBoldTextStyle: BGTextStyle
    val h3SemiBoldTextStyle: BGTextStyle

    // Headline Styles
    val headline1SemiBoldTextStyle: BGTextStyle
    val headline2BoldTextStyle: BGTextStyle
    val headline2SemiBoldTextStyle: BGTextStyle
    val headline3BoldTextStyle: BGTextStyle
    val headline3SemiBoldTextStyle: BGTextStyle
    val headline4BoldTextStyle: BGTextStyle
    val headline4SemiBoldTextStyle: BGTextStyle
    val headline4MediumTextStyle: BGTextStyle

    // Body Styles
    val body0SemiBoldTextStyle: BGTextStyle
    val body0MediumTextStyle: BGTextStyle
    val body1BoldTextStyle: BGTextStyle
    val body1SemiBoldTextStyle: BGTextStyle
    val body1MediumTextStyle: BGTextStyle
    val body2BoldTextStyle: BGTextStyle

    /**
     * From here the names are no longer grouped by level: some give a weight and a number instead,
     * and body2SemiBoldTextStyle appears further down.
     */
    val body2MediumTextStyle: BGTextStyle
    val body2RegularTextStyle: BGTextStyle
    val medium17TextStyle: BGTextStyle
    val semiBold24TextStyle: BGTextStyle
    val semiBold17TextStyle: BGTextStyle
    val bodyBaseDemiTextStyle: BGTextStyle
    val interTextStyle: BGTextStyle
    val body3MediumTextStyle: BGTextStyle
    val body3SemiBoldTextStyle: BGTextStyle
    val body2SemiBoldTextStyle: BGTextStyle
    val body4MediumTextStyle: BGTextStyle
}
