package works.jubilee.timetree.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's upgrade step at start (UpgradeHandler): on a first start, or the first start of a newer
 * version, it clears the review badges and sets up the daily agenda notification, then records the
 * version it ran as.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class UpgradeHandlerTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void firstStartTurnsOnTheDailyAgendaAndRecordsTheVersion() throws Exception {
        AppLauncher.start(null);
        assertEquals("1.0.0", prefs.getString("last_used_app_version", null));
        assertTrue(prefs.getBoolean("today_pus", false));
        // A half hour from 8:00 to 11:00, in minutes after midnight.
        int time = prefs.getInt("today_push_time", -1);
        assertTrue(String.valueOf(time), time >= 480 && time <= 660 && time % 30 == 0);
        assertFalse(prefs.getBoolean("review_badge", true));
    }
}
