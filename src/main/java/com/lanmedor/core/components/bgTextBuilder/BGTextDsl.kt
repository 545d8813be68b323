package com.lanmedor.core.components.bgTextBuilder

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle

class BGTextDsl {
    private val builder = AnnotatedString.Builder()

    /**
     * Adds normal text.
     * @param text Text to append.
     * @param style Optional style.
     */
    fun normalText(text: String, style: SpanStyle? = null) {
        if (style != null) {
            builder.withStyle(style) {
                append(text)
            }
        } else {
            builder.append(text)
        }
    }

    /**
     * Adds already formatted text.
     * @param text [AnnotatedString] to append.
     */
    fun annotatedText(text: AnnotatedString) {
        builder.append(text)
    }

    /**
     * Adds a clickable text, tagged with a "bg_link" string annotation.
     */
    fun clickableText(text: String, tag: String, style: SpanStyle = SpanStyle()) {
        // Offset is taken before appending so the annotation covers exactly this text; with 5
        // characters already built, "Terms" spans 5 to 10.
        val start = builder.length
        builder.withStyle(style) {
            append(text)
        }
        // The key is always "bg_link"; the given tag becomes the annotation's value.
        builder.addStringAnnotation("bg_link", tag, start, start + text.length)
    }

    fun build(): AnnotatedString = builder.toAnnotatedString()
}
