/*
 * Shared drawing constants for the grid calendar, plus a TextStyle extension that gives calendar
 * text one uniform setup. The extension can only be called inside a CompositionLocalAccessorScope
 * context.
 */
package works.jubilee.timetree.gridcalendar.ui

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import works.jubilee.timetree.core.compose.withFixedFontSize
import works.jubilee.timetree.core.compose.withFontFamily

internal object CalendarStyle {
    const val borderAlpha = 0.07f
    const val outOfCurrentMonthDayAlpha = 0.3f
    const val repetitionSummaryCornerLuminanceChangeRatio = 0.12f
    val weekNumWidth = 24.dp
    val dayOfMonthTopMargin = 2.dp
    val todayHighlightCirclePadding = 3.dp
    val borderThickness = .33f.dp
    val overflownIconSize = 12.dp

    context(CompositionLocalAccessorScope)
    /**
     * Overrides size and weight only when they are given, always sets letter spacing to zero,
     * forces sans-serif, and centres a trimmed line height. For example, a fontSize of 12.sp gives
     * a lineHeight of 18.sp, while Unspecified keeps the receiver's own size and line height.
     */
    internal fun TextStyle.withCalendarStyle(
        fontSize: TextUnit = TextUnit.Unspecified,
        fontWeight: FontWeight? = null,
        fixedFontSize: Dp? = null,
    ): TextStyle {
        val letterSpacing = 0.em
        val pStyle = androidx.compose.ui.text.style.LineHeightStyle(
            androidx.compose.ui.text.style.LineHeightStyle.Alignment.Center,
            trim = androidx.compose.ui.text.style.LineHeightStyle.Trim.Both
        )
        // Turns off extra font padding, so the centred, trimmed line height alone decides vertical
        // placement.
        val psStyle = PlatformTextStyle(includeFontPadding = false)
        val textStyle = this.copy(
            fontSize = if (fontSize != TextUnit.Unspecified) fontSize else this.fontSize,
            fontWeight = fontWeight ?: this.fontWeight,
            letterSpacing = letterSpacing,
            lineHeight = if (fontSize != TextUnit.Unspecified) fontSize * 1.5f else this.lineHeight,
            platformStyle = psStyle,
            lineHeightStyle = pStyle,
        ).withFontFamily(FontFamily.SansSerif)
        // When a fixed font size is given, it is applied last, on top of the already styled copy.
        return if (fixedFontSize != null) {
            textStyle.withFixedFontSize(fixedFontSize)
        } else textStyle
    }
}
