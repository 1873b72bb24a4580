/*
 * Redeclares RecommendInviteAlarm.EntryPoint's four accessors as @NotNull.
 */
package works.jubilee.timetree.application.alarm;

import javax.inject.Provider;

import app.prefs.SharedPreferencesHelper;

import invite.RecommendInviteManager;

import org.jetbrains.annotations.NotNull;

public interface RecommendInviteAlarmDependencies extends RecommendInviteAlarm.EntryPoint {

    @Override
    @NotNull
    AlarmController alarmController();

    @Override
    @NotNull
    SharedPreferencesHelper sharedPreferencesHelper();

    @Override
    @NotNull
    RecommendInviteManager inviteRecommendPreference();

    /**
     * A raw javax.inject.Provider: its element type is unchecked, so the caller must cast whatever
     * get() returns.
     */
    @Override
    @NotNull
    Provider notificationHelperProvider();
}
