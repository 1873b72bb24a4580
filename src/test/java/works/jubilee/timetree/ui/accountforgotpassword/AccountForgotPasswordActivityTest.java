/*
 * Starts a fresh install at the intro, registers the account straight on the stub server, then
 * walks the UI: the sign-in button, the sign-in dialog's email choice, the email form and its
 * forgot-password link. The reset screen must arrive prefilled with the typed email, and
 * submitting it must show a new dialog and change the account's held status.
 */
package works.jubilee.timetree.ui.accountforgotpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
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

/**
 * The email sign-in form's "forgot password" opens the reset screen with the typed email;
 * sending it marks the account on the server as resetting its password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class AccountForgotPasswordActivityTest {
    private static final String EMAIL = "known.user@example.com";

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void resetIsSentForTheTypedEmail() throws Exception {
        // Granting exact alarms lets AppLauncher.start land on the intro rather than the rationale
        // screen.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        Activity intro = AppLauncher.start(null);
        // A direct POST creates the account without the app's signup screens; 200 confirms the
        // server accepted it.
        assertEquals(200, SignedIn.post("/v1/auth/email/signup", "{\"auth\":{\"uid\":\"" + EMAIL + "\",\"password\":\"Green-Valley-2026!\"}}"));
        intro.findViewById(R.id.signin).performClick();
        // Idling lets the sign-in dialog fragment be committed so findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) ((FragmentActivity) intro).getSupportFragmentManager().findFragmentByTag("signIn"))
                .requireView().findViewById(R.id.email_button).performClick();
        Activity signIn = SignedIn.next(intro);
        SignedIn.type(signIn, R.id.email, EMAIL);
        signIn.findViewById(R.id.forgot_password).performClick();
        Activity reset = SignedIn.next(signIn);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EMAIL, ((TextView) reset.findViewById(R.id.email)).getText().toString());
        // Dialogs shown before the submit are counted so the wait below only passes on a new one.
        int dialogs = ShadowDialog.getShownDialogs().size();
        SignedIn.submit(reset, R.id.submit_button);
        assertTrue(SignedIn.await(() -> ShadowDialog.getShownDialogs().size() > dialogs));
        // Reads the server's stored record for the email and tests a single bit of its auth
        // status.
        assertTrue((ApiStubServer.held(EMAIL).getJSONObject("auth").getInt("status") & 0x04) != 0);
    }
}
