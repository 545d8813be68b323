package com.lanmedor.core.utility

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration

import com.lanmedor.core.logger.BGSDKLogger
import com.lanmedor.core.model.BrandModel
import com.lanmedor.core.model.CommunityModel
import com.lanmedor.core.model.GroupModel
import com.lanmedor.core.model.MembersModel

private const val TAG = "BGString"
const val CLICKABLE_TAG = "CLICKABLE"
/**
 * Matches a percent sign, one letter and digits, for example "%s1".
 */
private const val STRING_PLACEHOLDER_REGEX = "\\%\\p{Alpha}\\d+"
private const val SINGLE_ALPHABET_REGEX = "[A-Za-z]"
private const val SINGLE_WHOLE_NUMBER_REGEX = "\\d+"

/**
 * Utility object for formatting strings that contain placeholders.
 *
 * The format of a placeholder must exactly match the following pattern: "%<single-character><index-within-type>"
 * Example: "%g0" represents the first instance of GroupModel in the array.
 *
 * Supported placeholder types and their corresponding models:
 *     "%c0"   - %c represents CommunityModel (handle)
 *     "%C0"   - %C represents CommunityModel (name)
 *     "%g0"   - %g represents GroupModel
 *     "%b0"   - %b represents BrandModel
 *     "%u0"   - %u represents MembersModel (nickname)
 *     "%U0"   - %U represents MembersModel (name)
 *     "%r0"   - %r represents String
 *     "%n0"   - %n represents Int
 */
object BGString {

    /**
     * Formats a string by replacing each placeholder with the names of its corresponding models.
     *
     * @param string The primary string, which will contain placeholders.
     * @param attributes An array containing CommunityModel, GroupModel, BrandModel, MembersModel, String, Int and closure objects.
     * @return The formatted string with placeholders replaced.
     */
    fun format(string: String, vararg attributes: Any): String {
        // The attributes are split by runtime type up front, so the position of an attribute among
        // values of other types never affects which placeholder it fills.
        val attributeLists = categorizeAttributes(attributes)

        try {
            var resultString = string

            // Matches are taken from the original text, so a replacement value that contains
            // placeholder-like text is not scanned as a new placeholder.
            Regex("\\%\\p{Alpha}\\d+").findAll(resultString).forEach { matchResult ->
                val placeholder = matchResult.value
                // The pattern allows exactly one letter after "%", so the first letter found is
                // the type code.
                val attributeIdentifier = Regex("[A-Za-z]").find(placeholder)?.value ?: ""
                val index = Regex("\\d+").find(placeholder)?.value?.toInt() ?: 0

                try {
                    val replacement = getReplacement(attributeIdentifier, index, placeholder, string, attributeLists)
                    // This replaces every occurrence of this placeholder text, so a placeholder
                    // repeated in the string is filled on its first match, and later matches find
                    // nothing left to replace.
                    resultString = resultString.replace(placeholder, replacement)
                } catch (e: IndexOutOfBoundsException) {
                    // A missing attribute leaves the placeholder text unchanged, and the rest of
                    // the string is still formatted.
                    BGSDKLogger.e("Index out of bounds for placeholder $placeholder at index $index", "BGString")
                } catch (e: NullPointerException) {
                    BGSDKLogger.e("Null value for placeholder $placeholder", "BGString")
                }
            }
            return resultString
        } catch (e: IllegalStateException) {
            BGSDKLogger.e("Illegal state while formatting string: ${e.message}", "BGString")
            return string
        }
    }

    /**
     * Formats a string, replacing placeholders with the names of corresponding models,
     * and applies optional styling and interaction configurations.
     *
     * @param string The primary string containing placeholders.
     * @param font The [FontFamily] to apply to the replaced placeholders.
     * @param color The [Color] to apply to the replaced placeholders.
     * @param redirectOnClick If true, placeholders become clickable; "%r" placeholders invoke the closure at the same index.
     * @param attributes Array of attributes (CommunityModel, GroupModel, BrandModel, MembersModel, String, Int, or closures) to substitute into the string.
     * @param isUnderline If true, the replaced placeholders will be underlined.
     * @return An [AnnotatedString] containing the formatted string with applied styles and potential click actions.
     */
    fun formatAnnotatedString(
        string: String,
        font: FontFamily? = null,
        color: Color? = null,
        redirectOnClick: Boolean = false,
        attributes: Array<out Any>,
        isUnderline: Boolean = false
    ): AnnotatedString {

        val attributeLists = categorizeAttributes(attributes)
        // This uses the same placeholder pattern as format, so both functions recognise the same
        // placeholders.
        val matches = Regex("\\%\\p{Alpha}\\d+").findAll(string).toList()

        // Without placeholders the text is returned with no style, even if a font or color was
        // given.
        if (matches.isEmpty()) {
            return AnnotatedString(string)
        }

        val config = StyleConfig(color, font, isUnderline, redirectOnClick)
        val expandedParts = buildExpandedParts(string, matches, attributeLists, config)

        return buildStyledAnnotatedString(expandedParts, config, attributeLists.closures)
    }

