/*
 * Renders styled Compose text with clickable links, from either a prepared model or server-style
 * JSON. The model-based overload records the latest text layout, turns each tap into a character
 * offset and looks for a link annotation tagged with BG_LINK_ANNOTATION_TAG near that offset,
 * calling the link callback if one is found and the text callback otherwise. The JSON overload
 * decodes layout attributes and content spans, builds an annotated string in which each span with
 * an action becomes a clickable link, and routes link clicks through the action interceptor as
 * BGAction values. bgTextBuilderHelper builds an AnnotatedString by running a BGTextDsl block.
 */
package com.lanmedor.core.components.bgTextBuilder

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle

import com.lanmedor.core.components.bgColumn.toModifier
import com.lanmedor.core.components.bgText.resolveTextStyle
import com.lanmedor.core.model.AnyCodable
import com.lanmedor.core.model.BGAction
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.theme.LocalThemeModel
import com.lanmedor.core.utility.LocalActionInterceptor
import com.lanmedor.core.utility.Utility

private const val BG_LINK_ANNOTATION_TAG = "bg_link"

@Composable
fun BGTextBuilder(model: BGTextBuilderModel) {
    // Set only from onTextLayout; until the first layout pass it is null and taps are ignored.
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    // rememberUpdatedState lets the gesture coroutine, keyed only on the text, call the newest
    // callbacks without restarting.
    val currentOnTextClick by rememberUpdatedState(model.onTextClick)
    val currentOnLinkClick by rememberUpdatedState(model.onLinkClick)

    Text(
        text = model.value,
        modifier = model.modifier
            .semantics {
                contentDescription = model.contentDescription
            }
            .then(
                if (model.onTextClick != null || model.onLinkClick != null) {
                    // Keyed on the text, so gesture detection restarts when the text changes and
                    // always reads matching offsets.
                    Modifier.pointerInput(model.value) {
                        detectTapGestures { pos ->
                            val layout = textLayoutResult ?: return@detectTapGestures
                            val offset = layout.getOffsetForPosition(pos)
                            // getOffsetForPosition can return the text length for a tap past the
                            // last character, so it is clamped to the last index, e.g. length 10
                            // gives offset 10, which becomes 9; empty text clamps to 0.
                            val safeOffset = offset.coerceIn(0, (model.value.length - 1).coerceAtLeast(0))

                            // A link match wins over the plain text callback, and a tap is
                            // reported to at most one of the two.
                            val link = linkTagAt(model.value, safeOffset)
                            if (link != null) currentOnLinkClick?.invoke(link)
                            else currentOnTextClick?.invoke()
                        }
                    }
                } else Modifier
            ),
        overflow = TextOverflow.Ellipsis,
        maxLines = model.maxLines.coerceAtLeast(1),
        onTextLayout = {
            textLayoutResult = it
            model.onTextLayout?.invoke(it)
        },
        style = (model.bgTextStyle?.textStyle ?: TextStyle())
            .copy(platformStyle = PlatformTextStyle(includeFontPadding = false)),
    )
}

private fun linkTagAt(annotated: AnnotatedString, offset: Int): String? {
    if (annotated.isEmpty()) return null
    // Runs after the empty check, so the upper bound is never negative.
    val safe = offset.coerceIn(0, annotated.length - 1)

    // Look at the tapped character and its neighbours for a link annotation
    val candidates = listOf(
        safe,
        (safe - 1).coerceAtLeast(0),
        (safe + 1).coerceAtMost(annotated.length - 1)
    )
    // Checks the offset itself first, then its left and right neighbours; at offset 0 the
    // candidates are 0, 0 and 1, so the first index is tried twice.
    for (idx in candidates) {
        // The range idx to idx+1 covers exactly one character, and the first annotation's item is
        // returned as the link value.
        val startAnno = annotated.getStringAnnotations(tag = BG_LINK_ANNOTATION_TAG, start = idx, end = idx + 1).firstOrNull()?.item
        if (startAnno != null) return startAnno
    }
    return null
}
@Composable
fun BGTextBuilder(model: BGComponentModel, layoutScope: Any) {
    // The layout is used twice: here it becomes the modifier, and below it is also decoded as text
    // attributes.
    val modifier = model.layout.toModifier(parentLayout = layoutScope)

    val attrs = model.layout?.let {
        try {
            AnyCodable.json.decodeFromJsonElement(
                BGTextBuilderJsonAttributes.serializer(),
                it.rawValue
            )
        } catch (_: Exception) {
            // Bad attribute JSON falls back to defaults instead of failing composition.
            null
        }
    }
    val contentData = model.content?.let {
        try {
            AnyCodable.json.decodeFromJsonElement(
                BGTextBuilderJsonContent.serializer(),
                it.rawValue
            )
        } catch (_: Exception) {
            null
        }
    }

    val spans = contentData?.spans
    // Without spans nothing is emitted at all.
    if (spans.isNullOrEmpty()) return

    val textStyle = resolveTextStyle(attrs?.textStyle)

    val theme = LocalThemeModel.current
    val onActionClick = LocalActionInterceptor.current

    val annotated = buildAnnotatedString {
        for (span in spans) {
            val spanColor = span.style?.color?.let { with(Utility) { it.toComposeColor() } }
            val spanStyle = SpanStyle(color = spanColor ?: Color.Unspecified)

            // The action string serves both as the link tag and as the BGAction value.
            span.action?.let { url ->
                val start = this.length
                append(span.text)
                // For example, after "Hi " (length 3), appending "here" gives the range 3 to 7.
                val end = start + span.text.length

                val link = LinkAnnotation.Clickable(
                    tag = url,
                    styles = TextLinkStyles(style = spanStyle),
                    linkInteractionListener = remember(onActionClick, url) {
                        // The listener is remembered per interceptor and URL, so a new one is
                        // created only when either changes.
                        LinkInteractionListener {
                            val actionModel = BGAction(value = url)
                            onActionClick(actionModel)
                        }
                    }
                )
                addLink(link, start, end)
            } ?: run {
                // Spans without an action get only their colour and are not clickable.
                withStyle(spanStyle) {
                    append(span.text)
                }
            }
        }
    }

    // A null maxLines means no line limit, and the font family is chosen from the theme by the
    // resolved font weight.
    Text(
        text = annotated,
        modifier = modifier,
        style = textStyle?.textStyle ?: TextStyle.Default,
        textAlign = toTextAlign(attrs?.textAlign),
        maxLines = attrs?.maxLines ?: Int.MAX_VALUE,
        fontFamily = theme.fontFamily.get(textStyle?.fontWeight),
        overflow = TextOverflow.Ellipsis
    )
}

private fun toTextAlign(value: String?): TextAlign {
    // Matching ignores case, so "LEFT" maps to Start; null or unknown values map to Unspecified.
    return when (value?.lowercase()) {
        "left", "start" -> TextAlign.Start
        "right", "end" -> TextAlign.End
        "justify" -> TextAlign.Justify
        "center" -> TextAlign.Center
        else -> TextAlign.Unspecified
    }
}

fun bgTextBuilderHelper(
    block: BGTextDsl.() -> Unit
): AnnotatedString {
    val dsl = BGTextDsl()
    // The block fills the DSL first; build then produces the final string from that state.
    dsl.block()
    return dsl.build()
}
