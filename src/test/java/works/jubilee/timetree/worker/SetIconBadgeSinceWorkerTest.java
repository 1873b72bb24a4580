/*
 * Runs SetIconBadgeSinceWorker through WorkManager with input data from its companion's
 * createParams(5, 1234). It waits for the work to finish. Then it checks that the preferences hold
 * 1234 under a key ending in 5. It also checks that a badge count update broadcast for this
 * package carries a count of 0. The process setup and polling loop match the other worker tests.
 */
package works.jubilee.timetree.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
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
 * SetIconBadgeSinceWorker, made by the app's HiltWorkerFactory through WorkerFactoriesModule, keeps
 * the calendar's icon badge time and badges the launcher icon (IconBadgeManager's broadcast).
 */
@RunWith(RobolectricTestRunner.class)
public class SetIconBadgeSinceWorkerTest {

    @Test
    public void keepsTheBadgeTimeAndBadgesTheIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As Android names the app's process (WorkManager runs work in the default process only).
        app.getApplicationInfo().processName = app.getPackageName();
        ShadowApplication.setProcessName(app.getPackageName());
        Robolectric.buildContentProvider(InitializationProvider.class).create();
        // createParams(5L, 1234L) turns into the pref key calendar_icon_badge_since_5 with value
        // 1234, as the assert below expects.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SetIconBadgeSinceWorker.class)
                .setInputData(SetIconBadgeSinceWorker.Companion.createParams(5L, 1234L))
                .build();
        WorkManager.getInstance(app).enqueue(request);
        WorkInfo info = null;
        for (int i = 0; i < 100 && (info == null || !info.getState().isFinished()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
            info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        // The default 0 reads as a missing key, so a worker that wrote nothing fails this assert.
        assertEquals(1234L, app.getSharedPreferences("works.jubilee.timetree", Context.MODE_PRIVATE)
                .getLong("calendar_icon_badge_since_5", 0L));
        Intent badge = null;
        // Every broadcast sent so far is scanned, and the last BADGE_COUNT_UPDATE intent is kept.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) {
                badge = sent;
            }
        }
        assertNotNull(badge);
        assertEquals(app.getPackageName(), badge.getStringExtra("badge_count_package_name"));
        // The default -1 tells a missing extra apart from the expected count of 0.
        assertEquals(0, badge.getIntExtra("badge_count", -1));
    }
}
