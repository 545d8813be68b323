/*
 * Shows a TabLayout whose tabs are pill-shaped cards inflated from ViewThemePillBinding. initViews
 * runs only from the two XML constructors and stores fontType and textSize in fields that addTab
 * and setTab read later. The context-only constructor skips initViews, so both fields stay -1 and
 * no typeface or size is applied. addTab looks up each tab's label by position in tabData, so
 * setTabsData must come before tabs are added. Selected pills get black text on a white card with
 * a 0dp stroke, and others get white text on a translucent black card with a 1dp stroke.
 * updateTabColor applies the same two looks to a tab that already exists.
 */
package com.lanmedor.core.ui.customview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.core.enums.BEFontType
import com.lanmedor.core.databinding.ViewThemePillBinding
import com.google.android.material.tabs.TabLayout

open class ThemedTabLayout : TabLayout {
    /**
     * -1 means no font attribute was given; addTab and setTab skip setting a typeface in that
     * case.
     */
    private var fontType = -1
    private var textSize = -1
    var startPos = 0
    /**
     * Tab labels indexed by tab position. This is null until setTabsData is called, and addTab
     * then falls back to an empty label.
     */
    private var tabData: ArrayList<String>? = null

    constructor(context: Context): super(context)
    constructor(context: Context,  attrs: AttributeSet): super(context, attrs) {
        initViews(context, attrs)
    }
    constructor(context: Context,  attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initViews(context, attrs)
    }

    /**
     * Of the attributes read, only fontType and textSize are kept for later tab creation. A stroke
     * color type, when present, becomes the selected-tab indicator color.
     */
    fun initViews(context: Context, attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ThemedTabLayout)
        val textColorType = a.getInt(R.styleable.ThemedTabLayout_BETextColorType, -1)
        val hintColorType = a.getInt(R.styleable.ThemedTabLayout_BEHintColorType, -1)
        val fontType = a.getInt(R.styleable.ThemedTabLayout_BEFontType, -1)
        val strokeColorType = a.getInt(R.styleable.ThemedTabLayout_BEStrokeColorType, -1)
        // Gives a pixel size, or -1 when the attribute is absent, which turns off the size
        // override in addTab and setTab.
        val textSize = a.getDimensionPixelSize(R.styleable.ThemedTabLayout_tabTextSize, -1)
        this.fontType = fontType
        this.textSize = textSize

        if (strokeColorType != -1) {
            setSelectedTabIndicatorColor(BEColorType.parsedColor(strokeColorType))
        }
        // Removes the touch ripple so the pill card styling is the only visual feedback on tabs.
        tabRippleColor = null

