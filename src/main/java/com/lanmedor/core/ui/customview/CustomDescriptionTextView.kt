/*
 * Builds the text of a description from a JSON array of plain strings and objects for members,
 * communities and links, and turns the objects into bold, clickable spans that pass their model to
 * a callback. setDescriptionText parses the items into CommentWordModel entries, appends them to
 * displayText, then shortens the result when collapsed and sets it on the view. Collapsed text is
 * measured with a StaticLayout at the view's current width, so a call made before the view has a
 * width waits for the next layout pass. The IH video layout keeps up to two lines and adds a bold
 * label, and other layouts keep one line ending in "...". XML attributes set the colour, the font,
 * whether mentions take taps, and a key for localized text.
 */
package com.lanmedor.core.ui.customview

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.view.doOnNextLayout

import com.lanmedor.core.R
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.core.enums.BEFontType
import com.lanmedor.core.core.enums.VideoLayoutType
import com.lanmedor.core.data.model.CommentWordModel
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.HyperlinkModel
import com.lanmedor.core.data.model.MembersModel
import com.google.gson.Gson

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import unnamed.ClickableMovementMethod

class CustomDescriptionTextView : CustomTextView {
    /**
     * Rebuilt from scratch on every setDescriptionText call, and replaced by a shortened copy when
     * the text is collapsed.
     */
    private var displayText: SpannableStringBuilder = SpannableStringBuilder()

