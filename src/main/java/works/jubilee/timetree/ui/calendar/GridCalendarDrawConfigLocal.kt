/*
 * Supplies the CalendarDrawConfig that grid calendar composables read when no ancestor provides
 * one. Its five leading arguments are r0_2.Default and every colour is Color.Unspecified.
 */
package works.jubilee.timetree.ui.calendar

import n2.r0_2
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalGridCalendarDrawConfig: ProvidableCompositionLocal<CalendarDrawConfig> =
    staticCompositionLocalOf {
        CalendarDrawConfig(
            r0_2.Default, r0_2.Default, r0_2.Default, r0_2.Default, r0_2.Default,
            Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
            Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
            Color.Unspecified, Color.Unspecified
        )
    }
