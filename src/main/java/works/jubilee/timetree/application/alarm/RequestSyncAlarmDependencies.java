/*
 * Redeclares, with @NotNull, the five accessors of RequestSyncAlarm.EntryPoint: the alarm
 * controller, SharedPreferencesHelper, the notification manager, an OvenEventRepository and an
 * EventActivityRepository.
 */
package works.jubilee.timetree.application.alarm;

import org.jetbrains.annotations.NotNull;

import app.prefs.SharedPreferencesHelper;

import works.jubilee.timetree.application.notification.AppNotificationManager;
import works.jubilee.timetree.model.EventActivityRepository;
import works.jubilee.timetree.model.OvenEventRepository;

public interface RequestSyncAlarmDependencies extends RequestSyncAlarm.EntryPoint {

    @Override
    @NotNull
    AlarmController alarmController();

    @Override
    @NotNull
    SharedPreferencesHelper sharedPreferencesHelper();

    @Override
    @NotNull
    AppNotificationManager notificationHelper();

    @Override
    @NotNull
    OvenEventRepository ovenEventModel();

    /**
     * Named as a model, but the declared type is EventActivityRepository.
     */
    @Override
    @NotNull
    EventActivityRepository ovenEventActivityModel();
}
