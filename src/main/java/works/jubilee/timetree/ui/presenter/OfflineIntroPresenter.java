/*
 * On each start, schedules an offline-intro alarm for eligible users. When the activity was opened
 * to show the intro, it relaunches the main screen with the notification id and logs how long
 * after the alarm it was opened. Scheduling is skipped once an alarm time is stored in
 * preferences, when there is no current user, when that user was created under 30 days ago, or
 * when the locale is not Japanese. The stored alarm time is shared state: scheduling writes it,
 * and showing reads it to bucket the delay.
 */
package works.jubilee.timetree.ui.presenter;

import android.content.Intent;

import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.application.SharedPreferencesHelper;
import works.jubilee.timetree.application.alarm.AlarmController;
import works.jubilee.timetree.application.alarm.OfflineIntroAlarm;
import works.jubilee.timetree.model.LocalUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class OfflineIntroPresenter extends ViewPresenter {
    /**
     * Minimum age in days of the current local user before the alarm is scheduled.
     */
    private static final int SET_NOTIFICATION_DAYS = 30;
    private BaseActivity mActivity;
    private boolean mSuppressToShowActivity;
    /**
     * Cleared after the first launch, so later onStart calls do not start the main intent again.
     */
    private boolean mShowRequested;
    private int mNotificationId;

    public OfflineIntroPresenter(BaseActivity activity, boolean showOfflineIntro, int notificationId) {
        mActivity = activity;
        mShowRequested = showOfflineIntro;
        mNotificationId = notificationId;
    }

    private void scheduleOfflineIntroAlarm() {
        // The default of -1 means not yet scheduled. Any stored value of 0 or more returns here,
        // so one stored time blocks all further scheduling.
        long alarmAt = getPreferences().getLong(PreferencesKeySet.offlineIntroAlarmAt, -1);
        if (alarmAt >= 0) {
            return;
        }

        LocalUser localUser = Models.localUsers().getCurrentUser();
        if (localUser == null) {
            return;
        }

        long elapsedSinceServiceInitialization = System.currentTimeMillis() - localUser.getCreatedAt();
        // Example: a user created 29 days ago is below the 30-day threshold and returns here.
        if (elapsedSinceServiceInitialization < TimeUnit.DAYS.toMillis(SET_NOTIFICATION_DAYS)) {
            return;
        }

        if (!AppServices.getLocaleManager().isLanguageJp()) {
            return;
        }

        // Random time between 12:30 and 14:00, moved to the next day if already past
        Calendar calendar = CalendarUtils.toCalendar(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 30);
        // nextInt(90) adds 0 to 89 minutes. For example, 45 gives 13:15; if the time is then
        // 15:00, that is already past and it moves to 13:15 the next day.
        calendar.add(Calendar.MINUTE, new Random().nextInt(90));

        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DATE, 1);
        }

        alarmAt = calendar.getTimeInMillis();
        OfflineIntroAlarm offlineIntroAlarm = new OfflineIntroAlarm(alarmAt);
        AlarmController.getInstance().setAlarm(offlineIntroAlarm);
        // Stored after the alarm is set. This is the value the early return above checks and
        // showOfflineIntro measures from.
        getPreferences().putLong(PreferencesKeySet.offlineIntroAlarmAt, alarmAt);
    }

    private void showOfflineIntro() {
        if (mSuppressToShowActivity || !mShowRequested) {
            return;
        }
        Intent intent = IntentUtils.getMainIntent(mActivity);
        intent.putExtra("show_offline_intro_id", mNotificationId);
        mActivity.startActivity(intent);
        mShowRequested = false;

        // Defaults to 0 here, unlike -1 above. With no stored time, elapsed is the full current
        // epoch time and lands in "6d<".
        long alarmAt = getPreferences().getLong(PreferencesKeySet.offlineIntroAlarmAt, 0);
        long elapsed = System.currentTimeMillis() - alarmAt;
        String durationLabel;
        // Upper bounds are inclusive. Exactly 5 minutes gives "<5m", 20 minutes gives "<30m", and
        // anything over 6 hours up to 6 days gives "<6d". A negative elapsed, from an alarm time
        // still in the future, also gives "<5m".
        if (elapsed <= TimeUnit.MINUTES.toMillis(5)) {
            durationLabel = "<5m";
        } else if (elapsed <= TimeUnit.MINUTES.toMillis(30)) {
            durationLabel = "<30m";
        } else if (elapsed <= TimeUnit.HOURS.toMillis(1)) {
            durationLabel = "<1h";
        } else if (elapsed <= TimeUnit.HOURS.toMillis(6)) {
            durationLabel = "<6h";
        } else if (elapsed <= TimeUnit.DAYS.toMillis(6)) {
            durationLabel = "<6d";
        } else {
            durationLabel = "6d<";
        }

        new TrackingBuilder(TrackingPage.OFFLINE_INTRO_NOTIFICATION, TrackingAction.OPEN).put("id", mNotificationId).put("duration", durationLabel).send();
    }

    private SharedPreferencesHelper getPreferences() {
        return AppServices.getSharedPreferencesHelper();
    }

    @Override
    public void onStart() {
        // Scheduling runs first. If it stores a future time on this same start, showOfflineIntro
        // measures against it and gets a negative elapsed.
        scheduleOfflineIntroAlarm();
        showOfflineIntro();
    }
}
