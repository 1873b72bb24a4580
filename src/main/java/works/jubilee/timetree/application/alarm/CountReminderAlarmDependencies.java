/*
 * Narrows CountReminderAlarm.AlarmDependencies by redeclaring its four accessors as @NotNull, so
 * one object supplies the alarm controller, event repository, notification manager and AppInfo.
 */
package works.jubilee.timetree.application.alarm;

import org.jetbrains.annotations.NotNull;

import works.jubilee.timetree.application.AppInfo;
import works.jubilee.timetree.application.notification.AppNotificationManager;
import works.jubilee.timetree.repository.event.EventRepository2;

public interface CountReminderAlarmDependencies extends CountReminderAlarm.AlarmDependencies {

    @Override
    @NotNull
    AlarmController alarmController();

    @Override
    @NotNull
    EventRepository2 eventRepository();

    @Override
    @NotNull
    AppNotificationManager notificationHelper();

    @Override
    @NotNull
    AppInfo applicationInfo();
}
