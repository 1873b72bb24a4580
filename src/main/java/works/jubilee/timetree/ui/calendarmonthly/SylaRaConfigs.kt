/*
 * Configures a SylaRaView's day header, period content padding, hourly labels and grid lines from
 * theme colors and user settings. commonSetupWithDefaults registers one config lambda per section.
 * Each lambda delegates to a private apply function, and the setup then sets the hour height in
 * dp. Colors come from passing attribute references from CalendarDelimiterColors or the theme to
 * obtainThemeColor, and all tick and grid thicknesses come from the shared delimiter constant.
 * adjustEventsContentTopPadding sets the period paddings again, this time with the all-day area
 * height added to the top.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.content.Context
import designsystem.obtainThemeColor
import works.jubilee.timetree.R.attr as ThemeColors
import app.res.ThemeColorResources as ColorResources
import works.jubilee.timetree.core.ui.display.dpInPx
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.sylara.CalendarVerticalDaysView
import works.jubilee.timetree.sylara.CalendarVerticalHourlyGridView
import works.jubilee.timetree.sylara.CalendarVerticalHourlyView
import works.jubilee.timetree.sylara.CalendarVerticalVerticalGridView
import works.jubilee.timetree.sylara.PeriodDisplayConfig
import works.jubilee.timetree.sylara.SylaRaView

fun SylaRaView.commonSetupWithDefaults(
    context: Context,
    userSettingManager: UserSettingRepository
) {
    setDayHeaderDisplayConfig { applySaturdayColor(userSettingManager, this) }
    setPeriodDisplayConfig { applyDefaultContentPadding(this@commonSetupWithDefaults, this) }
    setHourlyLabelsDisplayConfig { applyHourlyLabelStyle(context, this) }
    setVerticalGridDisplayConfig { applyVerticalGridStyle(context, this) }
    setHorizontalGridDisplayConfig { applyHorizontalGridStyle(context, this) }
    // The hour height is given in dp, here 54.
    adjustTimeRangeFromFixedHourHeightInDp(54)
}

fun SylaRaView.adjustEventsContentTopPadding() {
    // This is converted once, when the function is called, not each time the lambda runs.
    val paddingTopInPx = 8.dpInPx
    setPeriodDisplayConfig { applyContentPadding(paddingTopInPx, this@adjustEventsContentTopPadding, this) }
}

private fun applyContentPadding(paddingTopInPx: Float, view: SylaRaView, config: PeriodDisplayConfig) {
    // The all-day height is added only while that area is visible. For example, 8 dp at density 2
    // gives 16 px; with a 40 px all-day area, the top is 56 px and the bottom is 16 px.
    config.contentPaddingTop = paddingTopInPx + if (view.allDayIsVisible) view.getAllDayHeight() else 0
    config.contentPaddingBottom = paddingTopInPx
}

/**
 * Copies the user's isSaturdayBlue setting into the header config.
 */
private fun applySaturdayColor(userSettingManager: UserSettingRepository, config: CalendarVerticalDaysView.DisplayConfig) {
    config.showSaturdayColor = userSettingManager.isSaturdayBlue
}

private fun applyDefaultContentPadding(view: SylaRaView, config: PeriodDisplayConfig) {
    // dpInPx is called with the view as receiver here. Unlike applyContentPadding, no all-day
    // offset is added, so top and bottom are both 8 dp.
    config.contentPaddingBottom = with(view) { 8.dpInPx }
    config.contentPaddingTop = with(view) { 8.dpInPx }
}

private fun applyHourlyLabelStyle(context: Context, config: CalendarVerticalHourlyView.DisplayConfig) {
    // Each of the three patterns is passed back through getHourTimePatternForSystem12Hour with its
    // current value as the base.
    config.timeFormat = TimeTreeDateUtils.getHourTimePatternForSystem12Hour(context, config.timeFormat)
    config.currentTimeFormat = TimeTreeDateUtils.getHourTimePatternForSystem12Hour(context, config.currentTimeFormat)
    config.highlightTimeFormat = TimeTreeDateUtils.getHourTimePatternForSystem12Hour(context, config.highlightTimeFormat)
    config.highlightTimeLabelColor = context.obtainThemeColor(ThemeColors.colorOnSurface)
    config.labelColor = context.obtainThemeColor(ColorResources.neutralColor)
    // All three label paddings are 16 dp.
    config.labelPaddingDp = 16f
    config.currentTimeLabelPaddingDp = 16f
    config.highlightTimeLabelPaddingDp = 16f
    // Tick colors reuse the delimiter attributes, so ticks match the grid lines set by the two
    // grid configs.
    config.largeTickColor = context.obtainThemeColor(CalendarDelimiterColors.largeDelimiterColor)
    config.smallTickColor = context.obtainThemeColor(CalendarDelimiterColors.smallDelimiterColor)
    config.smallTickThicknessDp = CalendarDelimiterColors.delimiterThicknessDp
    config.largeTickThicknessDp = CalendarDelimiterColors.delimiterThicknessDp
    // Large and small ticks share length ratio and thickness, so only color tells them apart.
    config.largeTickLengthRatio = 0.15f
    config.smallTickLengthRatio = 0.15f
}

/**
 * For the horizontal hourly lines, large and small differ only in color.
 */
private fun applyHorizontalGridStyle(context: Context, config: CalendarVerticalHourlyGridView.HourlyDisplayConfig) {
    config.largeDelimiterThicknessDp = CalendarDelimiterColors.delimiterThicknessDp
    config.smallDelimiterThicknessDp = CalendarDelimiterColors.delimiterThicknessDp
    config.largeDelimiterColor = context.obtainThemeColor(CalendarDelimiterColors.largeDelimiterColor)
    config.smallDelimiterColor = context.obtainThemeColor(CalendarDelimiterColors.smallDelimiterColor)
}

private fun applyVerticalGridStyle(context: Context, config: CalendarVerticalVerticalGridView.VerticalDisplayConfig) {
    config.verticalDelimiterThicknessDp = CalendarDelimiterColors.delimiterThicknessDp
    // Vertical dividers use the large delimiter color only.
    config.verticalDelimiterColor = context.obtainThemeColor(CalendarDelimiterColors.largeDelimiterColor)
}
