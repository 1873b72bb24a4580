package works.jubilee.timetree.worker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.startup.InitializationProvider;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

/**
 * After a reboot Android sends BOOT_COMPLETED to AlarmReceiver (manifest), and AlarmController asks
 * every alarm to set itself again: the event reminder asks WorkScheduler for SetNextReminderWorker,
 * which WorkManager makes through the app's HiltWorkerFactory; with no event ahead it sets the
 * reminder alarm at the end of the 28 days it scans.
 */
@RunWith(RobolectricTestRunner.class)
public class SetNextReminderWorkerTest {

    @Test
    public void bootSetsTheNextEventReminder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        alarms.setCanScheduleExactAlarms(true);
        // As Android names the app's process (WorkManager runs work in the default process only).
        app.getApplicationInfo().processName = app.getPackageName();
        ShadowApplication.setProcessName(app.getPackageName());
        // Process start: the app's initializers (WorkManager among them).
        Robolectric.buildContentProvider(InitializationProvider.class).create();
        long now = System.currentTimeMillis();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager.ScheduledAlarm reminder = null;
        for (int i = 0; i < 100 && reminder == null; i++) {
            // The worker is enqueued with a delay of a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                if ((app.getPackageName() + ".reminder").equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                    reminder = alarm;
                }
            }
        }
        assertNotNull(reminder);
        assertTrue(reminder.triggerAtTime > now + Duration.ofDays(27).toMillis());
        assertTrue(reminder.triggerAtTime <= now + Duration.ofDays(28).toMillis());
    }
}
