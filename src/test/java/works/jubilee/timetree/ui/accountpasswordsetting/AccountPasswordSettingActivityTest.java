/*
 * Signs up with an email and password, marks that email confirmed on the stub server, and changes
 * the password through the account screen's password row. Success is judged by a new dialog after
 * submit and by two direct sign-in requests: the new password returns 200 and the old one 401.
 */
package works.jubilee.timetree.ui.accountpasswordsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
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

/**
 * Once the email is confirmed, the account screen's password row opens the change-password
 * screen; the old password and a new one (twice) change it: the server then signs the email in with
 * the new one, not the old.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class AccountPasswordSettingActivityTest {
    private static final String EMAIL = "first@example.com";
    private static final String OLD = "Blue-Harbor-2026!";
    private static final String NEW = "Red-Canyon-2027?";

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void newPasswordSignsIn() throws Exception {
        SignedIn.home(EMAIL, OLD);
        // Done before opening the account screen, whose password row the test then waits to become
        // visible.
        ApiStubServer.confirmEmail(EMAIL);
        Activity account = AppLauncher.open(AccountDetailActivity.newIntent(RuntimeEnvironment.getApplication()));
        View row = account.findViewById(R.id.account_settings_item_password);
        assertTrue(SignedIn.await(() -> row.getVisibility() == View.VISIBLE));
        row.performClick();
        Activity form = SignedIn.next(account);
        // The form's fields may not exist yet when the activity is returned, so the test waits for
        // the old-password field before typing.
        SignedIn.await(() -> form.findViewById(R.id.old_password) != null);
        SignedIn.type(form, R.id.old_password, OLD);
        SignedIn.type(form, R.id.new_password, NEW);
        SignedIn.type(form, R.id.new_password_confirm, NEW);
        // Counted before submitting so only a dialog shown afterwards passes the wait.
        int dialogs = ShadowDialog.getShownDialogs().size();
        SignedIn.submit(form, R.id.submit);
        assertTrue(SignedIn.await(() -> ShadowDialog.getShownDialogs().size() > dialogs));
        assertEquals(200, SignedIn.post("/v1/auth/email/signin", signIn(NEW)));
        assertEquals(401, SignedIn.post("/v1/auth/email/signin", signIn(OLD)));
    }

    /**
     * Builds the email sign-in body for the fixed email; the password is inserted unescaped, so it
     * must hold no quote or backslash.
     */
    private static String signIn(String password) {
        return "{\"email_auth\":{\"uid\":\"" + EMAIL + "\",\"password\":\"" + password + "\"}}";
    }
}
