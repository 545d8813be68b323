/*
 * Builds the SDK's default text styles from a size and a BGFontType. Each style pairs a Compose
 * TextStyle, whose line height is 1.3 times the font size, with the same BGFontType. Every style
 * is built once, when the design system is constructed. Several names share identical settings but
 * remain separate objects.
 */
package com.lanmedor.core.designsystem

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.lanmedor.core.components.bgText.BGTextStyle
import com.lanmedor.core.enums.BGFontType

/**
 * The line height scales with size: 14 gives 18.2sp and 32 gives 41.6sp. REGULAR and any unlisted
 * type map to FontWeight.Normal.
 */
private fun style(size: Int, type: BGFontType) = BGTextStyle(
    textStyle = TextStyle(
        fontSize = size.sp,
        lineHeight = (size * 1.3f).sp,
        fontWeight = when (type) {
            BGFontType.BOLD -> FontWeight.Bold
            BGFontType.DEMI_BOLD -> FontWeight.SemiBold
            BGFontType.MEDIUM -> FontWeight.Medium
            else -> FontWeight.Normal
        }
    ),
    fontWeight = type
)

/**
 * The SDK's own text scale; a host's design system may extend it and override single styles.
 */
open class DefaultDesignSystem : IDesignSystemProvider {
    // These overrides stay open, so a subclass may replace any single style; the rest are still
    // built from style().
    override val h1BoldTextStyle = style(32, BGFontType.BOLD)
    override val h2BoldTextStyle = style(28, BGFontType.BOLD)
    override val h2SemiBoldTextStyle = style(28, BGFontType.DEMI_BOLD)
    override val h3SemiBoldTextStyle = style(24, BGFontType.DEMI_BOLD)
    override val headline1SemiBoldTextStyle = style(22, BGFontType.DEMI_BOLD)
    override val headline2BoldTextStyle = style(20, BGFontType.BOLD)
    override val headline2SemiBoldTextStyle = style(20, BGFontType.DEMI_BOLD)
    override val headline3BoldTextStyle = style(18, BGFontType.BOLD)
    override val headline3SemiBoldTextStyle = style(18, BGFontType.DEMI_BOLD)
    override val headline4BoldTextStyle = style(16, BGFontType.BOLD)
    override val headline4SemiBoldTextStyle = style(16, BGFontType.DEMI_BOLD)
    override val headline4MediumTextStyle = style(16, BGFontType.MEDIUM)
    override val body0SemiBoldTextStyle = style(15, BGFontType.DEMI_BOLD)
    override val body0MediumTextStyle = style(15, BGFontType.MEDIUM)
    override val body1BoldTextStyle = style(14, BGFontType.BOLD)
    override val body1SemiBoldTextStyle = style(14, BGFontType.DEMI_BOLD)
    override val body1MediumTextStyle = style(14, BGFontType.MEDIUM)
    override val body2BoldTextStyle = style(13, BGFontType.BOLD)
    override val body2MediumTextStyle = style(13, BGFontType.MEDIUM)
    // REGULAR is the only type here that falls to the else branch, giving FontWeight.Normal.
    override val body2RegularTextStyle = style(13, BGFontType.REGULAR)
    override val medium17TextStyle = style(17, BGFontType.MEDIUM)
    override val semiBold24TextStyle = style(24, BGFontType.DEMI_BOLD)
    override val semiBold17TextStyle = style(17, BGFontType.DEMI_BOLD)
    // The same 14sp DEMI_BOLD settings as body1SemiBoldTextStyle, built as its own instance.
    override val bodyBaseDemiTextStyle = style(14, BGFontType.DEMI_BOLD)
    // Only size 14 and REGULAR weight are set; this file gives no font family.
    override val interTextStyle = style(14, BGFontType.REGULAR)
    override val body3MediumTextStyle = style(12, BGFontType.MEDIUM)
    override val body3SemiBoldTextStyle = style(12, BGFontType.DEMI_BOLD)
    override val body2SemiBoldTextStyle = style(13, BGFontType.DEMI_BOLD)
    override val body4MediumTextStyle = style(11, BGFontType.MEDIUM)
}