    private data class StyleConfig(
        val color: Color?,
        val font: FontFamily?,
        val isUnderline: Boolean,
        val redirectOnClick: Boolean
    )

    /**
     * Represents a part of the expanded string that may have a specific style or be clickable.
     *
     * @property Literal A plain text segment without any specific styling or interaction.
     * @property Span A text segment that represents a placeholder and may be styled and/or clickable.
     */
    private sealed class ExpandedPart {
        data class Literal(val text: String): ExpandedPart()
        /**
         * closureIndex is -1 when no closure is bound, and a click then does nothing. styled
         * defaults to true, so every placeholder that resolves gets the span style.
         */
        data class Span(val text: String,val clickable: Boolean,val closureIndex: Int,val styled: Boolean = true,): ExpandedPart()
    }

    private data class AttributeLists(
        val communities: ArrayList<CommunityModel>,
        val groups: ArrayList<GroupModel>,
        val brands: ArrayList<BrandModel>,
        val members: ArrayList<MembersModel>,
        val numbers: ArrayList<Int>,
        val rawStrings: ArrayList<String>,
        val closures: ArrayList<() -> Unit>
    )

    /**
     * Values of any other type are silently dropped. Every Function is stored as a no-argument
     * closure, so a closure that takes parameters is only rejected when it is clicked.
     */
    private fun categorizeAttributes(attributes: Array<out Any>): AttributeLists {
        val communities = arrayListOf<CommunityModel>()
        val groups = arrayListOf<GroupModel>()
        val brands = arrayListOf<BrandModel>()
        val members = arrayListOf<MembersModel>()
        val numbers = arrayListOf<Int>()
        val rawStrings = arrayListOf<String>()
        val closures = arrayListOf<() -> Unit>()

        for (attr in attributes) {
            when (attr) {
                is CommunityModel -> communities.add(attr)
                is GroupModel -> groups.add(attr)
                is BrandModel -> brands.add(attr)
                is MembersModel -> members.add(attr)
                is String -> rawStrings.add(attr)
                is Int -> numbers.add(attr)
                is Function<*> -> @Suppress("UNCHECKED_CAST") closures.add(attr as () -> Unit)
            }
        }
        return AttributeLists(communities, groups, brands, members, numbers, rawStrings, closures)
    }

    private fun buildExpandedParts(
        string: String,
        matches: List<MatchResult>,
        attributeLists: AttributeLists,
        config: StyleConfig
    ): List<ExpandedPart> {
        val expandedParts = mutableListOf<ExpandedPart>()
        var cursor = 0

        // The matches arrive in order of position, so the cursor only moves forward and the text
        // between placeholders is copied once as literal parts.
        matches.forEach { match ->
            if (match.range.first > cursor) {
                expandedParts += ExpandedPart.Literal(string.substring(cursor, match.range.first))
            }

            val placeholder = match.value
            val identifier = Regex("[A-Za-z]").find(placeholder)?.value ?: ""
            val index = Regex("\\d+").find(placeholder)?.value?.toInt() ?: 0

            try {
                val part = processPlaceholder(identifier, index, placeholder, string, attributeLists, config)
                expandedParts += part
            } catch (e: IndexOutOfBoundsException) {
                BGSDKLogger.e("Index out of bounds for placeholder $placeholder at index $index",
                    "BGString"
                )
                // A placeholder that cannot be filled stays as its raw text, with no style or
                // link.
                expandedParts += ExpandedPart.Literal(placeholder)
            } catch (e: NullPointerException) {
                BGSDKLogger.e("Null value for placeholder $placeholder", "BGString")
                expandedParts += ExpandedPart.Literal(placeholder)
            }

            // The range end is inclusive, so the next literal starts one character after the
            // match.
            cursor = match.range.last + 1
        }

        // This keeps any text after the last placeholder.
        if (cursor < string.length) {
            expandedParts += ExpandedPart.Literal(string.substring(cursor))
        }

        return expandedParts
    }