        // Recycled only after every attribute has been read, because the TypedArray must not be
        // used after recycle.
        a.recycle()
    }

    /**
     * Keeps the list reference itself, so later changes to the caller's list affect the labels of
     * tabs added afterwards.
     */
    fun setTabsData(data: ArrayList<String>) {
        tabData = data
    }

    /**
     * Finds the card and text view inside the tab's custom view. A null tab or missing custom view
     * leaves both null, so the safe calls below do nothing. Each block returns on an exception,
     * which leaves any later styling unapplied.
     */
    fun updateTabColor(tab: Tab?, isSelected:Boolean){
        var view:CustomMaterialCardView? = null
        var tv:TextView? = null
        try {
            view = tab?.customView?.findViewById(R.id.cvMain)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            tv = tab?.customView?.findViewById<CustomTextView>(R.id.tv)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // The stroke color is the same in both states; only the width differs, 0dp when selected
        // and 1dp otherwise, along with the text and card colors.
        if(isSelected){
             try {
                 tv?.setTextColor(resources.getColor(R.color.colorBlack, null))
             } catch (e: Exception) {
                 e.printStackTrace()
                 return
             }
            try {
                view?.setCardBackgroundColor(
                    view.resources.getColor(
                        R.color.colorWhite,
                        null
                    )
                )
                view?.setStrokeColor(
                    view.resources.getColor(
                        R.color.white_opacity40,
                        null
                    )
                )
                view?.setStrokeWidth(view.resources.getDimensionPixelSize(R.dimen.dimen_0dp))
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }

        }else{
            try {
                tv?.setTextColor(resources.getColor(R.color.colorWhite, null))
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            try {
                view?.setCardBackgroundColor(
                    view.resources.getColor(
                        R.color.black_opacity40,
                        null
                    )
                )
                view?.setStrokeColor(
                    view.resources.getColor(
                        R.color.white_opacity40,
                        null
                    )
                )
                view?.setStrokeWidth(view.resources.getDimensionPixelSize(R.dimen.dimen_1dp))
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }

        }
    }

    /**
     * Builds the pill view before calling super, so the tab already has its custom view when
     * TabLayout adds and possibly selects it.
     */
    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        val binding = ViewThemePillBinding.inflate(LayoutInflater.from(context))
        var text = ""
        // An index past the end throws and is caught, giving an empty label. For example, with
        // tabData ["A","B"], position 2 yields "".
        try {
            text = tabData?.get(position) ?: ""
        } catch (e: Exception) {
            text = ""
        }
        binding.tv.text = text
        if (fontType != -1) {
            binding.tv.typeface = BEFontType.fetchTypeface(binding.tv.context, fontType)
        }
        if (textSize != -1) {
            // The final pixel size is the attribute size plus the SDK correction. For example,
            // 42px with a correction of 3 is set as 45px.
            binding.tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSize + SDKSettings.fontSizeCorrection(binding.tv.context)).toFloat())
        }
        binding.tv.textAlignment = TEXT_ALIGNMENT_CENTER
        if (setSelected) {
            binding.tv.setTextColor(resources.getColor(R.color.colorBlack, null))
            binding.cvMain.setCardBackgroundColor(
                binding.cvMain.resources.getColor(
                    R.color.colorWhite,
                    null
                )
            )
            binding.cvMain.setStrokeColor(binding.cvMain.resources.getColor(R.color.white_opacity40, null))
            binding.cvMain.setStrokeWidth(binding.cvMain.resources.getDimensionPixelSize(R.dimen.dimen_0dp))
        } else {
            binding.tv.setTextColor(resources.getColor(R.color.colorWhite, null))
            binding.cvMain.setCardBackgroundColor(
                binding.cvMain.resources.getColor(
                    R.color.black_opacity40,
                    null
                )
            )
            binding.cvMain.setStrokeColor(binding.cvMain.resources.getColor(R.color.white_opacity40, null))
            binding.cvMain.setStrokeWidth(binding.cvMain.resources.getDimensionPixelSize(R.dimen.dimen_1dp))
        }
        tab.customView = binding.root
        // Formats the label into the section-tab string, so each tab announces its own text.
        tab.contentDescription =
            context.resources.getString(R.string.acc_section_tab_ns, text)
        super.addTab(tab, position, setSelected)
    }

    /**
     * Replaces the custom view of an existing tab rather than adding one. The style is chosen by
     * comparing index with selectedTabPosition. An out-of-range index makes getTabAt return null,
     * so nothing is set. The content description from addTab is left unchanged.
     */
    fun setTab(index: Int, text: String, iconRes: Drawable? = null) {
        val binding = ViewThemePillBinding.inflate(LayoutInflater.from(context))
        binding.tv.text = text
        if (fontType != -1) {
            binding.tv.typeface = BEFontType.fetchTypeface(binding.tv.context, fontType)
        }
        if (textSize != -1) {
            binding.tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSize + SDKSettings.fontSizeCorrection(binding.tv.context)).toFloat())
        }
        binding.tv.textAlignment = TEXT_ALIGNMENT_CENTER
        if (index == selectedTabPosition) {
            binding.tv.setTextColor(resources.getColor(R.color.colorBlack, null))
            binding.cvMain.setCardBackgroundColor(
                binding.cvMain.resources.getColor(
                    R.color.colorWhite,
                    null
                )
            )
            binding.cvMain.setStrokeColor(binding.cvMain.resources.getColor(R.color.white_opacity40, null))
            binding.cvMain.setStrokeWidth(binding.cvMain.resources.getDimensionPixelSize(R.dimen.dimen_0dp))
        } else {
            binding.tv.setTextColor(resources.getColor(R.color.colorWhite, null))
            binding.cvMain.setCardBackgroundColor(
                binding.cvMain.resources.getColor(
                    R.color.black_opacity40,
                    null
                )
            )
            binding.cvMain.setStrokeColor(binding.cvMain.resources.getColor(R.color.white_opacity40, null))
            binding.cvMain.setStrokeWidth(binding.cvMain.resources.getDimensionPixelSize(R.dimen.dimen_1dp))
        }
        getTabAt(index)?.customView = binding.root
    }

        /**
         * Blanks the description that super just filled in, so the layout itself carries none and
         * the per-tab descriptions from addTab stand on their own.
         */
        override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.contentDescription = ""
    }
}
