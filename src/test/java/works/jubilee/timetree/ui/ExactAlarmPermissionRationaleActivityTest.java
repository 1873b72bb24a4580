package works.jubilee.timetree.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.ViewIds;

/**
 * A start while the app may not set exact alarms (SCHEDULE_EXACT_ALARM is the user's to grant on
 * SDK 35) shows the rationale screen, whose button opens the system setting for this app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class ExactAlarmPermissionRationaleActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void startWithoutExactAlarmsShowsTheRationaleThatOpensTheSetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = AppLauncher.start(null);
        assertEquals(ExactAlarmPermissionRationaleActivity.class, screen.getClass());

        screen.findViewById(ViewIds.setting_button).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, opened.getAction());
        assertEquals("package:" + app.getPackageName(), opened.getDataString());
    }
}
