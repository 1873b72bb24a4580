package works.jubilee.timetree.gridcalendar.ui

import f1.I_2
import f1.g0_2
import ui.runtime.x_2
import j1.H_2
import j1.r_2
import r1.dp
import r1.em
import r1.h_2
import wo.w_2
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

    context(x_2)
    internal fun g0_2.withCalendarStyle(
        fontSize: w_2 = w_2.Unspecified,
        fontWeight: H_2? = null,
        fixedFontSize: h_2? = null,
    ): g0_2 {
        // Letter spacing is always reset to zero, even if the receiver set its own.
        val letterSpacing = 0.em
        val pStyle = q1.h_2(
            q1.h_2.a_2.Center,
            trim = q1.h_2.d_2.Both
        )
        val psStyle = I_2(includeFontPadding = false)
        val textStyle = this.copy(
            fontSize = if (fontSize != w_2.Unspecified) fontSize else this.fontSize,
            fontWeight = fontWeight ?: this.fontWeight,
            letterSpacing = letterSpacing,
            lineHeight = if (fontSize != w_2.Unspecified) fontSize * 1.5f else this.lineHeight,
            platformStyle = psStyle,
            lineHeightStyle = pStyle,
        ).withFontFamily(r_2.SansSerif)
        // The fixed size is applied last, to the copy that already has the font family; a null
        // value leaves that copy unchanged.
        return if (fixedFontSize != null) {
            textStyle.withFixedFontSize(fixedFontSize)
        } else textStyle
    }
}
