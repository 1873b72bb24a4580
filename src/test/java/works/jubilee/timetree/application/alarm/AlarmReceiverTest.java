/*
 * Tests the alarm path end to end: each test sets an alarm through the app's controller, delivers
 * the matching scheduled PendingIntent, and inspects what the notification manager then holds.
 * Setup signs up a guest through the real screens, takes the app's Hilt entry point into the
 * shared graph field and waits for the notification channels. The settings test uses the same
 * graph without firing anything. ApiStubServer is stopped after each test, since the sign-up
 * starts it.
 */
package works.jubilee.timetree.application.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import appserver.ApiStubServer;
import dagger.hilt.android.EntryPointAccessors;
import java.util.List;
import launcher.AppLauncher;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import works.jubilee.timetree.application.notification.NotificationChannelSpec;
import works.jubilee.timetree.data.state.NotificationSettingsStore;

/**
 * The app's alarms: AlarmController sets one in AlarmManager, and when it fires Android sends its
 * PendingIntent to AlarmReceiver (manifest), which hands it to the alarm named in it. The daily
 * agenda alarm (TodayAlarm) posts the day's notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class AlarmReceiverTest {
    private Application app;
    /**
     * Set in startApp after sign-in; it gives the tests the app's AlarmController and
     * NotificationSettingsStore.
     */
    private TodayAlarm.AlarmDependencies graph;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        // Grants the runtime notification permission so the alarms' posts reach the notification
        // manager under test.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // A signed-in user (the app makes its notification channels once it has a user).
        launcher.SignedIn.home();
        graph = EntryPointAccessors.fromApplication(app, TodayAlarm.AlarmDependencies.class);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Polls up to 150 rounds of 100 ms, about 15 s; if no channel appears the loop ends
        // quietly and a test fails later on a missing notification or channel.
        for (int i = 0; i < 150 && notifications.getNotificationChannels().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    /** Sets the alarm through AlarmController, fires it as AlarmManager does, returns what is posted. */
    private List<Notification> fireTodayAlarm() throws Exception {
        return fire(new TodayAlarm(app, System.currentTimeMillis() + 60_000));
    }

    private List<Notification> fire(Alarm alarm) throws Exception {
        graph.alarmController().setAlarm(alarm);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Only alarms whose saved intent carries this alarm's class name in "alarm_class" are
        // sent, so other alarms the app scheduled during sign-up stay unfired.
        for (ShadowAlarmManager.ScheduledAlarm scheduled : alarms.getScheduledAlarms()) {
            if (alarm.getClass().getName().equals(
                    shadowOf(scheduled.operation).getSavedIntent().getStringExtra("alarm_class"))) {
                // send() delivers the intent at once, without waiting the minute until the trigger
                // time.
                scheduled.operation.send();
            }
        }
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Up to 50 rounds of 100 ms, about 5 s, stopping at the first post; the list is returned
        // as it is, possibly empty, so the size checks catch none as well as extras.
        for (int i = 0; i < 50 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return shadowOf(notifications).getAllNotifications();
    }

    @Test
    public void todayAlarmPostsTheDailyAgenda() throws Exception {
        NotificationSettingsStore settings = graph.pushState();
        // Both switches on, so the alarm posts even for a day without events; the title checked is
        // the no-event one.
        settings.setTodayPush(true);
        settings.setTodayPushNoEvent(true);
        List<Notification> posted = fireTodayAlarm();
        assertEquals(1, posted.size());
        assertEquals(app.getString(resources.R.string.today_alarm_push_title_no_event),
                posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The channel exists because setup waited for the app to make its channels.
        assertEquals(NotificationChannelSpec.Today.INSTANCE.getChannelId(), posted.get(0).getChannelId());
    }

    /** An unset daily agenda time (-1) gets one of the half-hour slots from 8:00 to 11:00, and the settings show it. */
    @Test
    public void anUnsetAgendaTimeGetsAMorningSlotThatTheSettingsShow() {
        NotificationSettingsStore settings = graph.pushState();
        // With -1 set, initializeTodayAlarm picks the slot; for example 480 is 8:00, 510 is 8:30
        // and 660 is 11:00.
        settings.setTodayPushTime(-1);
        settings.initializeTodayAlarm();
        int time = settings.getTodayPushTime();
        assertTrue(String.valueOf(time), time >= 480 && time <= 660 && time % 30 == 0);
        // The store's flow carries the same value, so a screen observing it shows the chosen slot.
        assertEquals(time, settings.getFlow().getValue().getTodayPushTime());
    }

    @Test
    public void offlineIntroAlarmPostsOneOfItsMessages() throws Exception {
        // This alarm is built without a Context, one minute ahead, and goes through the same
        // fire() path.
        List<Notification> posted = fire(new OfflineIntroAlarm(System.currentTimeMillis() + 60_000));
        assertEquals(1, posted.size());
        assertEquals(app.getString(works.jubilee.timetree.R.string.app_name),
                String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
        // Only the shared prefix is checked, since the alarm picks one of several messages.
        assertTrue(String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)).startsWith("Offine intro notification "));
    }
}
