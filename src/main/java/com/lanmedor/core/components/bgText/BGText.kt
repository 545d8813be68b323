/*
 * Renders text components in Compose, either from a typed BGTextModel or from a generic
 * BGComponentModel whose layout and content JSON are decoded into text attributes and content.
 * Style names go through a lookup table of design-system text styles, resolved against the current
 * LocalDesignSystem. The font family comes from the current theme, keyed by the chosen style's
 * font weight. A click modifier is added only when a handler or action is present.
 */
package com.lanmedor.core.components.bgText

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.bgColumn.toModifier
import com.lanmedor.core.designsystem.IDesignSystemProvider
import com.lanmedor.core.designsystem.LocalDesignSystem
import com.lanmedor.core.model.AnyCodable
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.theme.LocalThemeModel
import com.lanmedor.core.utility.CommonComposables
import com.lanmedor.core.utility.Parser
import com.lanmedor.core.utility.LocalActionInterceptor
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Each value is a lambda run against a provider, so the style always comes from whichever design
 * system is current; keys are matched exactly, including case.
 */
private val textStyleMap: Map<String, IDesignSystemProvider.() -> BGTextStyle> = mapOf(
    "h1bold"            to { h1BoldTextStyle },
    "h2bold"            to { h2BoldTextStyle },
    "h2semibold"        to { h2SemiBoldTextStyle },
    "h3semibold"        to { h3SemiBoldTextStyle },
    "headline1semibold" to { headline1SemiBoldTextStyle },
    "headline2bold"     to { headline2BoldTextStyle },
    "headline2semibold" to { headline2SemiBoldTextStyle },
    "headline3bold"     to { headline3BoldTextStyle },
    "headline3semibold" to { headline3SemiBoldTextStyle },
    "headline4semibold" to { headline4SemiBoldTextStyle },
    "headline4medium"   to { headline4MediumTextStyle },
    "body0semibold"     to { body0SemiBoldTextStyle },
    "body1bold"         to { body1BoldTextStyle },
    "body1semibold"     to { body1SemiBoldTextStyle },
    "body1medium"       to { body1MediumTextStyle },
    "body2bold"         to { body2BoldTextStyle },
    "body2medium"       to { body2MediumTextStyle },
    "body2regular"      to { body2RegularTextStyle },
    "semiBold24"        to { semiBold24TextStyle },
    "semiBold17"        to { semiBold17TextStyle },
    "medium17"          to { medium17TextStyle },
    "bodyBaseDemi"      to { bodyBaseDemiTextStyle },
    "inter"             to { interTextStyle },
)

@Composable
fun BGText(modifier: Modifier = Modifier,model: BGTextModel)
{
    val themeModel = LocalThemeModel.current

    val text = model.text

    // With no onClick this stays a plain Modifier, so no click handling or ripple is attached.
    val clickModifier = model.onClick?.let {
        with(CommonComposables) { Modifier.bgClick(onClick = it) }
    } ?: Modifier

    val modifier = modifier.then(clickModifier)

    // maxLines is forced up to at least 1 because Text rejects non-positive values; for example, 0
    // becomes 1.
    Text(
        modifier = modifier,
        text = text,
        fontFamily = themeModel.fontFamily[model.bgTextStyle.fontWeight],
        style = model.bgTextStyle.textStyle,
        overflow = model.overflow,
        maxLines = model.maxLines.coerceAtLeast(1)
    )

}

@Composable
fun BGText(model: BGComponentModel, resolver: ContentResolver, layoutScope: Any) {
    val modifier = model.layout.toModifier(layoutScope)

    // A decoding failure yields null attributes, so the text falls back to the default style,
    // unspecified colour and alignment, and unlimited lines instead of throwing.
    val textAttributes: BGTextAttributes? = model.layout?.let {
        try {
            AnyCodable.json.decodeFromJsonElement<BGTextAttributes>(it.rawValue)
        } catch (e: Exception) {
            null
        }
    }
    val bgTextStyle = resolveTextStyle(textAttributes?.textStyle)
    val textContentKeyMap: BGTextContentModel? = Parser.decode<BGTextContentModel>(model.contentKeyMap)
    val textContent: BGTextContentModel? = model.content?.let {
        try {
            AnyCodable.json.decodeFromJsonElement<BGTextContentModel>(it.rawValue)
        } catch (e: Exception) {
            null
        }
    }

    // Text priority is the resolver's value for the content key, then the literal content text; if
    // both are null the composable returns early and emits nothing.
    val text = resolver.resolveAs<String>(textContentKeyMap?.text)
        ?: textContent?.text
        ?: return

    val interceptor = LocalActionInterceptor.current
    val action = model.action
    // The click goes through the interceptor taken from the composition local rather than running
    // the action directly.
    val bgClick =
        if (action != null) with(CommonComposables) { Modifier.bgClick(onClick = { interceptor(action) }) }
        else Modifier
    val themeModel = LocalThemeModel.current
    Text(
        text = text,
        modifier = modifier.then(bgClick),
        style = bgTextStyle?.textStyle ?: TextStyle.Default,
        color = textAttributes?.resolvedForeground ?: Color.Unspecified,
        fontFamily = themeModel.fontFamily[bgTextStyle?.fontWeight],
        textAlign = textAttributes?.resolvedTextAlign ?: TextAlign.Unspecified,
        maxLines = textAttributes?.maxLines?.coerceAtLeast(1) ?: Int.MAX_VALUE,
    )
}

@Composable
fun resolveTextStyle(styleName: String?): BGTextStyle? {
    // Null, empty or whitespace-only names return null without touching the design system.
    if (styleName.isNullOrBlank()) return null
    return LocalDesignSystem.current.run { textStyleByName(styleName) }
}

/**
 * "body1bold" invokes body1BoldTextStyle on this provider, while "Body1Bold" or any unlisted name
 * returns null.
 */
fun IDesignSystemProvider.textStyleByName(styleName: String): BGTextStyle? =
    textStyleMap[styleName]?.invoke(this)
