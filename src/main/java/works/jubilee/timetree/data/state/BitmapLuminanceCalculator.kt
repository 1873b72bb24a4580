/*
 * Averages the perceptual lightness of a bitmap's pixels, or of a sub-rectangle, into a Float from
 * 0 to 1. Each pixel is read in row order, gamma-expanded per channel, weighted into relative
 * luminance, mapped to CIE L* and divided by 100 before averaging. All of this runs on the
 * computation dispatcher.
 */
package works.jubilee.timetree.data.state

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.pow
import kotlinx.coroutines.withContext

@Singleton
class BitmapLuminanceCalculator @Inject constructor(
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : suspend (Bitmap, Rect?) -> Float {
    override suspend operator fun invoke(bitmap: Bitmap, region: Rect?): Float =
        withContext(appCoroutineDispatchers.computation) {
            val bitmapHeight = bitmap.height
            val bitmapWidth = bitmap.width

            // A null region means the whole bitmap. A given region must lie inside the bitmap for
            // getPixel to succeed, and an empty region averages to NaN.
            val targetRegion = region ?: Rect(0, 0, bitmapWidth, bitmapHeight)

            val normalizedLightness = targetRegion
                .mapRegion { x, y -> bitmap.getPixel(x, y) }
                .map { perceptualLuminance(it) }

            return@withContext normalizedLightness.average().toFloat()
        }

    internal fun perceptualLuminance(color: Int): Float {
        val red = Color.red(color) / 255f
        val green = Color.green(color) / 255f
        val blue = Color.blue(color) / 255f

        val redLinear = red.linearize()
        val greenLinear = green.linearize()
        val blueLinear = blue.linearize()

        // These weights sum to 1, so a white pixel gives y = 1 and a black pixel gives 0.
        val y = redLinear * 0.2126f + greenLinear * 0.7152f + blueLinear * 0.0722f

        // L* runs from 0 to 100, so dividing by 100 gives 0..1: white reaches 116 - 16 = 100 and
        // ends at 1.
        return y.toLightness() / 100f
    }

    /**
     * Visits rows from top to bottom and, within each row, columns from left to right; right and
     * bottom are exclusive.
     */
    internal fun <R> Rect.mapRegion(block: (x: Int, y: Int) -> R): List<R> =
        (top until bottom).flatMap { y ->
            (left until right).map { x -> x to y }
        }.map { (x, y) ->
            block(x, y)
        }

    // sRGB gamma expansion of a channel in [0, 1].
    private fun Float.linearize(): Float {
        val colorChannel = this
        return if (colorChannel <= 0.04045) {
            colorChannel / 12.92f
        } else {
            ((colorChannel + 0.055f) / 1.055f).pow(2.4f)
        }
    }

    // CIE L* lightness (0..100) from relative luminance.
    private fun Float.toLightness(): Float {
        val y = this
        return if (y <= 216f / 24389f) {
            y * (24389f / 27f)
        } else {
            y.pow(1 / 3f) * 116f - 16f
        }
    }
}
