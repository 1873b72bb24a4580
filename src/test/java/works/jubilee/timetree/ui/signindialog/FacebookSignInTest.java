package works.jubilee.timetree.ui.signindialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import works.jubilee.timetree.R;
import works.jubilee.timetree.features.home.presentation.HomeActivity;

/**
 * An account made with Facebook on another device signs in from the intro's log-in button
 * (sign-in choices, then Facebook). The SDK's login screen (FacebookActivity) can't run here, so the
 * test stands in for the user there: it answers the screen that the app started for a result as that
 * screen does, with the app's own login request and an access token made here. The app then sends the
 * token to the server, which finds the account by the Facebook user id, and opens home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class FacebookSignInTest {
    private static final String FACEBOOK_USER = "100200300";

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void facebookLoginSignsInAndOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        Activity intro = AppLauncher.start(null);
        assertEquals(200, SignedIn.post("/v1/auth/facebook/signup",
                "{\"fb_auth\":{\"uid\":\"" + FACEBOOK_USER + "\",\"access_token\":\"token-of-the-other-device\"}}"));
        intro.findViewById(R.id.signin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment choices = (DialogFragment) ((FragmentActivity) intro).getSupportFragmentManager().findFragmentByTag("signIn");
        while (shadowOf(intro).getNextStartedActivityForResult() != null) {
            // The screens started before (the splash's start of the intro) are no login.
        }
        choices.requireView().findViewById(R.id.facebook_button).performClick();

        // The login screen that the SDK started for the app (from the view model's state thread), with the app's login request.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        assertTrue("the app started no Facebook login; toast: " + ShadowToast.getTextOfLatestToast(),
                SignedIn.await(() -> (started[0] = shadowOf(intro).getNextStartedActivityForResult()) != null));
        ShadowActivity.IntentForResult login = started[0];
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(app).getNextStartedActivity(); // the same start, in the list of all starts
        LoginClient.Request request = login.intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        // The user logged in to Facebook and granted what the app asked for.
        AccessToken token = new AccessToken("token-of-this-login", request.getApplicationId(), FACEBOOK_USER,
                request.getPermissions(), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        shadowOf(intro).receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)));

        Intent home = AppLauncher.nextStarted(app);
        assertNotNull("sign-in opened no screen", home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("token-of-this-login", ApiStubServer.kept("facebook_auth").get(0).getString("access_token"));
    }
}
