package com.lanmedor.core.ui.customview.tsnackbar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Holds the layout of the SDK's top snackbar.
 */
class TSnackbar {
    /**
     * The snackbar's container (root of tsnackbar_layout and bsnackbar_layout): a horizontal row
     * of the message and its action.
     */
    class SnackbarLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
    ) : LinearLayout(context, attrs)
}
