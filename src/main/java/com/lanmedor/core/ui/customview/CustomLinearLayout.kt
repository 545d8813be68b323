package com.lanmedor.core.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The SDK's row and column container in layouts; it lays out as a plain LinearLayout.
 */
class CustomLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
