package works.jubilee.timetree.ui.introsignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import appserver.ApiStubServer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import works.jubilee.timetree.R;
import works.jubilee.timetree.signinwithapple.SignInWithAppleActivity;
import works.jubilee.timetree.ui.introprofileedit.IntroProfileEditActivity;

/**
 * A new user signs up with Apple from the intro's sign-up button (the sign-up screen's
 * Apple button). The Apple page can't load here, so the test stands in for the user on it: the
 * page's script hands the code, the id token and the name to the page's JavaScript interface. The
 * app sends them to the server, which makes the account and keeps the Apple auth, and the profile
 * screen of a new account opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class AppleSignUpTest {
    private static final String APPLE_USER = "001234.apple-user";

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void appleSignUpMakesTheAccountAndOpensTheProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        Activity intro = AppLauncher.start(null);
        intro.findViewById(R.id.signup).performClick();
        Activity signUp = SignedIn.next(intro);
        assertEquals(IntroSignUpActivity.class, signUp.getClass());
        while (shadowOf(signUp).getNextStartedActivityForResult() != null) {
            // The screens started before (the intro's start of the sign-up) are no Apple page.
        }
        signUp.findViewById(R.id.other_login).findViewById(R.id.apple_button).performClick();

        // The Apple page that the app started for a result (from the view model's state thread).
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        assertTrue("the app started no Apple sign-in; toast: " + ShadowToast.getTextOfLatestToast(),
                SignedIn.await(() -> (started[0] = shadowOf(signUp).getNextStartedActivityForResult()) != null));
        assertEquals(SignInWithAppleActivity.class.getName(), started[0].intent.getComponent().getClassName());
        shadowOf(app).getNextStartedActivity(); // the same start, in the list of all starts
        Activity page = AppLauncher.open(started[0].intent);
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The user signed in with Apple: the page's script hands over what Apple gave it.
        String payload = Base64.getUrlEncoder().withoutPadding().encodeToString(
                ("{\"sub\":\"" + APPLE_USER + "\"}").getBytes(StandardCharsets.UTF_8));
        ((SignInWithAppleActivity.SignInCallback) shadowOf(web).getJavascriptInterface("AndroidJavaScriptInterface"))
                .onSignInSuccess("the-code", "e30." + payload + ".signature", "Alex");
        assertTrue(page.isFinishing());
        shadowOf(signUp).receiveResult(started[0].intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        Intent profile = AppLauncher.nextStarted(app);
        assertNotNull("sign-up opened no screen; toast: " + ShadowToast.getTextOfLatestToast(), profile);
        assertEquals(IntroProfileEditActivity.class.getName(), profile.getComponent().getClassName());
        JSONObject auth = ApiStubServer.kept("apple_auth").get(0);
        assertEquals(APPLE_USER, auth.getString("uid"));
        assertEquals("the-code", auth.getString("code"));
        assertEquals("Alex", ApiStubServer.kept("user").get(0).getString("name"));
    }
}
