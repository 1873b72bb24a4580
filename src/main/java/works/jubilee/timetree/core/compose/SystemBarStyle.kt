/*
 * Bundles light-theme and dark-theme colors for the status and navigation bars; the private
 * constructor means instances come only from inside the class, such as the companion's preset.
 */
package works.jubilee.timetree.core.compose

import androidx.compose.ui.graphics.Color
import android.graphics.Color as AndroidColor

internal class SystemBarStyle private constructor(
    val statusBarLightColor: Color,
    val statusBarDarkColor: Color,
    val navigationBarLightColor: Color,
    val navigationBarDarkColor: Color,
) {

    /**
     * Preset: transparent status bars, and a navigation bar of white at alpha 230 in light mode or
     * dark gray at alpha 128 in dark mode.
     */
    companion object {

        /**
         * Default SystemBarStyle.
         */
        val default = SystemBarStyle(
            statusBarLightColor = Color.Transparent,
            statusBarDarkColor = Color.Transparent,
            navigationBarLightColor = Color(
                AndroidColor.argb(230, 255, 255, 255)
            ),
            navigationBarDarkColor = Color(
                AndroidColor.argb(128, 27, 27, 27)
            ),
        )
    }
}
