/*
 * Reads platform sizes in pixels. The display size comes from DisplayManager or window metrics
 * depending on API level, and the activity window size from Jetpack's WindowMetricsCalculator. Bar
 * and cutout heights come from the window's root insets, and the action bar height from a theme
 * dimension. Bar heights ignore visibility, so a hidden bar still reports its size.
 */
package works.jubilee.timetree.core.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.Size
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import androidx.window.layout.WindowMetricsCalculator
import app.attrs.AccentColorAttr
import designsystem.asWindowContext
import designsystem.obtainDimension

object WindowDimensions {
    fun displaySizeInPx(context: Context, useLegacyMethod: Boolean = false): Size {
        // Before Android S, or when asked, this takes the real size of display 0, including system
        // bar areas; otherwise it uses the current window metrics bounds.
        return if (useLegacyMethod || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val display = requireNotNull(context.getSystemService(DisplayManager::class.java)).getDisplay(0)
            val point = Point()
            display.getRealSize(point)
            Size(point.x, point.y)
        } else {
            val metrics = requireNotNull(context.asWindowContext().getSystemService(WindowManager::class.java))
                .currentWindowMetrics
            Size(metrics.bounds.width(), metrics.bounds.height())
        }
    }

    fun windowSizeInPx(activity: Activity): Size {
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
        return Size(metrics.bounds.width(), metrics.bounds.height())
    }

    fun statusBarHeightInPx(window: Window): Int = window.rootInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top

    fun navigationBarHeightInPx(window: Window): Int = window.rootInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars()).bottom

    /**
     * Only the cutout's top safe inset counts, and no cutout gives 0.
     */
    fun notchHeightInPx(window: Window): Int = window.rootInsets.displayCutout?.let {
        it.safeInsetTop
    } ?: 0

    fun actionBarHeightInPx(context: Context): Int {
        // toInt truncates the dimension toward zero.
        return context.obtainDimension(AccentColorAttr.actionBarSize).toInt()
    }
}
