/*
 * Extends media3's DefaultTimeBar with setters that overwrite its private sizing fields through
 * reflection. This lets code change the bar height, scrubber sizes, padding, gravity and touch
 * target after construction. Each setter looks up a field by its exact name on DefaultTimeBar,
 * makes it accessible and writes an int. Any exception, such as a field that does not exist, is
 * caught and printed, leaving the bar unchanged.
 */
package com.lanmedor.core.ui.customview

import android.content.Context
import android.util.AttributeSet
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.DefaultTimeBar
import java.lang.reflect.Field
import kotlin.jvm.JvmOverloads

/**
 * The opt-in annotation is needed because DefaultTimeBar belongs to media3's unstable API, and
 * callers must opt in as well.
 */
@UnstableApi
class CustomTimeBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : DefaultTimeBar(context, attrs, defStyleAttr) {

    // Custom setter to modify the internal height
    fun setCustomBarHeight(heightPx: Int) {
        try {
            // getDeclaredField searches only the class it is called on, so the DefaultTimeBar
            // class literal is named rather than this subclass.
            val field: Field = DefaultTimeBar::class.java.getDeclaredField("barHeight")
            field.isAccessible = true
            // Only the stored value changes; no layout or redraw is requested here, so the old
            // size can stay visible until the view next measures or draws.
            field.setInt(this, heightPx)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Set the size of the scrubber in its enabled state
    fun setCustomScrubberEnabledSize(pxSize: Int) {
        try {
            val field: Field = DefaultTimeBar::class.java.getDeclaredField("scrubberEnabledSize")
            field.isAccessible = true
            field.setInt(this, pxSize)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setCustomScrubberDraggedSize(pxSize: Int) {
        try {
            val field: Field = DefaultTimeBar::class.java.getDeclaredField("scrubberDraggedSize")
            field.isAccessible = true
            field.setInt(this, pxSize)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setCustomScrubberPadding(pxPadding: Int) {
        try {
            val field: Field = DefaultTimeBar::class.java.getDeclaredField("scrubberPadding")
            field.isAccessible = true
            field.setInt(this, pxPadding)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setCustomBarGravity(gravity: Int) {
        try {
            // The gravity is written as a raw int, so it has to be a value that DefaultTimeBar
            // itself accepts for barGravity.
            val field: Field = DefaultTimeBar::class.java.getDeclaredField("barGravity")
            field.isAccessible = true
            field.setInt(this, gravity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setCustomTouchTargetHeight(heightPx: Int) {
        try {
            // Field.setInt throws IllegalArgumentException if the field is not an int, and the
            // catch below swallows that too.
            val field: Field = DefaultTimeBar::class.java.getDeclaredField("touchTargetHeight")
            field.isAccessible = true
            field.setInt(this, heightPx)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
