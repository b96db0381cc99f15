/*
 * Prepares a bitmap for upload: compressImage scales it down and turns it upright using the EXIF
 * orientation read from the file, and toByteArray then encodes the result as JPEG.
 */
package com.norneno.presentation.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/** Shrinks photos before upload: upright by the file's EXIF orientation, at most 1024 px a side, JPEG. */
object ImageUtils {
    private const val MAX_SIDE = 1024

    fun compressImage(bitmap: Bitmap, file: File): Bitmap {
        // The longer side is capped and the image is never enlarged: 4000×3000 gives 1024/4000 =
        // 0.256, so 1024×768, while 800×600 keeps scale 1.
        val scale = minOf(1f, MAX_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height))
        val matrix = Matrix().apply {
            postScale(scale, scale)
            postRotate(rotation(file))
        }
        // With no scaling and no rotation, the same bitmap instance comes back, not a copy.
        if (matrix.isIdentity) return bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun toByteArray(bitmap: Bitmap): ByteArray =
            ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }.toByteArray()

    /**
     * Flips, transposes, a missing tag or an unreadable file all give 0f, so the image is left
     * unrotated.
     */
    private fun rotation(file: File): Float = try {
        when (ExifInterface(file.absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
    } catch (e: IOException) {
        0f
    }
}
