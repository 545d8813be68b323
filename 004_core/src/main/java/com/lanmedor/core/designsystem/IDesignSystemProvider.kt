/*
 * Declares the set of text styles a design system must supply, each as a BGTextStyle, so UI code
 * can ask for a style by role and weight without knowing its values. An implementation is chosen
 * at runtime by DesignSystemProviderFactory, with CoreDesignSystem as the fallback.
 */
package com.lanmedor.core.designsystem

import com.lanmedor.core.components.bgText.BGTextStyle

interface IDesignSystemProvider {
    val h1BoldTextStyle: BGTextStyle
    val h2BoldTextStyle: BGTextStyle
    val h2SemiBoldTextStyle: BGTextStyle
    val h3SemiBoldTextStyle: BGTextStyle
    val headline1SemiBoldTextStyle: BGTextStyle
    val headline2BoldTextStyle: BGTextStyle
    val headline2SemiBoldTextStyle: BGTextStyle
    val headline3BoldTextStyle: BGTextStyle
    val headline3SemiBoldTextStyle: BGTextStyle
    val headline4BoldTextStyle: BGTextStyle
    val headline4SemiBoldTextStyle: BGTextStyle
    val headline4MediumTextStyle: BGTextStyle
    val body0SemiBoldTextStyle: BGTextStyle
    val body0MediumTextStyle: BGTextStyle
    val body1BoldTextStyle: BGTextStyle
    val body1SemiBoldTextStyle: BGTextStyle
    val body1MediumTextStyle: BGTextStyle
    val body2BoldTextStyle: BGTextStyle
    val body2MediumTextStyle: BGTextStyle
    val body2RegularTextStyle: BGTextStyle

    /**
     * These three are named by weight and point size rather than by role, but every implementation
     * must still supply them.
     */
    val medium17TextStyle: BGTextStyle
    val semiBold24TextStyle: BGTextStyle
    val semiBold17TextStyle: BGTextStyle

    val bodyBaseDemiTextStyle: BGTextStyle
    val interTextStyle: BGTextStyle
    val body3MediumTextStyle : BGTextStyle
}
