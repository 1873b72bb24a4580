/*
 * Logs in by email against the stub server, with an account created beforehand by a direct signup
 * request. The intro's log-in button opens a "signIn" dialog fragment, whose email button starts
 * the form. A wrong password must produce a new dialog or a toast and start nothing. The right
 * password must then start HomeActivity. submit idles the main looper before typing so the form is
 * ready.
 */
package works.jubilee.timetree.ui.introsignin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowToast;
import works.jubilee.timetree.R;
import works.jubilee.timetree.features.home.presentation.HomeActivity;

/**
 * An account made on another device logs in by email from the intro's log-in button (sign-in
 * choices, then the email form); a wrong password is refused (an error shows) and the form stays;
 * the right one signs in and opens home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class IntroSignInActivityTest {
    /**
     * Used both in the direct signup request and in the form.
     */
    private static final String EMAIL = "known.user@example.com";
    private static final String PASSWORD = "Green-Valley-2026!";

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void wrongPasswordStaysOnTheFormAndTheRightOneGoesHome() throws Exception {
        Activity signIn = openEmailSignIn();
        // Dialogs shown so far are counted first, so only a dialog opened by the refused submit
        // counts.
        int dialogs = ShadowDialog.getShownDialogs().size();
        submit(signIn, "Not-The-Password-1");
        // Either refusal signal passes: a new dialog or any toast text.
        assertTrue(SignedIn.await(() -> ShadowDialog.getShownDialogs().size() > dialogs
                || ShadowToast.getTextOfLatestToast() != null));
        // No activity may be started after the wrong password.
        assertNull(AppLauncher.nextStarted(RuntimeEnvironment.getApplication()));

        submit(signIn, PASSWORD);
        Intent home = AppLauncher.nextStarted(RuntimeEnvironment.getApplication());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    /** The account exists on the server (signed up elsewhere); this install starts fresh. */
    private static Activity openEmailSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        Activity intro = AppLauncher.start(null);
        // The account must exist on the server before the form is used. The request carries the
        // email as uid and must answer 200.
        assertEquals(200, SignedIn.post("/v1/auth/email/signup", "{\"auth\":{\"uid\":\"" + EMAIL + "\",\"password\":\"" + PASSWORD + "\"}}"));
        intro.findViewById(R.id.signin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling above ran the click's transaction, so the choices dialog can be found by its
        // "signIn" tag.
        DialogFragment choices = (DialogFragment) ((FragmentActivity) intro).getSupportFragmentManager().findFragmentByTag("signIn");
        choices.requireView().findViewById(R.id.email_button).performClick();
        return SignedIn.next(intro);
    }

    private static void submit(Activity signIn, String password) throws Exception {
        // Idling first lets the form finish any earlier work before its fields are typed into.
        shadowOf(Looper.getMainLooper()).idle();
        SignedIn.type(signIn, R.id.email, EMAIL);
        SignedIn.type(signIn, R.id.password, password);
        SignedIn.submit(signIn, R.id.submit_button);
    }
}
