/*
 * Holds shared sizes and text styles for the home toolbar. The styles have composable getters
 * because they read AppTheme, so they are rebuilt from the current theme on each read rather than
 * stored.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTextStyles
import app.theme.AppTheme

object HomeToolbarDefaults {
    val iconPadding = 8.dp
    val roundedIconWidth = 40.dp
    val roundedIconHeight = 30.dp
    val circleIconSize = 30.dp

    /**
     * Uses the secondary caption style at 10sp with a matching line height so no extra leading is
     * added; the positive baseline shift raises the text slightly.
     */
    val calendarNameStyle: TextStyle
        @Composable
        get() = with(AppTextStyles) { AppTheme.typography.caption.asSecondary() }.copy(
            fontSize = 10.sp,
            lineHeight = 10.sp,
            baselineShift = BaselineShift(0.3f),
            fontWeight = FontWeight.SemiBold,
        )
    /**
     * Uses the primary h6 style, overridden to extra-bold 16sp with line height equal to size.
     */
    val titleStyle: TextStyle
        @Composable
        get() = with(AppTextStyles) { AppTheme.typography.h6.asPrimary() }.copy(
            fontWeight = FontWeight.ExtraBold,
            fontSize = 16.sp,
            lineHeight = 16.sp,
        )
}
