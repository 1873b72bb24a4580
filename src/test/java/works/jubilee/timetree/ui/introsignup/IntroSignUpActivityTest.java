/*
 * Drives an email sign-up from the intro's sign-up button: the sign-up screen's email and both
 * password fields are filled and submitted, and the screen opened next must be
 * IntroProfileEditActivity. ApiStubServer is stopped after the test, so each run starts its server
 * afresh.
 */
package works.jubilee.timetree.ui.introsignup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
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
import works.jubilee.timetree.ui.introprofileedit.IntroProfileEditActivity;

/** Signing up with an email from the intro's start button leads to the first profile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class IntroSignUpActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void emailSignUpOpensFirstProfile() throws Exception {
        // Exact alarms are allowed on the shadowed AlarmManager before AppLauncher.start, so
        // anything the launch schedules finds them permitted.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        Activity intro = AppLauncher.start(null);
        intro.findViewById(R.id.signup).performClick();
        Activity signUp = SignedIn.next(intro);
        SignedIn.type(signUp, R.id.email, "new.user@example.com");
        SignedIn.type(signUp, R.id.password, "Blue-Harbor-2026!");
        // The confirmation repeats the password exactly; the submit below is expected to get
        // through.
        SignedIn.type(signUp, R.id.confirm_password, "Blue-Harbor-2026!");
        SignedIn.submit(signUp, R.id.submit_button);
        assertEquals(IntroProfileEditActivity.class, SignedIn.next(signUp).getClass());
    }
}
