package works.jubilee.timetree.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.ui.intro.IntroActivity;

/** The app's start: on a fresh install the launcher (SplashActivity) leads to the intro screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class SplashActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void freshInstallReachesIntro() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As after the user allowed exact alarms (else the app first shows its rationale screen).
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        Activity screen = AppLauncher.start(null);
        assertEquals(IntroActivity.class, screen.getClass());
    }
}
