/*
 * Picks one of two color resources per text or border role from a dark-theme flag and resolves it
 * through ContextCompat. Calendar colors are adjusted with arithmetic instead.
 */
package works.jubilee.timetree.util

import android.content.Context
import androidx.core.content.ContextCompat
import app.res.ColorResources

/**
 * Helper class for common The dark/light theme colors.
 */
object ThemeColors {
    fun getMainTextColor(context: Context, isDarkTheme: Boolean): Int {
        return ContextCompat.getColor(
            context,
            if (isDarkTheme) {
                ColorResources.white
            } else {
                ColorResources.dark
            }
        )
    }

    fun getSubTextColor(context: Context, isDarkTheme: Boolean): Int {
        return ContextCompat.getColor(
            context,
            if (isDarkTheme) {
                ColorResources.lighter
            } else {
                ColorResources.gray
            }
        )
    }

    fun getBorderDefaultColor(context: Context, isDarkTheme: Boolean): Int {
        return ContextCompat.getColor(
            context,
            if (isDarkTheme) {
                ColorResources.lighter_a30
            } else {
                ColorResources.border_default
            }
        )
    }

    fun getCalendarColor(color: Int, isDarkTheme: Boolean): Int {
        return if (isDarkTheme) {
            // Dark theme use color with 30% transparency
            (color and 0x00FFFFFF) - (0x4e shl 24)
        } else {
            color
        }
    }
}
