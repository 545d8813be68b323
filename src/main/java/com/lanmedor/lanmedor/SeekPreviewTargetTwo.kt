/*
 * A Glide target that sets each loaded bitmap directly on its ImageView. Clearing the load has no
 * effect, so the image last shown remains displayed.
 */
package com.lanmedor.lanmedor

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class SeekPreviewTargetTwo(private val imageView: ImageView) : CustomTarget<Bitmap?>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap?>?
    ) {
        imageView.setImageBitmap(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
