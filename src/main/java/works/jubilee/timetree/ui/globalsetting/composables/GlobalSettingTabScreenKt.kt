/*
 * Renders a scrollable global settings screen as a column of section blocks (basic, notification,
 * appearance), each holding rows that are either a switch or a clickable row showing the current
 * value at its end. The public entry composable reads the Mavericks view model state, wraps the
 * content in a screen theme, and passes the state fields and callbacks to a private overload that
 * holds no state. Toggle callbacks are bound to view model methods, while dialog-opening and
 * system-settings callbacks come from the caller. The private overload splits these values and
 * callbacks across the three section composables, and the notification sub-options are gated on
 * the push alert flag.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import app.theme2.DayNightManager
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.section.Section
import works.jubilee.timetree.app.composables.section.SectionWithTitle
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.domain.usersetting.FontSize
import works.jubilee.timetree.ui.globalsetting.GlobalSettingViewModel

/**
 * Stateful entry point whose parameters all have defaults, so callers only pass the dialog
 * callbacks they need; the view model comes from the Mavericks lookup unless one is supplied.
 */
@Composable
public fun GlobalSettingTabScreen(
  modifier: Modifier = Modifier,
  showLanguageSelectionDialog: () -> Unit = {},
  showHolidayCountrySelectionDialog: () -> Unit = {},
  showFirstDayOfWeekDialog: () -> Unit = {},
  onToggleIsNotificationLocalEnabled: (Boolean) -> Unit = {},
  showTodayAlarmSettingsDialog: () -> Unit = {},
  startAppNotificationSettings: () -> Unit = {},
  showMonthlyEventFontSizeSelectDialog: () -> Unit = {},
  showDarkModeDialog: () -> Unit = {},
  viewModel: GlobalSettingViewModel = mavericksViewModel(),
) {
  // The delegated state is read again on every view model state change, and each change recomposes
  // the whole screen with fresh values.
  val state by viewModel.collectAsState()
  ScreenTheme(themeVariant = ThemeVariant.Variant) {
    // Arguments are positional, so their order must match the private overload's parameter list
    // exactly: two Boolean fields swapped here still compile but bind a switch to the wrong
    // setting. The push alert switch is wired to toggleIsNotificationGlobalEnabled, while the
    // local notification toggle is the caller's onToggleIsNotificationLocalEnabled rather than a
    // view model method.
    GlobalSettingTabScreen(modifier, state.languageSelected, state.memorialDaySelected,
        state.isTimeZoneEnabled, state.currentFirstDayOfWeekLabel(), state.isWeekNumberEnabled,
        state.isRokuyoCalendarEnabled, state.isLunarCalendarEnabled, state.isEventHistoryEnabled,
        state.isPushAlertEnabled, state.isNotificationLocalCheck, state.isVibrationEnabled,
        state.isTodayPush, state.monthlyEventFontSize, state.isSaturdayBlue,
        state.dayNightModeSetting, showLanguageSelectionDialog,
        showHolidayCountrySelectionDialog, viewModel::toggleIsTimeZoneEnabled,
        showFirstDayOfWeekDialog, viewModel::toggleIsWeekNumberEnabled,
        viewModel::toggleIsRokuyoCalendarEnabled, viewModel::toggleIsLunarCalendarEnabled,
        viewModel::toggleIsEventHistoryEnabled, viewModel::toggleIsNotificationGlobalEnabled,
        onToggleIsNotificationLocalEnabled, viewModel::toggleIsVibrationEnabled,
        showTodayAlarmSettingsDialog, startAppNotificationSettings,
        showMonthlyEventFontSizeSelectDialog, viewModel::toggleIsSaturdayBlue, showDarkModeDialog)
  }
  // SideEffect runs after every committed composition of this function, including recompositions
  // caused by state updates, so loadState is called on each of them rather than only once.
  SideEffect {
    viewModel.loadState()
  }
}

/**
 * Overload that holds no state; the call above resolves here because it passes a String in second
 * position, which the public overload does not accept.
 */
