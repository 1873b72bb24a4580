/*
 * Signs a user in, opens the leave screen by its intent and submits it, then expects the next
 * activity the app starts to be the splash.
 */
package works.jubilee.timetree.ui.accountleave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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

/** Deleting the account (DELETE /v1/user) clears the app and starts it over from the splash screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class AccountLeaveActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void deletedAccountRestartsFromSplash() throws Exception {
        SignedIn.home();
        Activity screen = AppLauncher.open(AccountLeaveActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        SignedIn.submit(screen, R.id.submit_button);

        // nextStarted gives null when nothing was started; the failure message then adds the
        // screen's visible texts to show where the flow stopped.
        Intent started = AppLauncher.nextStarted(RuntimeEnvironment.getApplication());
        assertNotNull("nothing started; the screen shows " + AppLauncher.visibleTexts(screen), started);
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }
}
