/*
 * Records retention analytics events. Each log() call works on the io scheduler, stores the first
 * launch time if none exists, and logs a daily and a weekly Firebase event when this launch falls
 * in a later day or week since first launch than the previous launch did. Each event carries
 * calendar-count and member-size buckets read from the repositories, and the previous-launch time
 * is saved last.
 */
package works.jubilee.timetree.util;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;
import javax.inject.Singleton;

import app.prefs.SharedPreferencesHelper;

import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.CalendarUserRepository;
import works.jubilee.timetree.model.OvenCalendarRepository;

@Singleton
public class RetentionLogger {

    private static final String LOG_FORMAT_DAILY = "retention_%sd";
    /**
     * Daily events stop after day 30 and weekly ones after week 10, except on the very first
     * launch.
     */
    private static final long MAX_RETENTION_DAILY = 30;

    private static final String LOG_FORMAT_WEEKLY = "retention_%sw";
    private static final long MAX_RETENTION_WEEKLY = 10;

    private static final long MILLIS_OF_DAY = TimeUnit.DAYS.toMillis(1);
    private static final long MILLIS_OF_WEEK = TimeUnit.DAYS.toMillis(7);

    @NonNull
    private final SharedPreferencesHelper sharedPreferencesHelper;
    @NonNull
    private final FirebaseAnalytics firebaseAnalytics;

    @NonNull
    private final Provider<OvenCalendarRepository> ovenCalendarModel;

    @NonNull
    private final Provider<CalendarUserRepository> calendarUserModel;

    public RetentionLogger(@NonNull SharedPreferencesHelper sharedPreferencesHelper, @NonNull FirebaseAnalytics firebaseAnalytics, @NonNull Provider<OvenCalendarRepository> ovenCalendarModel, @NonNull Provider<CalendarUserRepository> calendarUserModel) {
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.firebaseAnalytics = firebaseAnalytics;
        this.ovenCalendarModel = ovenCalendarModel;
        this.calendarUserModel = calendarUserModel;
    }

    private Bundle buildCalendarStats() {
        Bundle params = new Bundle();

        List<OvenCalendar> calendars = ovenCalendarModel.get().loadAll();
        // Counts 0 to 4 are sent as digits; 5 or more collapse to "5+".
        params.putString("calendar_count", calendars.size() < 5 ? String.valueOf(calendars.size()) : "5+");

        // calendarUserModel.get() is evaluated once, when the method reference is built, and
        // reused for every calendar; an empty list yields 0.
        long maxUserCount = calendars.stream()
                .mapToLong(OvenCalendar::getId)
                .map(calendarUserModel.get()::countUsers)
                .max()
                .orElse(0);
        // Example: calendars with 3 and 12 users give a max of 12, sent as "11-20"; exactly 30
        // gives "21-30" and 31 or more gives "30+".
        params.putString("calendar_member",
                (maxUserCount <= 1) ? "0-1" :
                        (maxUserCount <= 5) ? "2-5" :
                                (maxUserCount <= 10) ? "6-10" :
                                        (maxUserCount <= 20) ? "11-20" :
                                                (maxUserCount <= 30) ? "21-30" : "30+"
        );

        return params;
    }

    /**
     * 初回起動日時をSharedPreferencesから取得します。
     */
    private long getFirstLaunchTime() {
        return sharedPreferencesHelper.getLong("pkey_first_launch_time", System.currentTimeMillis());
    }

    /**
     * 保存されているアプリの前回起動日時を返します。
     *
     * @return 前回起動日時。保存されていない場合は現在時刻を返します。
     */
    private long getLatestLaunchTime() {
        // With no saved value the previous-launch bucket equals the current one, so nothing logs
        // unless this is the first launch.
        return sharedPreferencesHelper.getLong("pkey_latest_launch_time", System.currentTimeMillis());
    }

