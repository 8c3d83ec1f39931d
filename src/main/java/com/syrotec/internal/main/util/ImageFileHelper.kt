/*
 * Downscales and re-encodes an image file in place. compress reads the bounds, picks a
 * power-of-two sample size, decodes the smaller bitmap and turns it upright from its EXIF
 * orientation tag. It then re-encodes the bitmap as JPEG at falling quality until it fits a size
 * limit, and overwrites the file with the result. The rotate helpers recycle the bitmap they are
 * given, so callers must use only the returned bitmap afterwards.
 */
package com.syrotec.internal.main.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import com.syrotec.internal.core.logging.log
import java.io.ByteArrayOutputStream
import java.io.File

internal object ImageFileHelper {

    /**
     * Calculate the largest inSampleSize value that is a power of 2 and keeps both height and width larger than
     * or equal to the requested height and width.
     */
    @Suppress("NestedBlockDepth")
    private fun calculateInSampleSize(
        options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int
    ): Int {
        // Example: a 4000x3000 image with a 1440x1440 request has halves 2000 and 1500. At 1 both
        // pass and the size doubles to 2; then 1000 and 750 fail, so 2 is returned and the image
        // decodes to 2000x1500. Images already within the request keep 1.
        var inSampleSize = 1
        val (height, width) = options.run { outHeight to outWidth }
        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            while (halfHeight / inSampleSize >= reqHeight &&
                    halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    private fun rotateFlipImage(img: Bitmap, degree: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        // preScale applies the vertical mirror before the rotation, so the result is a flip
        // followed by a turn by degree.
        matrix.preScale(1f, -1f)
        val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        img.recycle()
        return rotatedImg
    }

    fun rotateImage(img: Bitmap, degree: Int): Bitmap {
        log("Rotate compressing image by $degree degrees")
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        img.recycle()
        return rotatedImg
    }

    /**
     * Compress the image uses Bitmap.
     */
    fun File.compress(): File {
        log("Compress image of original size ${length()}")
        try {
            // Decode bounds to calculate sampleSize
            val decodeOptions: BitmapFactory.Options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixel
            // memory is allocated.
            BitmapFactory.decodeFile(path, decodeOptions)

            // Calculate inSampleSize
            decodeOptions.inSampleSize = calculateInSampleSize(decodeOptions, 1440, 1440)
            log("Decode image inSampleSize ${decodeOptions.inSampleSize}")

            // Decode bitmap with inSampleSize set
            decodeOptions.inJustDecodeBounds = false
            log("Decoded image resolution ${decodeOptions.outWidth}x${decodeOptions.outHeight}")
            val originalImg: Bitmap = BitmapFactory.decodeFile(path, decodeOptions)

            val img: Bitmap = originalImg.correctOrientation(path)

            val stream = ByteArrayOutputStream()

            // At most ten re-encodes happen: quality drops by 2 from 100 while the output exceeds
            // 1,024,000 bytes, and stops at 80 even if the result is still larger.
            var quality = 100
            img.compress(Bitmap.CompressFormat.JPEG, quality, stream)
            var bytes = stream.toByteArray()

            while (bytes.size > (1000 * 1024) && quality > 80) {
                log("Compress image iteration of size ${bytes.size} to quality $quality")
                stream.reset()
                quality -= 2
                img.compress(Bitmap.CompressFormat.JPEG, quality, stream)
                bytes = stream.toByteArray()
            }

            // write the compressed bitmap back to this file, replacing its content
            this.outputStream().use {
                it.write(bytes)
                it.flush()
            }

        } catch (ex: Exception) {
            log(ex)
        }
        log("Compress image completed with result size ${length()}")
        return this
    }

    @JvmName("compressFile")
    fun compress(file: File): File = file.compress()

    fun Bitmap.correctOrientation(path: String): Bitmap {
        // Load exif info from image and correct orientation accordingly
        return when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(this, 90)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(this, 180)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(this, 270)
            ExifInterface.ORIENTATION_TRANSVERSE -> rotateFlipImage(this, 270)
            else -> this
        }
    }

}
