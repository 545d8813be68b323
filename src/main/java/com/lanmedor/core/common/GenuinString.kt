/*
 * Fills placeholder tokens in a template, each a percent sign, one letter and a number, with text
 * taken from a mixed list of model objects, strings and numbers. Both entry points first sort the
 * attributes into one list per type, keeping their order. The letter of each token then picks the
 * list, and its number gives a zero-based index into it. format returns plain text.
 * formatSpannableBuilder swaps each token for a styled, optionally clickable piece, using
 * replaceMatchWithSpan and GeneralClickableSpan.
 */
package com.lanmedor.core.common

import android.app.Activity
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.View
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.core.enums.BEFontType
import com.lanmedor.core.data.model.BrandModel
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.data.model.MembersModel

object GenuinString {

    //Used to replace %C1 or %U10 etc with respective data models
    fun format(string: String, vararg attributes: Any): String {
        // Each type gets its own list, so indexes count per type: for format("%U0 joined %C0",
        // member, community), both tokens use index 0.
        val communities = mutableListOf<CommunityModel>()
        val loops = mutableListOf<LoopsModel>()
        val brands = mutableListOf<BrandModel>()
        val users = mutableListOf<MembersModel>()
        val integers = mutableListOf<Int>()
        val strings = mutableListOf<String>()

        var formatString = string

        try {
            // Attributes of any other type, such as a Long or null, are skipped and can never be
            // referenced.
            for (item in attributes) {
                when (item) {
                    is CommunityModel -> communities.add(item)
                    is LoopsModel -> loops.add(item)
                    is BrandModel -> brands.add(item)
                    is MembersModel -> users.add(item)
                    is String -> strings.add(item)
                    is Int -> integers.add(item)
                }
            }

            // Matches a percent sign, one letter and one or more digits, e.g. "%U10"; tokens are
            // found in the original template, not in the text as it changes.
            val regex = Regex("\\%\\p{Alpha}\\d+")
            val matches = regex.findAll(string)

            for (match in matches) {
                val code = match.value
                val indexLetter = Regex("[A-Za-z]").find(code)?.value.orEmpty()
                // For "%U10" this gives letter "U" and index 10; the fallbacks never apply,
                // because the regex guarantees both parts.
                val indexNumber = Regex("\\d+").find(code)?.value?.toInt() ?: 0

                // Tokens with any other letter stay in the text unchanged.
                when (indexLetter) {
                    "C" -> {
                        try {
                            // replace swaps every occurrence of the token, so a repeated "%C0" is
                            // filled on its first match. An index outside the list throws, and the
                            // catch leaves the token in the text.
                            formatString = formatString.replace(code, communities[indexNumber].name)
                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    "c" -> {
                        try {
                            formatString = formatString.replace(code, communities[indexNumber].handle)
                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    "g" -> {
                        try {
                            formatString = formatString.replace(code, loops[indexNumber].group?.name ?: "")
                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    "b" -> {
                        try {
                            formatString = formatString.replace(code, brands[indexNumber].name)
                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    "U" -> {
                        try {
                            formatString = formatString.replace(code, users[indexNumber].name ?: "")
                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    "u" -> {
                        try {
                            var name = if (!TextUtils.isEmpty(users[indexNumber].nickname)) users[indexNumber].nickname else users[indexNumber].userName
                            if (!TextUtils.isEmpty(name)) {
                                name = "@${name}"
                            }
                            formatString = formatString.replace(code, name ?: "")
                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    "n" -> {
                        run {
                            try {
                                // "n" tries the Int list first, then falls back to the String list
                                // at the same index; "r" below uses the opposite order.
                                formatString = formatString.replace(code, integers[indexNumber].toString())
                            }
                            catch (e: Exception) {
                                e.printStackTrace()
                                try {
                                    formatString = formatString.replace(code, strings[indexNumber])
                                }
                                catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    "r" -> {
                        run {
                            try {
                                formatString = formatString.replace(code, strings[indexNumber])
                            }
                            catch (e: Exception) {
                                e.printStackTrace()
                                try {
                                    formatString = formatString.replace(code, integers[indexNumber].toString())
                                }
                                catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Only failures outside the per-token catches reach here; all replacements are then
            // dropped and the template comes back as given.
            e.printStackTrace()
            return string
        }

        return formatString
    }

    /** The same, for a template with one text value. */
    fun formatSpannableBuilder(context: Activity?, string: String, font: BEFontType?, color: BEColorType?, redirectOnClick: Boolean, attribute: String, isUnderline: Boolean = false): SpannableStringBuilder =
        formatSpannableBuilder(context, string, font, color, redirectOnClick, arrayOf<Any?>(attribute), isUnderline)

    //Used to return a SpannableStringBuilder with applied styling to %C1 or %U10 words
    fun formatSpannableBuilder(context: Activity?, string: String, font: BEFontType?, color: BEColorType?, redirectOnClick: Boolean, attributes: Array<out Any?>, isUnderline: Boolean = false): SpannableStringBuilder {
        val communities = mutableListOf<CommunityModel>()
        val loops = mutableListOf<LoopsModel>()
        val brands = mutableListOf<BrandModel>()
        val users = mutableListOf<MembersModel>()
        val integers = mutableListOf<Int>()
        val strings = mutableListOf<String>()
        // Functions in the attributes become click handlers, paired by index with the strings used
        // by "%r" tokens.
        val callbacks = mutableListOf<(() -> Unit)>()

        val spannable = SpannableStringBuilder()
        spannable.append(string)

        // Unlike format, the cases here have no catch of their own, so an out-of-range index stops
        // the loop. Tokens already replaced keep their styling, and later ones stay as raw text.
        try {
            for (item in attributes) {
                when (item) {
                    is CommunityModel -> communities.add(item)
                    is LoopsModel -> loops.add(item)
                    is BrandModel -> brands.add(item)
                    is MembersModel -> users.add(item)
                    is String -> strings.add(item)
                    is Int -> integers.add(item)
                    is Function<*> -> callbacks.add(item as () -> Unit)
                }
            }

            val regex = Regex("\\%\\p{Alpha}\\d+")
            val matches = regex.findAll(string)

            for (match in matches) {
                val code = match.value
                val indexLetter = Regex("[A-Za-z]").find(code)?.value.orEmpty()
                val indexNumber = Regex("\\d+").find(code)?.value?.toInt() ?: 0

                when (indexLetter) {
                    "C" -> {
                        // With redirectOnClick the piece becomes clickable, but for every letter
                        // except "r" the click does nothing.
                        val clickableSpan = if(redirectOnClick) GeneralClickableSpan(onClickAction = {}) else null
                        replaceMatchWithSpan(context, communities[indexNumber].name, font, color, clickableSpan, spannable, match)
                    }
                    "c" -> {
                        val clickableSpan = if(redirectOnClick) GeneralClickableSpan(onClickAction = {}) else null
                        replaceMatchWithSpan(context, communities[indexNumber].handle, font, color, clickableSpan, spannable, match)
                    }
                    "b" -> {
                        val clickableSpan = if(redirectOnClick) GeneralClickableSpan(onClickAction = {}) else null
                        replaceMatchWithSpan(context, brands[indexNumber].name, font, color, clickableSpan, spannable, match)
                    }
                    "U" -> {
                        val clickableSpan = if(redirectOnClick) GeneralClickableSpan(onClickAction = {}) else null
                        replaceMatchWithSpan(context, users[indexNumber].name ?: "", font, color, clickableSpan, spannable, match)
                    }
                    "u" -> {
                        var name = if (!TextUtils.isEmpty(users[indexNumber].nickname)) users[indexNumber].nickname else users[indexNumber].userName
                        // The "@" check looks at the whole template, not the name: a template that
                        // starts with "@" gets the bare nickname or userName.
                        if (!string.startsWith("@") && !TextUtils.isEmpty(name)) {
                            name = "@${name}"
                        }
                        val clickableSpan = if(redirectOnClick) GeneralClickableSpan(onClickAction = {}) else null
                        replaceMatchWithSpan(context, name ?: "", font, color, clickableSpan, spannable, match)
                    }
                    "g" -> {
                        val clickableSpan = if(redirectOnClick) GeneralClickableSpan(onClickAction = {}) else null
                        replaceMatchWithSpan(context, loops[indexNumber].group?.name ?: "", font, color, clickableSpan, spannable, match)
                    }
                    "n" -> {
                        val clickableSpan = if(redirectOnClick) GeneralClickableSpan(onClickAction = {}) else null
                        replaceMatchWithSpan(context, integers[indexNumber].toString(), font, color, clickableSpan, spannable, match)
                    }
                    "r" -> {
                        // The callback is looked up only when clicked, so "%r1" calls the second
                        // function passed. A missing function throws at click time, not here. Only
                        // this span takes isUnderline.
                        val clickableSpan = if(redirectOnClick) GeneralClickableSpan(isUnderline = isUnderline, onClickAction = { callbacks[indexNumber].invoke() }) else null
                        replaceMatchWithSpan(context, strings[indexNumber], font, color, clickableSpan, spannable, match)
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are only logged; the builder is returned with whatever replacements were made
            // before the failure.
            e.printStackTrace()
        }

        return spannable
    }

    //Used to replace the match string with applied styling
    private fun replaceMatchWithSpan(
        activity: Activity?,
        text: String,
        font: BEFontType?,
        color: BEColorType?,
        clickableSpan: GeneralClickableSpan?,
        spannableString: SpannableStringBuilder,
        match: MatchResult
    ) {
        // If the color cannot be parsed, the method returns before replacing anything, and the
        // token stays visible.
        val span = color?.let {
            try {
                ForegroundColorSpan(BEColorType.parsedColor(it.value))
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        }

        // A font applies only when an Activity is given, since loading a typeface needs it; with a
        // null font or activity the piece has no font span.
        val fontSpan = font?.let {
            activity?.let {act ->
                try {
                    // The TypefaceSpan(Typeface) constructor exists only from Android P (API 28);
                    // older versions use the font's styledSpan.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        TypefaceSpan(BEFontType.fetchTypeface(act, font.value))
                    } else {
                        font.styledSpan
                    }
                }
                catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }
        }

        try {
            val spanString = SpannableStringBuilder(text)
            // The position is searched in the current builder rather than taken from match.range,
            // because earlier replacements change the text's length. indexOf finds the first
            // remaining occurrence; if none is found it returns -1, replace throws, and the catch
            // leaves the text unchanged.
            val start = spannableString.indexOf(match.value)
            val end = start + match.value.length

            span?.let {
                // All spans cover the whole piece with SPAN_EXCLUSIVE_EXCLUSIVE, so text typed
                // next to it later does not take on its style.
                spanString.setSpan(it, 0, spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            fontSpan?.let {
                spanString.setSpan(it, 0, spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            clickableSpan?.let {
                spanString.setSpan(it, 0, spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // Replacing with a SpannableStringBuilder carries its spans into the target, so
            // styling and click handling move with the text.
            spannableString.replace(start, end, spanString)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Click span whose behavior comes from a lambda, so each token can get its own action.
     */
    class GeneralClickableSpan(
        private val isUnderline: Boolean = false,
        private val onClickAction: () -> Unit
    ) : ClickableSpan() {

        override fun onClick(textView: View) {
            onClickAction.invoke()
        }

        /**
         * Because this override does not call super, ClickableSpan's default link color and
         * underline are not applied. The text keeps its own color, or the ForegroundColorSpan's
         * color, and is underlined only when isUnderline is true.
         */
        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.isUnderlineText = isUnderline
        }
    }
}
