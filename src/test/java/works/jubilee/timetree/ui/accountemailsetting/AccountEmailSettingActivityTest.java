package works.jubilee.timetree.ui.accountemailsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import works.jubilee.timetree.ui.accountdetail.AccountDetailActivity;

/**
 * The account screen's email row opens the change-email screen, which only a confirmed email
 * account may use: an email signed up here and not yet confirmed (the confirmation is the mail's
 * web link) closes it at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class AccountEmailSettingActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void unconfirmedEmailCannotBeChanged() throws Exception {
        SignedIn.home("first@example.com", "Blue-Harbor-2026!");
        Activity account = AppLauncher.open(AccountDetailActivity.newIntent(RuntimeEnvironment.getApplication()));
        account.findViewById(R.id.account_settings_item_email).performClick();
        Activity form = SignedIn.next(account);
        assertEquals(AccountEmailSettingActivity.class, form.getClass());
        assertTrue(form.isFinishing());
        assertNull(form.findViewById(R.id.current_email));
    }
}
