/*
 * Signs a user in, opens the account screen directly by its intent, and waits until the profile
 * name view shows the name SignedIn registered.
 */
package works.jubilee.timetree.ui.accountdetail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;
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

/** The account screen shows the name that the first profile saved. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class AccountDetailActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void showsTheSavedProfileName() throws Exception {
        SignedIn.home();
        Activity screen = AppLauncher.open(AccountDetailActivity.newIntent(RuntimeEnvironment.getApplication()));
        TextView name = screen.findViewById(R.id.account_profile_name);
        // The name arrives after the screen is created, so the test polls for it; the assertion
        // that follows reports the actual text if the wait ran out.
        SignedIn.await(() -> SignedIn.NAME.contentEquals(name.getText()));
        assertEquals(SignedIn.NAME, name.getText().toString());
    }
}
