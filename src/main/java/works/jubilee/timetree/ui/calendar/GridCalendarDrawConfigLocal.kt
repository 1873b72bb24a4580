package works.jubilee.timetree.ui.calendar

import n2.r0_2
import s1.u1_2
import y0.c2_2
import y0.staticCompositionLocalOf

/**
 * Static local: providing a new value recomposes the whole subtree below it.
 */
val LocalGridCalendarDrawConfig: c2_2<CalendarDrawConfig> =
    staticCompositionLocalOf {
        // Fallback used when no provider exists.
        CalendarDrawConfig(
            r0_2.Default, r0_2.Default, r0_2.Default, r0_2.Default, r0_2.Default,
            u1_2.Unspecified, u1_2.Unspecified, u1_2.Unspecified, u1_2.Unspecified, u1_2.Unspecified,
            u1_2.Unspecified, u1_2.Unspecified, u1_2.Unspecified, u1_2.Unspecified, u1_2.Unspecified,
            u1_2.Unspecified, u1_2.Unspecified
        )
    }
