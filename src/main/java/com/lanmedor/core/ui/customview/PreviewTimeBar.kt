package com.lanmedor.core.ui.customview

import android.content.Context
import android.util.AttributeSet
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.DefaultTimeBar

/**
 * The player's seek bar (id exo_progress in the controls layout). The seek preview image beside
 * it is filled by the scrub listeners of the feed.
 */
@UnstableApi
class PreviewTimeBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : DefaultTimeBar(context, attrs, defStyleAttr)
