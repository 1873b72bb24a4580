package works.jubilee.timetree.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import appserver.ApiStubServer;
import dagger.hilt.android.EntryPointAccessors;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import works.jubilee.timetree.application.alarm.GiftNotificationAlarm;
import works.jubilee.timetree.constant.EventKind;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.MigrationOpenHelper;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;

/**
 * Gift reminders: UpdateGiftNotificationAlarmWorker (made by the app's HiltWorkerFactory) keeps a
 * reminder for a member's birthday in the coming week (the gift config's birthday campaign) and sets
 * GiftNotificationAlarm at 09:00 UTC of that day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppLauncher.ServiceBinding.class, UpdateGiftNotificationAlarmWorkerTest.OneAlarmService.class})
public class UpdateGiftNotificationAlarmWorkerTest {

    /**
     * Android's AlarmManager asks the one alarm service of the device; Robolectric keeps the alarms per Context's
     * manager, and the app's graph hands out a fresh locale Context per injection (the use case sets the alarm
     * through it): each manager sets an exact alarm as the application's manager does.
     */
    @Implements(AlarmManager.class)
    public static class OneAlarmService extends ShadowAlarmManager {
        @Implementation
        @Override
        protected void setExactAndAllowWhileIdle(int type, long triggerAtMillis, PendingIntent operation) {
            AlarmManager host = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
            if (Shadow.extract(host) == this) {
                super.setExactAndAllowWhileIdle(type, triggerAtMillis, operation);
            } else {
                host.setExactAndAllowWhileIdle(type, triggerAtMillis, operation);
            }
        }
    }

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void aMembersComingBirthdayGetsAGiftReminder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        ShadowApplication.setProcessName(app.getPackageName());
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        alarms.setCanScheduleExactAlarms(true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppLauncher.open(SignedIn.home());
        long calendarId = SignedIn.calendar("Family");
        // Another member's birthday tomorrow: a synced row made from the event just created, under an id of its own
        // (the app's syncs of that event rewrite its row, and the server's copy may come in at any time).
        OvenEvent birthday = OvenEvent.obtain(SignedIn.event(calendarId, "Birthday"));
        String eventId = birthday.getId() + "-birthday";
        birthday.setId(eventId);
        birthday.setSyncStatusFlags(null);
        birthday.setAuthorId(99);
        birthday.setType(EventKind.BIRTHDAY_PARENT);
        birthday.setStartAt(System.currentTimeMillis() + 86_400_000L);
        birthday.setEndAt(birthday.getStartAt() + 3_600_000L);
        Models.ovenEvents().getDao().insert(birthday);
        works.jubilee.timetree.repository.event.CalendarEventCache.Companion.clear(calendarId);
        MigrationOpenHelper.getInstance().getDaoSession().getCalendarUserDao().insertOrReplace(new CalendarUser(new JSONObject(
                "{\"id\":99,\"name\":\"Hanako\",\"badge_type\":0,\"badge\":\"\",\"updated_at\":0,\"created_at\":0}"), calendarId));
        GiftNotificationAlarm.EntryPoint graph = EntryPointAccessors.fromApplication(app, GiftNotificationAlarm.EntryPoint.class);
        graph.giftManager().setGiftConfigJsonString(
                "{\"push_birthday_campaign\":{\"title\":\"A gift for %{name}\",\"url\":\"https://gift.example/birthday\"}}");

        OneTimeWorkRequest work = OneTimeWorkRequest.from(UpdateGiftNotificationAlarmWorker.class);
        WorkManager.getInstance(app).enqueue(work);
        ShadowAlarmManager.ScheduledAlarm[] set = new ShadowAlarmManager.ScheduledAlarm[1];
        boolean alarmSet = SignedIn.await(() -> {
            for (ShadowAlarmManager.ScheduledAlarm scheduled : alarms.getScheduledAlarms()) {
                if (GiftNotificationAlarm.class.getName().equals(
                        shadowOf(scheduled.operation).getSavedIntent().getStringExtra("alarm_class"))) {
                    set[0] = scheduled;
                }
            }
            return set[0] != null;
        });
        OvenEvent now = Models.ovenEvents().getDao().load(eventId);
        assertTrue("work " + WorkManager.getInstance(app).getWorkInfoById(work.getId()).get() + ", event type " + now.getType()
                + " by " + now.getAuthorId(), alarmSet);
        assertEquals(9, java.time.Instant.ofEpochMilli(set[0].triggerAtTime).atZone(java.time.ZoneOffset.UTC).getHour());
    }
}
