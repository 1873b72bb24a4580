/*
 * Sends day-N and week-N retention events to Firebase Analytics and the Facebook app events
 * logger, counted from the stored first launch time. Each log call marks the first launch on the
 * calling thread. A background task then compares the day and week index of the previous launch
 * with the current one, sends an event when an index has advanced, and stores the current time as
 * the latest launch.
 */
package works.jubilee.timetree.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.concurrent.TimeUnit;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import app.prefs.SharedPreferencesHelper;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;

/**
 * 翌日、翌週のリテンション取得に使う
 */
public class TrackingRetention {
    private static final long MILLIS_OF_DAY = TimeUnit.DAYS.toMillis(1);
    private static final long MILLIS_OF_WEEK = TimeUnit.DAYS.toMillis(7);
    private static final long MAX_RETENTION_DAILY = 30;
    private static final long MAX_RETENTION_WEEKLY = 10;
    private static final String LOG_FORMAT_DAILY = "retention_%sd";
    private static final String LOG_FORMAT_WEEKLY = "retention_%sw";

    private static TrackingRetention mInstance;

    public static TrackingRetention getInstance() {
        if (mInstance == null) {
            synchronized (TrackingRetention.class) {
                if (mInstance == null) {
                    mInstance = new TrackingRetention();
                }
            }
        }
        return mInstance;
    }

    private TrackingRetention() {
    }

    public void log() {
        // Evaluated before the task starts, and on the first call it also writes the first launch
        // time, which both log methods then read.
        final boolean firstLaunch = isFirstLaunch();

        new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                logDailyRetention(firstLaunch);

                logWeeklyRetention(firstLaunch);

                // Must run after both log methods, which read the previous latest launch time;
                // storing now first would make both indices equal and suppress every event except
                // the first-launch ones.
                setLatestLaunchTime(System.currentTimeMillis());
                return null;
            }
        }.execute();
    }

    /**
     * Whole days since first launch are computed for the previous and the current launch.
     * "retention_<day>d" is sent when the day index grew and is at most 30, or on first launch,
     * where the index is 0. Example: a previous launch at 1.5 days (index 1) and now at 2.2 days
     * (index 2) sends retention_2d; skipped days are not filled in.
     */
    private void logDailyRetention(boolean firstLaunch) {
        long msSinceFirstLatestDaily = getMillisSinceFirstLaunch(getLatestLaunchTime());
        long msSinceFirstLatestDailyDays = msSinceFirstLatestDaily / MILLIS_OF_DAY;
        long msSinceFirstCurrentDaily = getMillisSinceFirstLaunch(System.currentTimeMillis());
        long msSinceFirstCurrentDailyDays = msSinceFirstCurrentDaily / MILLIS_OF_DAY;
        if (firstLaunch || (msSinceFirstCurrentDailyDays <= MAX_RETENTION_DAILY && msSinceFirstCurrentDailyDays > msSinceFirstLatestDailyDays)) {
            sendAnalyticsEvent(String.format(LOG_FORMAT_DAILY, msSinceFirstCurrentDailyDays), buildEventBundle());
        }
    }

    /**
     * Same rule with seven-day weeks and a ceiling of 10, so each week index from 0 to 10 is
     * reported at most once.
     */
    private void logWeeklyRetention(boolean firstLaunch) {
        long msSinceFirstLatestWeekly = getMillisSinceFirstLaunch(getLatestLaunchTime());
        long msSinceFirstLatestWeeklyWeeks = msSinceFirstLatestWeekly / MILLIS_OF_WEEK;
        long msSinceFirstCurrentWeekly = getMillisSinceFirstLaunch(System.currentTimeMillis());
        long msSinceFirstCurrentWeeklyWeeks = msSinceFirstCurrentWeekly / MILLIS_OF_WEEK;
        if (firstLaunch || (msSinceFirstCurrentWeeklyWeeks <= MAX_RETENTION_WEEKLY && msSinceFirstCurrentWeeklyWeeks > msSinceFirstLatestWeeklyWeeks)) {
            sendAnalyticsEvent(String.format(LOG_FORMAT_WEEKLY, msSinceFirstCurrentWeeklyWeeks), buildEventBundle());
        }
    }

    private void sendAnalyticsEvent(String log, Bundle bundle) {
        //Firebase と FB Analytics にもイベント送信
        Context context = AppServices.getApplicationContext();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent(log, bundle);

        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(log, bundle);
    }

    private long getMillisSinceFirstLaunch(long currentMillis) {
        // Clamped at zero, so a time before the stored first launch, such as after the clock moved
        // back, counts as index 0.
        return Math.max(currentMillis - getFirstLaunchTime(), 0);
    }

    private long getLatestLaunchTime() {
        return getPreferences4().getLong(PreferencesKeySet.latestLaunchTime, System.currentTimeMillis());
    }

    private void setLatestLaunchTime(long time) {
        getPreferences4().apply(PreferencesKeySet.latestLaunchTime, time);
    }

    private long getFirstLaunchTime() {
        return getPreferences4().getLong(PreferencesKeySet.firstLaunchTime, System.currentTimeMillis());
    }

    /**
     * 初回起動かどうかを判定して、初回なら起動時刻を保存する
     * @return 初回起動：true、以降：false
     */
    private boolean isFirstLaunch() {
        long firstLaunchTime = getPreferences4().getLong(PreferencesKeySet.firstLaunchTime, -1);
        if (firstLaunchTime == -1) {
            getPreferences4().apply(PreferencesKeySet.firstLaunchTime, System.currentTimeMillis());
            return true;
        }
        return false;
    }

    /**
     * Only moves an existing first launch time earlier. With none stored the read gives -1, which
     * is never greater than a non-negative time, so nothing is written.
     */
    public void setFirstLaunchTime(long time) {
        long currentTime = getPreferences4().getLong(PreferencesKeySet.firstLaunchTime, -1);
        if (currentTime > time) {
            getPreferences4().apply(PreferencesKeySet.firstLaunchTime, time);
        }
    }

    private Bundle buildEventBundle() {
        Bundle bundle = new Bundle();
        List<OvenCalendar> calendars = Models.ovenCalendars().loadAll();

        // Calendar counts above 4 collapse to "5+". The member bucket uses the largest member
        // count of any one calendar, so 7 gives "6-10" and no calendars gives "0-1".
        bundle.putString("calendar_count", calendars.size() < 5 ? String.valueOf(calendars.size()) : "5+");
        int memberNum = 0;
        for (OvenCalendar calendar : calendars) {
            memberNum = Math.max((int) Models.calendarUsers().countUsers(calendar.getId()), memberNum);
        }
        bundle.putString("calendar_member",
                memberNum <= 1 ? "0-1" : memberNum <= 5 ? "2-5" : memberNum <= 10 ? "6-10" : memberNum <= 20 ? "11-20" : memberNum <= 30 ? "21-30" : "30+");
        return bundle;
    }

    private SharedPreferencesHelper getPreferences4() {
        return AppServices.getSharedPreferencesHelper();
    }
}
