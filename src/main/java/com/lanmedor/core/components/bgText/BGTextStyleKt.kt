package com.lanmedor.core.components.bgText

import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.TextUnit

/**
 * Note- This method should be only use in bgTextStyle they are not providing fontSynthesis,fontFeatureSettings,drawstyle, textIndent
 */
fun BGTextStyle.with(
    color: androidx.compose.ui.graphics.Color = this.textStyle.color,
    fontSize: TextUnit = this.textStyle.fontSize,
    fontStyle: FontStyle? = this.textStyle.fontStyle,
    fontWeight: FontWeight? = this.textStyle.fontWeight,
    fontFamily: FontFamily? = this.textStyle.fontFamily,
    letterSpacing: TextUnit = this.textStyle.letterSpacing,
    textDecoration: TextDecoration? = this.textStyle.textDecoration,
    textAlign: TextAlign = this.textStyle.textAlign,
    lineHeight: TextUnit = this.textStyle.lineHeight,
    shadow: Shadow? = this.textStyle.shadow,
    background: androidx.compose.ui.graphics.Color = this.textStyle.background,
    textGeometricTransform: TextGeometricTransform? = this.textStyle.textGeometricTransform,
    localeList: LocaleList? = this.textStyle.localeList,
    baselineShift: BaselineShift? = this.textStyle.baselineShift,
    platformStyle: PlatformTextStyle? = this.textStyle.platformStyle,
    lineHeightStyle: LineHeightStyle? = this.textStyle.lineHeightStyle,
    lineBreak: LineBreak = this.textStyle.lineBreak,
    hyphens: Hyphens = this.textStyle.hyphens,
    textMotion: TextMotion? = this.textStyle.textMotion
) = copy(
    textStyle = textStyle.merge(
        TextStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            fontFamily = fontFamily,
            letterSpacing = letterSpacing,
            baselineShift = baselineShift,
            textGeometricTransform = textGeometricTransform,
            localeList = localeList,
            background = background,
            textDecoration = textDecoration,
            shadow = shadow,
            textAlign = textAlign,
            lineHeight = lineHeight,
            platformStyle = platformStyle,
            lineHeightStyle = lineHeightStyle,
            lineBreak = lineBreak,
            hyphens = hyphens,
            textMotion = textMotion,
        )
    ),

    )
