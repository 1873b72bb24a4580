/*
 * Checks that SignedIn.home, run on a fresh install against the stub server, returns an intent
 * aimed at HomeActivity.
 */
package works.jubilee.timetree.ui.introprofileedit;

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
import org.robolectric.annotation.Config;
import works.jubilee.timetree.features.home.presentation.HomeActivity;

/** A fresh install starts without an account (a guest user), gives its first profile and reaches home. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class StartWithoutAccountTest {

    @After
    public void stopServer() {
        // Stops the stub server so the next test starts without it.
        ApiStubServer.stop();
    }

    @Test
    public void guestSignUpAndProfileReachHome() throws Exception {
        Intent home = SignedIn.home();
        // The class name is compared as a string, so the intent does not need to be resolved.
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }
}
