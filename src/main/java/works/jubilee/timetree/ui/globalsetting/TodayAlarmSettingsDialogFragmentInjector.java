/*
 * A component implementing this fills the fields of the TodayAlarmSettingsDialog passed in.
 */
package works.jubilee.timetree.ui.globalsetting;

public interface TodayAlarmSettingsDialogFragmentInjector {
  void injectTodayAlarmSettingsDialogFragment(TodayAlarmSettingsDialog todayAlarmSettingsDialog);
}
