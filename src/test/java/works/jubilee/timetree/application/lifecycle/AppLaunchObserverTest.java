package works.jubilee.timetree.application.lifecycle;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A signed-in user's app tells the server of each start (POST /v1/app_launch): the first screen
 * of a process, and each return from the background; a fresh install's first screen has no user yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class AppLaunchObserverTest {
    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void signedInStartTellsTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLauncher.open(SignedIn.home());
        assertTrue(ApiStubServer.kept("app_launch").toString(), ApiStubServer.kept("app_launch").isEmpty());

        // The user leaves the app, then taps its launcher icon again.
        AppLauncher.leave();
        AppLauncher.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(SignedIn.await(() -> !ApiStubServer.kept("app_launch").isEmpty()));
    }
}
