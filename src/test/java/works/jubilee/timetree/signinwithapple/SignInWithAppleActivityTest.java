/*
 * Checks the result contract of the Apple sign-in screen. start() builds the screen's intent from
 * a sign-in URL and a callback URL and takes the activity through setup, and webViewOf() reaches
 * the WebView held as the content view's first child. The tests then call the registered
 * JavaScript interface object directly, as the page's script would, and read the result
 * Robolectric records. A cancelled result with an error message is already set before the script
 * reports, so leaving early returns that result.
 */
package works.jubilee.timetree.signinwithapple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * The result that the Apple sign-in page hands back to the sign-in and account screens: the page's
 * script calls the JavaScript interface, and leaving without it reports a cancelled sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInWithAppleActivityTest {
    /**
     * Both URLs are only handed to createIntent, and the first test checks that the sign-in URL is
     * what the WebView loads.
     */
    private static final String SIGN_IN = "https://web.planner.example/auth/apple/redirect";
    private static final String CALLBACK = "https://web.planner.example/auth/apple/android_callback";

    /**
     * setup() runs create, start, post-create, resume and visible, so the WebView exists and has
     * been given its URL by the time this returns.
     */
    private ActivityController<SignInWithAppleActivity> start() {
        Intent intent = SignInWithAppleActivity.createIntent(
                RuntimeEnvironment.getApplication(), SIGN_IN, CALLBACK);
        return Robolectric.buildActivity(SignInWithAppleActivity.class, intent).setup();
    }

    private static ShadowWebView webViewOf(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Relies on the WebView being the content view's first child, so any layout that wraps it
        // would make this cast fail.
        return shadowOf((WebView) content.getChildAt(0));
    }

    @Test
    public void loadsTheSignInPageAndReturnsTheCodeAndTokenThePageGives() {
        SignInWithAppleActivity activity = start().get();
        ShadowWebView web = webViewOf(activity);
        assertEquals(SIGN_IN, web.getLastLoadedUrl());

        // Looks the interface up by the name the page's script uses, and the cast holds only if
        // the registered object implements SignInCallback.
        SignInWithAppleActivity.SignInCallback page =
                (SignInWithAppleActivity.SignInCallback) web.getJavascriptInterface("AndroidJavaScriptInterface");
        page.onSignInSuccess("the-code", "the-token", "Alex");

        // A success both finishes the screen and sets RESULT_OK, with the code, token and name
        // each under its own extra key.
        assertTrue(activity.isFinishing());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("the-code", data.getStringExtra(SignInWithAppleActivity.Code));
        assertEquals("the-token", data.getStringExtra(SignInWithAppleActivity.IdToken));
        assertEquals("Alex", data.getStringExtra(SignInWithAppleActivity.UserName));
    }

    @Test
    public void leavingOrAPageErrorReportsACancelledSignIn() {
        SignInWithAppleActivity activity = start().get();
        // Right after setup nothing has finished the screen, yet a cancelled result carrying
        // user_cancelled_authorize is already in place, and that is what the caller gets if the
        // user backs out.
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("user_cancelled_authorize",
                shadowOf(activity).getResultIntent().getStringExtra(SignInWithAppleActivity.ErrorMessage));

        SignInWithAppleActivity.SignInCallback page = (SignInWithAppleActivity.SignInCallback)
                webViewOf(activity).getJavascriptInterface("AndroidJavaScriptInterface");
        // A page error keeps RESULT_CANCELED, replaces the message with the error string the page
        // passed, and finishes the screen.
        page.onSignInError("invalid_request");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("invalid_request",
                shadowOf(activity).getResultIntent().getStringExtra(SignInWithAppleActivity.ErrorMessage));
    }
}
