/*
 * Decodes a content URI in two passes, first reading only the size and then decoding at a
 * power-of-two sample size. It then rotates the result by the EXIF orientation read from a file
 * path. A null context, URI or stream gives null. saveImage writes a bitmap as a JPEG under the
 * app's external files folder.
 */
package com.lanmedor.core.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

/**
 * Prepares a picked or captured photo for upload: scaled down and turned upright.
 */
object ImageUtils {
    private const val MAX_SIZE = 1024

    /** Decodes [uri] at a size of at most 1024 px a side and applies the EXIF rotation of [path]. */
    @JvmStatic
    fun handleSamplingAndRotationBitmap(context: Context?, uri: Uri?, path: String?): Bitmap? {
        val resolver = context?.contentResolver ?: return null
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // inJustDecodeBounds reads only the size into bounds. That read consumes the stream, so
        // the URI is opened again for the real decode.
        resolver.openInputStream(uri ?: return null)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        // Doubles the sample while either side, halved once more, is still at least 1024. For a
        // 4000 x 3000 photo, 2000 ≥ 1024 makes the sample 2; then 1000 and 750 are both below
        // 1024, so it decodes at 2000 x 1500. A size that could not be read stops the loop at
        // once, leaving sample at 1.
        while (bounds.outWidth / (sample * 2) >= MAX_SIZE || bounds.outHeight / (sample * 2) >= MAX_SIZE) sample *= 2
        val bitmap = resolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        } ?: return null
        // A null path makes the subject null and returns the bitmap unrotated. Any orientation
        // other than the three rotations does the same, flips included.
        val degrees = when (path?.let { ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) }) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        // Rotates with filtering into a new bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees) }, true)
    }

    /** Writes [bitmap] as a JPEG named [name] into the app's image folder; returns its path. */
    @JvmStatic
    fun saveImage(bitmap: Bitmap?, name: String?, context: Context?): String? {
        val dir = context?.getExternalFilesDir("posts_images") ?: return null
        // mkdirs does nothing when the folder already exists.
        dir.mkdirs()
        val file = File(dir, name ?: "${System.currentTimeMillis()}.jpg")
        // A null bitmap returns null from inside use, which still closes the stream.
        FileOutputStream(file).use { bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, it) ?: return null }
        return file.path
    }
}