@Composable
private fun GlobalSettingTabScreen(
  modifier: Modifier = Modifier,
  languageSelected: String,
  memorialDaySelected: String,
  timeZoneEnabled: Boolean,
  firstDayOfWeekLabel: String,
  weekNumberEnabled: Boolean,
  rokuyoCalendarEnabled: Boolean,
  lunarCalendarEnabled: Boolean,
  eventHistoryEnabled: Boolean,
  pushAlertEnabled: Boolean,
  notificationLocalCheck: Boolean,
  vibrationEnabled: Boolean,
  todayPush: Boolean,
  monthlyEventFontSize: FontSize,
  saturdayBlue: Boolean,
  dayNightModeSetting: DayNightManager.NightModeSetting,
  showLanguageSelectionDialog: () -> Unit = {},
  showHolidayCountrySelectionDialog: () -> Unit = {},
  onToggleTimeZoneSelected: (Boolean) -> Unit = {},
  showFirstDayOfWeekDialog: () -> Unit = {},
  onToggleWeekNumberEnabled: (Boolean) -> Unit = {},
  onToggleRokuyoCalendarEnabled: (Boolean) -> Unit = {},
  onToggleLunarCalendarEnabled: (Boolean) -> Unit = {},
  onToggleEventHistoryEnabled: (Boolean) -> Unit = {},
  onTogglePushAlertEnabled: (Boolean) -> Unit = {},
  onToggleNotificationLocalEnabled: (Boolean) -> Unit = {},
  onToggleVibrationEnabled: (Boolean) -> Unit = {},
  showTodayAlarmSettingsDialog: () -> Unit = {},
  startAppNotificationSettings: () -> Unit = {},
  showMonthlyEventFontSizeSelectDialog: () -> Unit = {},
  onToggleSaturdayBlue: (Boolean) -> Unit = {},
  showDarkModeDialog: () -> Unit = {},
) {
  // Background is applied before verticalScroll, so it fills the visible area; the paddings come
  // after it and so apply to the scrolled content, leaving 16dp below the last row at the end of
  // the scroll.
  Column(modifier = modifier.background(AppTheme.colors.background)
      .verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)
      .padding(bottom = 16.dp), verticalArrangement = Arrangement.spacedBy(16.dp),
      horizontalAlignment = Alignment.Start) {
    // BasicSettingsSection emits three separate section blocks straight into this column, so
    // spacedBy puts 16dp between each of them as well as between the three groups.
    BasicSettingsSection(languageSelected, memorialDaySelected, timeZoneEnabled,
        firstDayOfWeekLabel, weekNumberEnabled, rokuyoCalendarEnabled, lunarCalendarEnabled,
        eventHistoryEnabled, showLanguageSelectionDialog, showHolidayCountrySelectionDialog,
        onToggleTimeZoneSelected, showFirstDayOfWeekDialog, onToggleWeekNumberEnabled,
        onToggleRokuyoCalendarEnabled, onToggleLunarCalendarEnabled, onToggleEventHistoryEnabled)
    NotificationSettingsSection(pushAlertEnabled, vibrationEnabled, todayPush,
        notificationLocalCheck, onTogglePushAlertEnabled, onToggleNotificationLocalEnabled,
        onToggleVibrationEnabled, showTodayAlarmSettingsDialog, startAppNotificationSettings)
    AppearanceSettingsSection(monthlyEventFontSize, saturdayBlue, dayNightModeSetting,
        showMonthlyEventFontSizeSelectDialog, onToggleSaturdayBlue, showDarkModeDialog)
  }
}

/**
 * Emits a titled block with the language row, then an untitled block of calendar options, then an
 * untitled block holding only the event history switch.
 */
@Composable
public fun BasicSettingsSection(
  languageSelected: String,
  memorialDaySelected: String,
  timeZoneEnabled: Boolean,
  firstDayOfWeekLabel: String,
  weekNumberEnabled: Boolean,
  rokuyoCalendarEnabled: Boolean,
  lunarCalendarEnabled: Boolean,
  eventHistoryEnabled: Boolean,
  showLanguageSelectionDialog: () -> Unit,
  showHolidayCountrySelectionDialog: () -> Unit,
  onToggleTimeZoneSelected: (Boolean) -> Unit,
  showFirstDayOfWeekDialog: () -> Unit,
  onToggleWeekNumberEnabled: (Boolean) -> Unit,
  onToggleRokuyoCalendarEnabled: (Boolean) -> Unit,
  onToggleLunarCalendarEnabled: (Boolean) -> Unit,
  onToggleEventHistoryEnabled: (Boolean) -> Unit,
) {
  SectionWithTitle(StringResources.basic_settings) {
    item {
      // The whole row is the tap target for opening the dialog; its only visible content is the
      // current value, aligned to the end by EndText.
      Row(modifier = Modifier.fillMaxWidth().clickable(onClick = showLanguageSelectionDialog)) {
        EndText(languageSelected)
      }
    }
  }
  Section {
    item {
      Row(modifier = Modifier.fillMaxWidth()
          .clickable(onClick = showHolidayCountrySelectionDialog)) {
        EndText(memorialDaySelected)
      }
    }
    item {
      // checked comes only from the parameter, so the switch does not flip on its own: it shows
      // the new value only once the callback has changed state and the screen recomposes.
      Switch(checked = timeZoneEnabled, onCheckedChange = onToggleTimeZoneSelected)
    }
    item {
      Row(modifier = Modifier.fillMaxWidth().clickable(onClick = showFirstDayOfWeekDialog)) {
        EndText(firstDayOfWeekLabel)
      }
    }
    item {
      Switch(checked = weekNumberEnabled, onCheckedChange = onToggleWeekNumberEnabled)
    }
    item {
      Switch(checked = rokuyoCalendarEnabled, onCheckedChange = onToggleRokuyoCalendarEnabled)
    }
    item {
      Switch(checked = lunarCalendarEnabled, onCheckedChange = onToggleLunarCalendarEnabled)
    }
  }
  Section {
    item {
      Switch(checked = eventHistoryEnabled, onCheckedChange = onToggleEventHistoryEnabled)
    }
  }
}

