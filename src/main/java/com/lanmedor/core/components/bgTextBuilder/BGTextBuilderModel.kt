package com.lanmedor.core.components.bgTextBuilder

import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import com.lanmedor.core.components.bgText.BGTextStyle

/**
 * Holds everything needed to render one text component. Only value, contentDescription and
 * maxLines must be given; every callback defaults to null, and a null bgTextStyle leaves the base
 * style unchanged. As a data class, two models compare equal only when their lambdas are equal
 * too.
 */
data class BGTextBuilderModel(
    val value: AnnotatedString,   // required text content
    val contentDescription: String,       // required accessibility label
    val maxLines: Int, // limits how many lines of text are shown
    val isScrollable: Boolean = false,    // to allow scrolling if content overflow
    val bgTextStyle: BGTextStyle? = null, // optional style override
    val modifier: Modifier = Modifier,    // external layout modifiers
    val onTextLayout: ((TextLayoutResult) -> Unit)? = null, // callback for text layout
    val onTextClick: (() -> Unit)? = null, // callback for text click
    val onLinkClick: ((String) -> Unit)? = null // callback for link click
)