    private long elapsedSinceFirstLaunch(long time) {
        // Clamps to 0 when the time precedes the stored first launch, for instance after the clock
        // was set back.
        return Math.max(time - getFirstLaunchTime(), 0);
    }

    private void logRetention() throws Exception {
        // Must run first, since the daily and weekly checks measure from the stored first launch
        // time.
        boolean firstLaunch = markFirstLaunch();
        logDailyRetention(firstLaunch);
        logWeeklyRetention(firstLaunch);
        // Saved only after both checks, which read the previous value; if a check throws, the time
        // is not updated.
        saveLatestLaunchTime(System.currentTimeMillis());
    }

    private void logDailyRetention(boolean firstLaunch) {
        long latestLaunchedElapsedDays = elapsedSinceFirstLaunch(getLatestLaunchTime()) / MILLIS_OF_DAY;
        long currentDays = elapsedSinceFirstLaunch(System.currentTimeMillis()) / MILLIS_OF_DAY;
        // Example: previous launch 1.5 days after first launch (bucket 1), now 3.2 days (bucket
        // 3): 3 > 1 and 3 <= 30, so retention_3d is logged. On the first launch currentDays is 0,
        // giving retention_0d.
        if (!firstLaunch && (currentDays > MAX_RETENTION_DAILY || currentDays <= latestLaunchedElapsedDays)) {
            return;
        }
        logEvent(String.format(LOG_FORMAT_DAILY, currentDays), buildCalendarStats());
    }

    private void logEvent(String name, Bundle param) {
        firebaseAnalytics.logEvent(name, param);
    }

    private void logWeeklyRetention(boolean firstLaunch) {
        long latestLaunchedElapsedWeeks = elapsedSinceFirstLaunch(getLatestLaunchTime()) / MILLIS_OF_WEEK;
        long currentWeeks = elapsedSinceFirstLaunch(System.currentTimeMillis()) / MILLIS_OF_WEEK;
        // Same rule per week: previous launch in week 0 and now in week 2 logs retention_2w; a
        // further launch within week 2 logs nothing.
        if (!firstLaunch && (currentWeeks > MAX_RETENTION_WEEKLY || currentWeeks <= latestLaunchedElapsedWeeks)) {
            return;
        }
        logEvent(String.format(LOG_FORMAT_WEEKLY, currentWeeks), buildCalendarStats());
    }

    /**
     * 初回起動日時が存在しない場合は現在時刻で初回起動日時として保存します。<br/>
     * 既に保存されている場合はそのままです。
     *
     * @return 保存された場合true, 保存済みの場合はfalse
     */
    private boolean markFirstLaunch() {
        long beforeFirstLaunchTime = sharedPreferencesHelper.getLong("pkey_first_launch_time", -1);
        if (beforeFirstLaunchTime == -1) {
            sharedPreferencesHelper.apply("pkey_first_launch_time", System.currentTimeMillis());
            return true;
        } else {
            return false;
        }
    }

    /**
     * アプリの前回起動日時を渡された時間で保存します。
     * 初回起動時からの経過があるか否かは気にせずに保存します。
     */
    private void saveLatestLaunchTime(long launchTime) {
        sharedPreferencesHelper.apply("pkey_latest_launch_time", launchTime);
    }

    public void log() {
        // Fire-and-forget: the caller is not blocked and receives neither a result nor an error
        // callback.
        Completable.fromAction(this::logRetention)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public void setFirstLaunchTime(long time) {
        // With nothing stored, -1 is never greater than a non-negative time, so this never creates
        // the value and only lowers an existing one. Example: stored 1000 and passed 800 stores
        // 800, while passed 1200 is ignored.
        long storedTime = sharedPreferencesHelper.getLong("pkey_first_launch_time", -1);
        // 渡された時間の方が小さい場合だけ更新する
        if (storedTime > time) {
            sharedPreferencesHelper.apply("pkey_first_launch_time", time);
        }
    }

}
