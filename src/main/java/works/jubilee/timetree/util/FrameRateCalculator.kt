/*
 * Converts an amount counted since a past timestamp into a per-second rate.
 */
package works.jubilee.timetree.util

import android.annotation.SuppressLint
import kotlin.jvm.JvmStatic

@SuppressLint("DiscouragedApi")
object FrameRateCalculator {

    /**
     * Example: delta 30 with millis 500 ms in the past gives 30 * 1000 / 500 = 60. The division is
     * floating point, so zero elapsed time yields Infinity, or NaN when delta is also 0.
     */
    @JvmStatic
    fun deltaMillis(delta: Float, millis: Long): Float =
        (delta * 1000 / (System.currentTimeMillis() - millis))
}
