package works.jubilee.timetree.ui.accountemailsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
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
import org.robolectric.shadows.ShadowDialog;
import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.accountdetail.AccountDetailActivity;

/** Job 20: the account screen's email row opens the change-email form; the right password changes it (PUT /v1/auth/email/change). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class AccountEmailSettingActivityTest {

    private static final String PASSWORD = "Blue-Harbor-2026!";

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void changedEmailIsConfirmed() throws Exception {
        SignedIn.home("first@example.com", PASSWORD);
        Application app = RuntimeEnvironment.getApplication();
        Activity account = AppLauncher.open(AccountDetailActivity.newIntent(app));
        account.findViewById(R.id.account_settings_item_email).performClick();
        Activity form = SignedIn.next(account);
        assertEquals(AccountEmailSettingActivity.class, form.getClass());
        assertTrue("finished: " + form.isFinishing(), SignedIn.await(() -> form.findViewById(R.id.current_email) != null));
        assertEquals("first@example.com", ((TextView) form.findViewById(R.id.current_email)).getText().toString());

        SignedIn.type(form, R.id.email, "second@example.com");
        SignedIn.type(form, R.id.password, PASSWORD);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        SignedIn.submit(form, R.id.submit);

        // The sent-email dialog closes the form once confirmed (an error dialog would leave it open).
        assertTrue(AppLauncher.visibleTexts(form).toString(), SignedIn.await(() -> ShadowDialog.getLatestDialog() != before));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(form.isFinishing());
    }
}
