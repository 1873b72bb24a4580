/*
 * Declares the single injection entry point for CalendarNotificationSettingActivity's members.
 */
package works.jubilee.timetree.ui.calendarsetting;

public interface CalendarNotificationSettingActivityInjector {
  void injectCalendarNotificationSettingActivity(CalendarNotificationSettingActivity calendarNotificationSettingActivity);
}
