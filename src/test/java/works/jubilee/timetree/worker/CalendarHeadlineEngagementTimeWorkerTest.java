/*
 * Runs CalendarHeadlineEngagementTimeWorker through WorkManager, built by the app's own
 * initializers. First it names the process as the default one and creates InitializationProvider.
 * It stores an engagement time of 42 and enqueues the work. It polls until the work finishes, then
 * checks that the work succeeded and the stored value is gone.
 */
package works.jubilee.timetree.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import androidx.startup.InitializationProvider;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * CalendarHeadlineEngagementTimeWorker, made by the app's HiltWorkerFactory through
 * WorkerFactoriesModule, sends a free user's kept headline engagement time and resets it.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarHeadlineEngagementTimeWorkerTest {

    @Test
    public void sendsAndResetsTheEngagementTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As Android names the app's process (WorkManager runs work in the default process only).
        app.getApplicationInfo().processName = app.getPackageName();
        ShadowApplication.setProcessName(app.getPackageName());
        // Creating the provider runs the app's startup initializers, WorkManager's among them.
        // Without it, WorkManager.getInstance has nothing initialized to return.
        Robolectric.buildContentProvider(InitializationProvider.class).create();
        SharedPreferences prefs = app.getSharedPreferences("works.jubilee.timetree", Context.MODE_PRIVATE);
        // commit writes at once, so the worker already sees the value when it runs.
        prefs.edit().putLong("calendar_headline_engagement_time", 42L).commit();
        OneTimeWorkRequest request = OneTimeWorkRequest.from(CalendarHeadlineEngagementTimeWorker.class);
        WorkManager.getInstance(app).enqueue(request);
        WorkInfo info = null;
        // The loop runs at most 100 rounds. Each round advances the main looper 200 ms, sleeps 100
        // ms for the worker thread, and then reads the work's state. If the work never finishes,
        // the state assert below fails.
        for (int i = 0; i < 100 && (info == null || !info.getState().isFinished()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
            info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        assertFalse(prefs.contains("calendar_headline_engagement_time"));
    }
}
