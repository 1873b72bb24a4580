/*
 * Redeclares, with @NotNull, the five accessors of TodayAlarm.AlarmDependencies, covering the
 * alarm controller, notification settings store, local user repository, notification manager and
 * an OvenInstanceQuery.
 */
package works.jubilee.timetree.application.alarm;

import org.jetbrains.annotations.NotNull;

import works.jubilee.timetree.application.notification.AppNotificationManager;
import works.jubilee.timetree.data.state.NotificationSettingsStore;
import works.jubilee.timetree.domain.OvenInstanceQuery;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;

public interface TodayAlarmDependencies extends TodayAlarm.AlarmDependencies {

    @Override
    @NotNull
    AlarmController alarmController();

    @Override
    @NotNull
    NotificationSettingsStore pushState();

    @Override
    @NotNull
    LocalUserRepositoryImpl localUserRepository();

    @Override
    @NotNull
    AppNotificationManager notificationHelper();

    /**
     * Unlike the other accessors this one has a get prefix; it returns the OvenInstanceQuery
     * object itself.
     */
    @Override
    @NotNull
    OvenInstanceQuery getOvenInstances();
}
