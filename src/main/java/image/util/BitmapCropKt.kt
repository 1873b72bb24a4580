/*
 * Cuts the centered square out of a bitmap, using the shorter side as its edge length.
 */
package image.util

import android.graphics.Bitmap
import kotlin.math.min

fun Bitmap.cropToSquare(): Bitmap {
    val edgeLength = min(width, height)
    val xOffset = (width - edgeLength) / 2
    val yOffset = (height - edgeLength) / 2

    return Bitmap.createBitmap(
        this,
        xOffset,
        yOffset,
        edgeLength,
        edgeLength,
    )
}
