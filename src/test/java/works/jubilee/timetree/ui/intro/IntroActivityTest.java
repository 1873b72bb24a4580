/*
 * Launches the app through AppLauncher without an account, once with no intent and once through
 * SplashActivity with the forced-logout extra. The first test checks that the intro's sign-up
 * button leads to IntroSignUpActivity. The second checks that the launch lands on IntroActivity
 * and that a showing dialog carries the forced-logout message. Both launch through start, which
 * allows exact alarms first.
 */
package works.jubilee.timetree.ui.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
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
import works.jubilee.timetree.navigation.NotLoggedInLaunchHandler;
import works.jubilee.timetree.ui.SplashActivity;
import works.jubilee.timetree.ui.introsignup.IntroSignUpActivity;

/**
 * The intro's start button opens sign-up; a start that the app forced to log out shows the
 * intro with its warning (NotLoggedInLaunchHandler's first branch).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class IntroActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void startButtonOpensSignUp() throws Exception {
        Activity intro = start(null);
        intro.findViewById(R.id.signup).performClick();
        // SignedIn.next returns the activity that the click started from the intro.
        assertEquals(IntroSignUpActivity.class, SignedIn.next(intro).getClass());
    }

    @Test
    public void forcedLogoutShowsTheWarning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(app, SplashActivity.class)
                .putExtra(NotLoggedInLaunchHandler.EXTRA_OPEN_LOGIN_WITH_FORCE_LOGOUT_WARNING, true);
        Activity intro = start(launch);
        assertEquals(IntroActivity.class, intro.getClass());
        String warning = app.getString(R.string.intro_dialog_message_force_logout);
        boolean shown = false;
        // Every dialog shown so far is checked, so other dialogs open at the same time do not fail
        // the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            // |= keeps the result true once a match is found. contentEquals compares against the
            // CharSequence, so styled text still matches.
            shown |= dialog.isShowing() && message != null && warning.contentEquals(message.getText());
        }
        assertTrue(shown);
    }

    private static Activity start(Intent intent) throws Exception {
        // The shadowed AlarmManager reports exact alarms as allowed before each launch.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        return AppLauncher.start(intent);
    }
}
