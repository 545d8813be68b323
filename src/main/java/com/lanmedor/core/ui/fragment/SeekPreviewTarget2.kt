/*
 * A Glide target that shows each loaded bitmap directly in the image view it was built with.
 */
package com.lanmedor.core.ui.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class SeekPreviewTarget2(private val imageView: ImageView) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        imageView.setImageBitmap(resource)
    }
    /**
     * Clearing the load sets no placeholder, so the image view is left as it was.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
