/*
 * Supplies two composition locals for the monthly grid calendar: the event font size, which
 * defaults to small, and a draw config whose default is computed from the composition where it is
 * read. defaultCalendarDrawConfig reads the Android context and the event font size local at that
 * read site. So a nearby provider of LocalCalendarMonthlyEventFontSize changes the event text
 * style of the default config without providing a whole config. Text styles come from app
 * typography adjusted through CalendarStyle, and colors come from theme attributes, fixed color
 * resources and AppTheme colors.
 */
package works.jubilee.timetree.gridcalendar.ui

import app.theme.AppTextStyles.Companion.asSecondary
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import app.res.ColorResources as ColorIds
import app.res.ThemeColorResources as ThemeAttrs
import app.theme.obtainThemeColorAsColor
import works.jubilee.timetree.domain.usersetting.FontSize

/**
 * Being a static local, a change to the provided value recomposes the whole provided content
 * rather than tracking individual readers, which suits a value that changes rarely.
 */
public val LocalCalendarMonthlyEventFontSize: ProvidableCompositionLocal<FontSize> = staticCompositionLocalOf(
  defaultFactory = ::defaultMonthlyEventFontSize,
)

/**
 * The default is evaluated at each read site using the locals in scope there, so it follows
 * whatever LocalContext and event font size are provided nearby instead of being fixed once.
 */
public val LocalCalendarDrawConfig: ProvidableCompositionLocal<CalendarDrawConfig> = compositionLocalWithComputedDefaultOf(defaultComputation = {
  defaultCalendarDrawConfig()
})

/**
 * Referenced through a function reference so the static local's default is produced lazily, only
 * when no value has been provided.
 */
private fun defaultMonthlyEventFontSize(): FontSize = FontSize.SMALL

/**
 * The context receiver limits callers to an accessor scope, which is what allows currentValue
 * reads of other locals inside the computed default.
 */
context(CompositionLocalAccessorScope)
public fun defaultCalendarDrawConfig(): CalendarDrawConfig {
  // Theme attribute colors resolve against this context's theme, while the saturday and holiday
  // day colors come from fixed color resources through getColor.
  val context = LocalContext.currentValue
  // Running inside CalendarStyle brings withCalendarStyle into scope for every text style below.
  return with(CalendarStyle) {
      // Monthly event text uses bottom line-height alignment with the first line's top trimmed, so
      // the extra line height does not add space above the event title. The overflow icon is
      // onSurface at 40% alpha.
      CalendarDrawConfig(
        dayOfWeekLabelTextStyle = AppTheme.typography.overline.asSecondary()
          .withCalendarStyle(),
        dayOfMonthLabelTextStyle = AppTheme.typography.caption.withCalendarStyle(
          fixedFontSize = 10.5.dp,
        ),
        numWeekLabelTextStyle = AppTheme.typography.overline.asSecondary()
          .withCalendarStyle(fontSize = 9.5.sp),
        optionLabelTextStyle = AppTheme.typography.overline.asSecondary()
          .withCalendarStyle(fontSize = 7.sp),
        eventTextStyle = AppTheme.typography.overline.withCalendarStyle(
          fontSize = LocalCalendarMonthlyEventFontSize.currentValue.fontSize,
          fontWeight = FontWeight.Bold,
        ).copy(lineHeightStyle = LineHeightStyle(alignment = LineHeightStyle.Alignment.Bottom, trim = LineHeightStyle.Trim.FirstLineTop)),
        calendarBackgroundColor = context.obtainThemeColorAsColor(ThemeAttrs.calendarBackgroundColor),
        dayOfMonthDefaultColor = AppTheme.colors.textPrimary,
        dayOfMonthSaturdayColor = Color(context.getColor(ColorIds.cal_saturday_text)),
        dayOfMonthHolidayColor = Color(context.getColor(ColorIds.cal_holiday_text)),
        dayOfMonthTodayTextDefaultColor = context.obtainThemeColorAsColor(ThemeAttrs.monthlyDayOfMonthTodayTextDefaultColor),
        dayOfMonthTodayTextSaturdayColor = context.obtainThemeColorAsColor(ThemeAttrs.monthlyDayOfMonthTodayTextSaturdayColor),
        dayOfMonthTodayTextHolidayColor = context.obtainThemeColorAsColor(ThemeAttrs.monthlyDayOfMonthTodayTextHolidayColor),
        dayOfMonthTodayBackgroundDefaultColor = context.obtainThemeColorAsColor(ThemeAttrs.monthlyDayOfMonthTodayBackgroundDefaultColor),
        dayOfMonthTodayBackgroundSaturdayColor = context.obtainThemeColorAsColor(ThemeAttrs.monthlyDayOfMonthTodayBackgroundSaturdayColor),
        dayOfMonthTodayBackgroundHolidayColor = context.obtainThemeColorAsColor(ThemeAttrs.monthlyDayOfMonthTodayBackgroundHolidayColor),
        eventLabelDefaultColor = Color.White,
        overflownIconColor = AppTheme.colors.onSurface.copy(alpha = 0.4f),
      )
  }
}
