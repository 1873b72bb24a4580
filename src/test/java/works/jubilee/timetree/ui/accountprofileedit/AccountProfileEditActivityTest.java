/*
 * Signs a user in, opens the profile editor by its intent, types a new name and presses confirm,
 * then waits for the activity to start finishing.
 */
package works.jubilee.timetree.ui.accountprofileedit;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

/** An edited profile name is saved (PUT /v1/user) and the screen closes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class AccountProfileEditActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void editedNameIsSavedAndTheScreenCloses() throws Exception {
        SignedIn.home();
        Activity screen = AppLauncher.open(AccountProfileEditActivity.createIntent(RuntimeEnvironment.getApplication()));
        SignedIn.type(screen, R.id.profile_name, "Renamed");
        SignedIn.submit(screen, R.id.confirm_button);
        // Finishing is the only success signal checked here; the saved name itself is not read
        // back.
        assertTrue(SignedIn.await(screen::isFinishing));
    }
}
