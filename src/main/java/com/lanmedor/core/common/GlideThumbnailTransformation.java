/*
 * Picks one frame from a sprite-sheet bitmap of video thumbnails laid out 12 columns wide and 10
 * rows high, one cell per second of playback. The constructor turns a position in milliseconds
 * into a row and column, transform crops that cell, and equals, hashCode and updateDiskCacheKey
 * depend only on the cell so Glide caches each frame separately.
 */
package com.lanmedor.core.common;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A {@link com.bumptech.glide.load.Transformation} that crops an image frame to a given rectangle.
 */
public class GlideThumbnailTransformation extends BitmapTransformation {

    public final int column;
    public final int row;

    public GlideThumbnailTransformation(long position) {
        // Milliseconds to whole seconds, e.g. 25500 gives 25, which lands in row 2, column 1.
        int seconds = (int) position / 1000;
        final int thumbnailColumns = 12;
        this.row = seconds / thumbnailColumns;
        this.column = seconds % thumbnailColumns;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        final int SPRITE_SHEET_WIDTH = 12;
        final int SPRITE_SHEET_HEIGHT = 10;
        // Cell size is the integer division of the bitmap size, so leftover pixels at the right
        // and bottom belong to no cell; outWidth and outHeight are ignored.
        final int currentBmWidth = toTransform.getWidth() / SPRITE_SHEET_WIDTH;
        final int currentBmHeight = toTransform.getHeight() / SPRITE_SHEET_HEIGHT;
        return Bitmap.createBitmap(toTransform, column * currentBmWidth, row * currentBmHeight, currentBmWidth, currentBmHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Eight bytes, column then row as big-endian ints, the same fields equals compares.
        messageDigest.update(ByteBuffer.allocate(8).putInt(column).putInt(row).array());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GlideThumbnailTransformation other = (GlideThumbnailTransformation) o;

        return row == other.row && column == other.column;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(this.column, Util.hashCode(this.row));
    }
}