    private fun processPlaceholder(
        identifier: String,
        index: Int,
        placeholder: String,
        string: String,
        attributeLists: AttributeLists,
        config: StyleConfig
    ): ExpandedPart.Span {
        val replacement = getReplacement(identifier, index, placeholder, string, attributeLists)
        val closureIndex = calculateClosureIndex(identifier, index, config, attributeLists)
        val clickable = isClickable(identifier, closureIndex, config)

        return ExpandedPart.Span(replacement, clickable, closureIndex)
    }

    private fun getReplacement(
        identifier: String,
        index: Int,
        placeholder: String,
        string: String,
        attributeLists: AttributeLists
    ): String {
        return when (identifier) {
            "C" -> attributeLists.communities[index].name ?: ""
            "u" -> formatNickname(attributeLists.members[index], string)
            "U" -> attributeLists.members[index].name ?: ""
            "c" -> attributeLists.communities[index].handle ?: ""
            "g" -> attributeLists.groups[index].groupName ?: ""
            "b" -> attributeLists.brands[index].name
            "r" -> attributeLists.rawStrings[index]
            "n" -> attributeLists.numbers[index].toString()
            else -> placeholder
        }
    }

    private fun formatNickname(member: MembersModel, string: String): String {
        // An empty nickname falls back to userName, so a member with neither gets an empty
        // replacement.
        var nickname: String? = if (member.nickname.isNullOrEmpty()) member.userName else member.nickname
        // This checks whether the whole string starts with "@", not the text just before the
        // placeholder. Only "@%u0" at the very start avoids a doubled "@", so "Hi @%u0" gives
        // "@@".
        if (!string.startsWith("@") && !nickname.isNullOrEmpty()) {
            nickname = "@$nickname"
        }
        return nickname ?: ""
    }

    private fun calculateClosureIndex(
        identifier: String,
        index: Int,
        config: StyleConfig,
        attributeLists: AttributeLists
    ): Int {
        // Only "%r" binds a closure, by its own index: "%r1" runs the second closure. An index
        // beyond the closure list gives -1 instead of failing.
        return if (identifier == "r" && config.redirectOnClick && index < attributeLists.closures.size) {
            index
        } else {
            -1
        }
    }

    private fun isClickable(
        identifier: String,
        closureIndex: Int,
        config: StyleConfig
    ): Boolean {
        // These types become links whenever redirectOnClick is set, even though they never get a
        // closure, so clicking them only shows the pressed and focused styles.
        val clickableIdentifiers = listOf("C", "c", "g", "b", "U", "u", "n")
        return config.redirectOnClick && ((identifier == "r" && closureIndex >= 0) || clickableIdentifiers.contains(identifier))
    }

    private fun buildStyledAnnotatedString(
        expandedParts: List<ExpandedPart>,
        config: StyleConfig,
        closures: ArrayList<() -> Unit>
    ): AnnotatedString {
        val builder = AnnotatedString.Builder()
        val spanStyle = SpanStyle(
            color = config.color ?: Color.Unspecified,
            fontFamily = config.font,
            textDecoration = if (config.isUnderline) TextDecoration.Underline else TextDecoration.None
        )

        expandedParts.forEach { part ->
            when (part) {
                is ExpandedPart.Literal -> builder.append(part.text)
                is ExpandedPart.Span -> {
                    // Start and end are read from the builder's length around the append, so style
                    // and link ranges cover the final text of the replacement, not the
                    // placeholder's position in the input.
                    val start = builder.length
                    builder.append(part.text)
                    val end = builder.length

                    if (part.styled) {
                        builder.addStyle(spanStyle, start, end)
                    }
                    if (part.clickable) {
                        val linkStyle = spanStyle.copy(textDecoration = TextDecoration.Underline)
                        // With no color given, this copies Color.Unspecified with a new alpha.
                        val pressedColor = (config.color ?: Color.Unspecified).copy(alpha = 0.6f)

                        builder.addLink(
                            LinkAnnotation.Clickable(
                                tag = "CLICKABLE",
                                styles = TextLinkStyles(
                                    style = spanStyle,
                                    focusedStyle = linkStyle,
                                    pressedStyle = spanStyle.copy(color = pressedColor)
                                )
                            ) {
                                // This guard keeps links without a bound closure from indexing the
                                // list with -1.
                                if (part.closureIndex >= 0) closures[part.closureIndex]()
                            },
                            start,
                            end
                        )
                    }
                }
            }
        }
        return builder.toAnnotatedString()
    }
}