@Composable
private fun NotificationSettingsSection(
  pushAlertEnabled: Boolean,
  vibrationEnabled: Boolean,
  todayPush: Boolean,
  notificationLocalCheck: Boolean,
  onTogglePushAlertEnabled: (Boolean) -> Unit,
  onToggleNotificationLocalEnabled: (Boolean) -> Unit,
  onToggleVibrationEnabled: (Boolean) -> Unit,
  showTodayAlarmSettingsDialog: () -> Unit,
  startAppNotificationSettings: () -> Unit,
) {
  SectionWithTitle(StringResources.calendar_edit_notification) {
    item {
      Switch(checked = pushAlertEnabled, onCheckedChange = onTogglePushAlertEnabled)
    }
    // The following notification options only apply while push alerts are enabled.
    item {
      // While disabled the switch still shows its stored checked value but ignores taps, so a
      // saved preference stays visible while push alerts are off.
      Switch(checked = notificationLocalCheck, onCheckedChange = onToggleNotificationLocalEnabled,
          enabled = pushAlertEnabled)
    }
    item {
      Switch(checked = vibrationEnabled, onCheckedChange = onToggleVibrationEnabled,
          enabled = pushAlertEnabled)
    }
    item {
      // Row and switch are both gated by pushAlertEnabled. The switch has a null onCheckedChange,
      // so it only shows the stored value, and taps go through the row to open the alarm dialog
      // instead of toggling anything.
      Row(modifier = Modifier.fillMaxWidth()
          .clickable(enabled = pushAlertEnabled, onClick = showTodayAlarmSettingsDialog)) {
        Switch(checked = todayPush, onCheckedChange = null, enabled = pushAlertEnabled)
      }
    }
    item {
      // Not gated by pushAlertEnabled, so this row stays tappable even while push alerts are off.
      Row(modifier = Modifier.fillMaxWidth().clickable(onClick = startAppNotificationSettings)) {
      }
    }
  }
}

@Composable
private fun AppearanceSettingsSection(
  monthlyEventFontSize: FontSize,
  saturdayBlue: Boolean,
  dayNightModeSetting: DayNightManager.NightModeSetting,
  showMonthlyEventFontSizeSelectDialog: () -> Unit,
  onToggleSaturdayBlue: (Boolean) -> Unit,
  showDarkModeDialog: () -> Unit,
) {
  SectionWithTitle(StringResources.settings_appearance_category) {
    item {
      Row(modifier = Modifier.fillMaxWidth()
          .clickable(onClick = showMonthlyEventFontSizeSelectDialog)) {
        // The font size is shown by its name value exactly as stored, with no mapping to other
        // display text.
        EndText(monthlyEventFontSize.name)
      }
    }
    item {
      Switch(checked = saturdayBlue, onCheckedChange = onToggleSaturdayBlue)
    }
    item {
      Row(modifier = Modifier.fillMaxWidth().clickable(onClick = showDarkModeDialog)) {
        // As with the font size, the night mode setting's name is shown exactly as stored.
        EndText(dayNightModeSetting.name)
      }
    }
  }
}

/**
 * Extension on RowScope so the text can use weight; weight(1f) takes all the width left in the
 * row, and TextAlign.End then pushes the value to the right edge. A value longer than that width
 * is cut to one line ending in an ellipsis instead of wrapping.
 */
@Composable
private fun RowScope.EndText(text: String) {
  Text(text = text,
      modifier = Modifier.weight(1.0f),
      style = with(AppTextStyles) { AppTheme.typography.body2.asSecondary() },
      textAlign = TextAlign.End, overflow = TextOverflow.Ellipsis, maxLines = 1)
}
