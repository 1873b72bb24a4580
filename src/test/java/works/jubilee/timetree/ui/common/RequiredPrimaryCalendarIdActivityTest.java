/*
 * Runs after the SignedIn.home() setup, opens the notice screen and taps its restart button. It
 * then reads the next started intent from the launcher and checks by class name that it targets
 * SplashActivity.
 */
package works.jubilee.timetree.ui.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.SplashActivity;

/** The lost-primary-calendar notice restarts the app from its splash screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class RequiredPrimaryCalendarIdActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void restartOpensTheSplashScreen() throws Exception {
        SignedIn.home();
        Activity screen = AppLauncher.open(
                new Intent(RuntimeEnvironment.getApplication(), RequiredPrimaryCalendarIdActivity.class));
        screen.findViewById(R.id.restart_button).performClick();
        // Only the component's class name is compared, so the extras and flags that the restart
        // puts on the intent are left unchecked.
        Intent next = AppLauncher.nextStarted(RuntimeEnvironment.getApplication());
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }
}
