package works.jubilee.timetree.core.ui.display

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.Size
import android.view.Display
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import androidx.window.layout.WindowMetricsCalculator
import androidx.appcompat.R.attr as AppAttrs
import designsystem.asWindowContext
import designsystem.obtainDimension

object ScreenMetrics {
    /**
     * Computes a dimension from the action bar height attribute.
     */
    fun actionBarHeightInPx(context: Context): Int {
        // toInt truncates, e.g. 56.7 becomes 56.
        return context.obtainDimension(AppAttrs.actionBarSize).toInt()
    }

    /**
     * Computes the screen size in pixels.
     * On API 31 and above this uses the current window metrics unless [useLegacyMethod] is true,
     * otherwise the real size of the default display.
     * */
    fun displaySizeInPx(context: Context, useLegacyMethod: Boolean = false): Size {
        val size: Size
        // The legacy path reports the whole default display, including system bars. The newer path
        // reports only this window's bounds, which are smaller in multi-window mode.
        if (useLegacyMethod || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Throws if the DisplayManager service is unavailable.
            val manager = requireNotNull(context.getSystemService(DisplayManager::class.java))
            val display = manager.getDisplay(Display.DEFAULT_DISPLAY)
            // Real size of the display.
            val point = Point()
            display.getRealSize(point)
            size = Size(point.x, point.y)
        } else {
            val windowManager = requireNotNull(context.asWindowContext().getSystemService(WindowManager::class.java))
            windowManager.currentWindowMetrics.apply {
                size = Size(bounds.width(), bounds.height())
            }
        }
        return size
    }

    /**
     * Computes navigation bar height at the bottom.
     */
    fun navigationBarHeightInPx(window: Window): Int {
        // This gives the size even while the bars are hidden. Only the bottom edge is read, so a
        // navigation bar on a side edge yields 0.
        val controller = window.rootInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
        return controller.bottom
    }

    /**
     * Computes notch height at the top.
     */
    fun notchHeightInPx(window: Window): Int {
        val controller = window.rootInsets.displayCutout
        // Returns 0 when the window reports no display cutout.
        return controller?.safeInsetTop ?: 0
    }

    /**
     * Computes status bar height at the top.
     */
    fun statusBarHeightInPx(window: Window): Int {
        val controller = window.rootInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
        return controller.top
    }

    /**
     * Computes system bars (status and navigation bars) height at the top.
     */
    fun systemBarHeightInPx(window: Window): Int {
        val controller = window.rootInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())
        // Only the top edge is read, so a bottom navigation bar adds nothing here.
        return controller.top
    }

    /**
     * Returns the current window bounds of [activity].
     */
    fun windowBounds(activity: Activity) = WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(activity)
            .bounds

    /** @see [windowBounds] */
    fun windowSizeInPx(activity: Activity) = windowBounds(activity).run {
        // Same bounds as windowBounds, as a Size.
        Size(width(), height())
    }
}
