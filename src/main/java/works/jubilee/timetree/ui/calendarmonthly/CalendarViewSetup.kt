/*
 * Extension functions apply shared settings to SylaRaView. commonSetupWithDefaults sets the
 * Saturday header color from the user setting, pads periods by 8 dp, styles the hourly labels and
 * ticks, takes grid lines from DelimiterColors and then fixes the hour height at 54 dp.
 * adjustEventsContentTopPadding sets the period padding again, so that events start below the
 * all-day area when it is visible.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.content.Context
import app.res.ThemeColorResources
import designsystem.ThemeAttrs
import designsystem.obtainThemeColor
import works.jubilee.timetree.core.ui.view.getDpInPx
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.sylara.SylaRaView

fun SylaRaView.commonSetupWithDefaults(context: Context, userSettingManager: UserSettingRepository) {
  setDayHeaderDisplayConfig {
    showSaturdayColor = userSettingManager.isSaturdayBlue
  }
  setPeriodDisplayConfig {
    contentPaddingBottom = getDpInPx(8)
    contentPaddingTop = getDpInPx(8)
  }
  setHourlyLabelsDisplayConfig {
    // Each pattern is rebuilt from its current value according to the system 12-hour setting.
    timeFormat = DateTimeUtils.getHourTimePatternForSystem12Hour(context, timeFormat)
    currentTimeFormat = DateTimeUtils.getHourTimePatternForSystem12Hour(context, currentTimeFormat)
    highlightTimeFormat = DateTimeUtils.getHourTimePatternForSystem12Hour(context, highlightTimeFormat)
    highlightTimeLabelColor = obtainThemeColor(context, ThemeAttrs.colorOnSurface)
    labelColor = obtainThemeColor(context, ThemeColorResources.neutralColor)
    labelPaddingDp = 16f
    currentTimeLabelPaddingDp = 16f
    highlightTimeLabelPaddingDp = 16f
    largeTickColor = obtainThemeColor(context, DelimiterColors.largeDelimiterColor)
    smallTickColor = obtainThemeColor(context, DelimiterColors.smallDelimiterColor)
    smallTickThicknessDp = DelimiterColors.delimiterThicknessDp
    largeTickThicknessDp = DelimiterColors.delimiterThicknessDp
    largeTickLengthRatio = 0.15f
    smallTickLengthRatio = 0.15f
  }
  setVerticalGridDisplayConfig {
    verticalDelimiterThicknessDp = DelimiterColors.delimiterThicknessDp
    verticalDelimiterColor = obtainThemeColor(context, DelimiterColors.largeDelimiterColor)
  }
  setHorizontalGridDisplayConfig {
    largeDelimiterThicknessDp = DelimiterColors.delimiterThicknessDp
    smallDelimiterThicknessDp = DelimiterColors.delimiterThicknessDp
    largeDelimiterColor = obtainThemeColor(context, DelimiterColors.largeDelimiterColor)
    smallDelimiterColor = obtainThemeColor(context, DelimiterColors.smallDelimiterColor)
  }
  // Called last, after the label and grid configs are set.
  adjustTimeRangeFromFixedHourHeightInDp(54)
}

fun SylaRaView.adjustEventsContentTopPadding() {
  val padding = getDpInPx(8)
  setPeriodDisplayConfig {
    // The 8 dp base padding is converted to pixels and added to the all-day height. For example, a
    // base of 16 px with an all-day height of 120 px gives a top padding of 136, and a hidden
    // all-day area gives 16.
    contentPaddingTop = padding + when {
      allDayIsVisible -> allDayHeight
      else -> 0
    }
    contentPaddingBottom = padding
  }
}
