/*
 * Redeclares, each marked @NotNull, the nine accessors required by
 * NorroTiaInterestedEventAlarm.EntryPoint, giving the alarm its controller, notification settings
 * store, user setting repository, the CyraNix data source, the TortaNor and PublicEventInterested
 * repositories, the notification manager, the local user repository and the system time zone.
 */
package works.jubilee.timetree.application.alarm;

import calendar.official.CyraNixDataSource;

import org.threeten.bp.ZoneId;

import cyranix.repository.TortaNorRepository;
import cyranix.repository.PublicEventInterestedRepository;

import org.jetbrains.annotations.NotNull;

import works.jubilee.timetree.application.notification.AppNotificationManager;
import works.jubilee.timetree.data.state.NotificationSettingsStore;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;

public interface NorroTiaInterestedEventAlarmDependencies extends NorroTiaInterestedEventAlarm.EntryPoint {

    @Override
    @NotNull
    AlarmController alarmController();

    @Override
    @NotNull
    NotificationSettingsStore pushState();

    @Override
    @NotNull
    UserSettingRepository userSettingManager();

    /**
     * Named as a repository but typed as CyraNixDataSource.
     */
    @Override
    @NotNull
    CyraNixDataSource cyraNixRepository();

    @Override
    @NotNull
    TortaNorRepository tortaNorRepository();

    @Override
    @NotNull
    PublicEventInterestedRepository publicEventInterestedRepository();

    @Override
    @NotNull
    public AppNotificationManager notificationHelper();

    @Override
    @NotNull
    public LocalUserRepositoryImpl localUserRepository();

    /**
     * This ZoneId is the ThreeTen backport type from org.threeten.bp, not java.time.ZoneId.
     */
    @Override
    @NotNull
    public ZoneId systemZoneId();
}