    /**
     * Read only from XML, and false by default; unless it is true, no movement method is set, so
     * the spans get no taps.
     */
    private var mentionClickable = false
    private var resourceKey: String? = null
    /**
     * Set to true only on the collapsed IH path when a label is added, and set to false there when
     * the text fits and no label is added. Every other path leaves the previous value as it was.
     */
    var isViewExpandable = false
    /**
     * Each span reads this field when it is tapped, so spans from an earlier call invoke the
     * callback passed most recently.
     */
    private var onMentionClick: ((Any) -> Unit)? = null
    /**
     * This constructor has no attribute set, so no colour, font, key or mention flag is applied.
     */
    constructor(context: Context) : super(context)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        applyStyledAttributes(context, attrs)
    }
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        applyStyledAttributes(context, attrs)
    }

    /**
     * A value of 0 for the colour or font type means "not set", so the TextView defaults stay in
     * place.
     */
    private fun applyStyledAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CustomDescriptionTextView)
        val textColorType = ta.getInt(R.styleable.CustomDescriptionTextView_BETextColorType, 0)
        val fontType = ta.getInt(R.styleable.CustomDescriptionTextView_BEFontType, 0)
        mentionClickable = ta.getBoolean(R.styleable.CustomDescriptionTextView_isMentionClickable, false)
        resourceKey= ta.getString(R.styleable.CustomDescriptionTextView_BEKey)
        if (textColorType != 0) setTextColor(BEColorType.parsedColor(textColorType))
        if (fontType != 0)  typeface = BEFontType.fetchTypeface(context, fontType)
        // The key is resolved twice, once for the visible text and once for contentDescription, so
        // both show the same localized string.
        if( !TextUtils.isEmpty( resourceKey))
        {
            text = LanguageManager.resolveText(resourceKey!!)
            contentDescription = LanguageManager.resolveText(resourceKey!!)
        }
        ta.recycle()
    }

    /**
     * descriptionData is expected to be a JSON array, and descriptionText is shown only when that
     * array gives no usable items. prependText is written first, in white.
     */
    fun setDescriptionText(activity: Activity, descriptionData: String,descriptionText:String,
                           isSubtitleExpandable: Boolean = false,
                           isExpanded: Boolean = false,
                           prependText:String?= "", videoLayoutId: Int? = 0, onMentionClick: (Any) -> Unit) {
        this.onMentionClick = onMentionClick
        // Collapsed text is cut to the view's width, which an unmeasured view does not have yet.
        if (!isExpanded && width == 0) {
            // The retry uses the same arguments once the view has been laid out, and the return
            // stops a layout from being measured at width 0. Expanded text needs no width, so it
            // is never deferred.
            doOnNextLayout { setDescriptionText(activity, descriptionData, descriptionText, isSubtitleExpandable, isExpanded, prependText, videoLayoutId, onMentionClick) }
            return
        }
        // Starting from a new builder keeps text and spans from an earlier call out of this
        // result.
        displayText = SpannableStringBuilder()
        if (!TextUtils.isEmpty(prependText)) {
            appendSpans(
                displayText,
                prependText?:"",
                ForegroundColorSpan(BEColorType.parsedColor(BEColorType.WHITE.value))
            )
        }
        if (!TextUtils.isEmpty(descriptionData)) {
            val listObject: MutableList<CommentWordModel> = java.util.ArrayList()
            try {
                val jsonArray = JSONArray(descriptionData)
                // Strings become plain items. Objects are checked for member_id, then
                // community_id, then url, and the first key found decides the model. Objects with
                // none of these keys, and items that are neither strings nor objects, are skipped.
                for (i in 0 until jsonArray.length()) {
                    if (jsonArray[i] is String) {
                        val cwm = CommentWordModel()
                        cwm.setContent(jsonArray[i] as String)
                        cwm.setMention(false)
                        listObject.add(cwm)
                    } else if (jsonArray[i] is JSONObject) {
                        val object2 = jsonArray.getJSONObject(i)
                        if (object2.has("member_id")) {
                            val member = Gson().fromJson(
                                object2.toString(),
                                MembersModel::class.java
                            )
                            val cwm = CommentWordModel()
                            cwm.setContent(member)
                            cwm.setMention(true)
                            listObject.add(cwm)
                        } else if (object2.has("community_id")) {
                            val community = Gson().fromJson(
                                object2.toString(),
                                CommunityModel::class.java
                            )
                            val cwm = CommentWordModel()
                            cwm.setContent(community)
                            cwm.setMention(true)
                            listObject.add(cwm)
                        }else if (object2.has("url")) {
                            val hyperlink = Gson().fromJson(
                                object2.toString(),
                                HyperlinkModel::class.java
                            )
                            val cwm = CommentWordModel()
                            cwm.setContent(hyperlink)
                            cwm.setMention(true)
                            listObject.add(cwm)
                        }
                    }
                }
            } catch (e: JSONException) {
                // Items parsed before the error are kept. If there are none, the raw
                // descriptionText is used instead.
                e.printStackTrace()
            }
            // An empty but valid array such as "[]" also falls back to descriptionText.
            if (listObject.isNotEmpty()) {
                for (obj in listObject) {
                    if (obj.getContent() is String) {
                        displayText.append(obj.getContent() as String)
                    } else if (obj.getContent() is MembersModel) {
                        val member: MembersModel = obj.getContent() as MembersModel
                        // The bold span and the click span both cover exactly the member's text.
                        appendSpans(displayText, member.getText(), BEFontType.BOLD.styledSpan, UserNameClickableSpan(activity, member))
                    } else if (obj.getContent() is CommunityModel) {
                        val community: CommunityModel = obj.getContent() as CommunityModel
                        appendSpans(
                            displayText,
                            community.getText(),
                            BEFontType.BOLD.styledSpan,
                            CommunityNameClickableSpan(activity, community)
                        )
                    }else if (obj.getContent() is HyperlinkModel) {
                        val hyperlinkModel: HyperlinkModel = obj.getContent() as HyperlinkModel
                        appendSpans(
                            displayText,
                            hyperlinkModel.text,
                            BEFontType.BOLD.styledSpan,
                            HyperlinkClickableSpan(activity, hyperlinkModel)
                        )
                    }
                }
            } else {
                displayText.append(descriptionText)
            }
           // Only the IH layout gets the label logic. Any other layout is cut to one line when
           // collapsed.
           if (videoLayoutId == VideoLayoutType.IH.value) {
                if (isExpanded) {
                    // The bold span starts at the space before the ih_d_l label, so the space is
                    // bold as well.
                    val start = displayText.length
                    displayText.append(" ")
                    displayText.append(
                        LanguageManager.getStringFromKeyResourceId(context.resources, R.string.ih_d_l)
                    )
                    displayText.setSpan(BEFontType.BOLD.styledSpan, start, displayText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    // Width comes from the current layout pass.
                    val availableWidth = width - paddingLeft - paddingRight
                    // This uses the view's own paint, line spacing and padding setting, so the
                    // line breaks match what the view will draw.
                    val layout = StaticLayout.Builder
                        .obtain(displayText, 0, displayText.length, paint, availableWidth)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
                        .setIncludePad(includeFontPadding)
                        .build()

                    // Cuts the text 12 characters before the end of the second line to make room
                    // for " ..." and the label. For example, a second line ending at index 80
                    // keeps characters 0 to 67, and coerceAtLeast stops a short text from giving a
                    // negative index.
                    if (layout.lineCount > 2) {
                        val firstTwoLines = layout.getLineEnd(1)
                        val trimmed = (firstTwoLines - 12).coerceAtLeast(0)
                        val final = SpannableStringBuilder()

                        final.append(displayText.subSequence(0, trimmed))
                        final.append(" ...")

                        val label =
                            LanguageManager.getStringFromKeyResourceId(context.resources, R.string.ih_d_m)
                        val startSpan = final.length
                        final.append(" ")
                        final.append(label)
                        final.setSpan(BEFontType.BOLD.styledSpan, startSpan, final.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        displayText = final
                        isViewExpandable = true
                    } else if (isSubtitleExpandable) {
                        val withSeeMore = SpannableStringBuilder(displayText)
                        val label = LanguageManager.getStringFromKeyResourceId(context.resources, R.string.ih_d_m)
                        val startSpan = withSeeMore.length
                        withSeeMore.append(" ")
                        withSeeMore.append(label)
                        withSeeMore.setSpan(BEFontType.BOLD.styledSpan, startSpan, withSeeMore.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        displayText = withSeeMore
                        isViewExpandable = true
                    } else {
                        isViewExpandable = false
                    }
                }
        }
            else if (!isExpanded) {
                val truncated = truncateToFirstLine(displayText)
                 displayText = truncated
            }
            setText(displayText, TextView.BufferType.SPANNABLE)
            if (mentionClickable) {
                // Expanded text uses LinkMovementMethod and collapsed text uses
                // ClickableMovementMethod. The transparent highlight stops the tapped span from
                // being tinted.
                movementMethod = if (isExpanded)
                    LinkMovementMethod.getInstance()
                else
                    ClickableMovementMethod.getInstance()
                highlightColor = Color.TRANSPARENT
                isClickable = true
            }
        } else {
            // When there is no data, only the white prepend text is shown, or the text is cleared.
            // isViewExpandable is left unchanged.
            if (!TextUtils.isEmpty(prependText)) {
                setText(displayText, TextView.BufferType.SPANNABLE)
            } else {
                text = ""
            }
        }

    }

    /**
     * Each of the three span classes hands its own model to onMentionClick and does nothing if no
     * callback is set.
     */
    private inner class UserNameClickableSpan(
        mContext: Activity,
        private val member: MembersModel,
    ) : ClickableSpan() {
        override fun onClick(textView: View) {
          onMentionClick?.invoke(member)
        }

        /**
         * super is not called, so the default link colour and underline are not applied and the
         * span keeps the text paint's colour.
         */
        override fun updateDrawState(drawState: TextPaint) {
            drawState.isUnderlineText = false
        }
    }
    private inner class HyperlinkClickableSpan(
        mContext: Activity,
        private val hyperlink: HyperlinkModel,
    ) : ClickableSpan() {
        val context: Activity = mContext

        override fun onClick(textView: View) {
           onMentionClick?.invoke(hyperlink)
        }

        override fun updateDrawState(drawState: TextPaint) {
            drawState.isUnderlineText = false
        }
    }
 private inner class CommunityNameClickableSpan(
        mContext: Activity,
        private val community: CommunityModel,
    ) : ClickableSpan() {
        override fun onClick(textView: View) {
            onMentionClick?.invoke(community)
        }

        override fun updateDrawState(drawState: TextPaint) {
            drawState.isUnderlineText = false
        }
    }

    /**
     * This runs only after setDescriptionText has confirmed that the width is not 0.
     */
    private fun truncateToFirstLine(originalText: SpannableStringBuilder): SpannableStringBuilder {
        post(::doNothing)

        // Measure layout from original text
        val availableWidth = width - paddingLeft - paddingRight
        val layout = StaticLayout.Builder
            .obtain(originalText, 0, originalText.length, paint, availableWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setIncludePad(includeFontPadding)
            .build()

        // The first line is cut 3 characters short, and then "..." is added. For example, a first
        // line ending at index 40 keeps 37 characters, so the result is 40 characters long.
        return if (layout.lineCount > 1) {
            val end = layout.getLineEnd(0)
            val safeEnd = (end - 3).coerceAtLeast(0) // Remove 3 chars for "..."

            val truncatedText = originalText.subSequence(0, safeEnd)

            val finalText = SpannableStringBuilder()
            finalText.append(truncatedText)
            val ellipsis = "..."
            finalText.append(ellipsis)
            finalText
        } else {
            // Text that fits on one line is returned as the same instance, not as a copy.
            originalText
        }
    }

    companion object {
        /**
         * Every span covers exactly the appended text, and the EXCLUSIVE_EXCLUSIVE flag keeps text
         * appended later outside it. An empty text gives spans of zero length.
         */
        private fun appendSpans(builder: SpannableStringBuilder, text: String, vararg spans: Any) {
            val flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            val start = builder.length
            builder.append(text)
            for (span in spans) {
                builder.setSpan(span, start, builder.length, flags)
            }
        }

        private fun doNothing() {
        }
    }
}
