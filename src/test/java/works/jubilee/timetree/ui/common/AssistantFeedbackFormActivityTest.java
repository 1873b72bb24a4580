/*
 * Opens the feedback form screen through the app launcher after the SignedIn.home() setup. It
 * checks that the title bar shows the title given to createIntent and that the WebView last loaded
 * the given URL. It then calls checkEditCallback(true) on the JavaScript interface registered as
 * "android", as the page would. After that, a back tap must leave the activity running and show a
 * new dialog, while a second form with no such call finishes on back at once.
 */
package works.jubilee.timetree.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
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
import org.robolectric.shadows.ShadowWebView;
import works.jubilee.timetree.R;

/** The assistant's feedback form: it loads the form under its title, and once an answer is changed, back asks first. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class AssistantFeedbackFormActivityTest {
    /**
     * Robolectric's WebView shadow only records the URL it was asked to load, so this address is
     * compared and never fetched.
     */
    private static final String FORM = "https://sandbox.planner.example/assistant/survey";

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void backAsksOnlyOnceAnAnswerChanged() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        Activity form = AppLauncher.open(AssistantFeedbackFormActivity.createIntent(app, "Survey", FORM));
        assertEquals("Survey", ((TextView) form.findViewById(R.id.action_title)).getText().toString());
        ShadowWebView web = shadowOf((WebView) form.findViewById(R.id.webview));
        assertEquals(FORM, web.getLastLoadedUrl());

        // The latest dialog is read before the back tap, so the later assertNotSame proves that
        // this tap showed a new dialog and an older one was not found again.
        Dialog before = ShadowDialog.getLatestDialog();
        ((AssistantFeedbackFormActivity.JsInterface) web.getJavascriptInterface("android")).checkEditCallback(true);
        form.findViewById(R.id.action_back).performClick();
        // Idling the main looper runs posted work, so a dialog shown from a posted task is in
        // place before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isFinishing());
        Dialog asked = ShadowDialog.getLatestDialog();
        assertNotSame(before, asked);
        assertTrue(asked.isShowing());

        // The second screen gets no checkEditCallback call, so its back tap must finish it without
        // waiting on the looper.
        Activity untouched = AppLauncher.open(AssistantFeedbackFormActivity.createIntent(app, "Survey", FORM));
        untouched.findViewById(R.id.action_back).performClick();
        assertTrue(untouched.isFinishing());
    }
}
