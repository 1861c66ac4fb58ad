/*
 * Builds an ARGB_8888 bitmap the size of the matrix.
 */
package app.barcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.common.BitMatrix

/** Draws an encoded barcode: set modules black, the rest white, one pixel per module. */
class BarcodeBitmapEncoder {
    fun createBitmap(matrix: BitMatrix): Bitmap {
        val width = matrix.width
        // Index it maps to column it % width and row it / width: with width 3, index 7 is column
        // 1, row 2.
        val pixels = IntArray(width * matrix.height) { if (matrix[it % width, it / width]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
