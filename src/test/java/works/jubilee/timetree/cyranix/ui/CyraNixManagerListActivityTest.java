/*
 * The app is signed in with one account while OtherUser acts on that same account against the
 * server and creates a public calendar there. The test opens that calendar's detail, goes to its
 * managers list and shares an invitation. The last link in the shared text gives the invitation
 * token. A newly signed-up user accepts it through the API, and the managers endpoint then lists
 * two managers. Steps that touch the animating list use awaitAnimating.
 */
package works.jubilee.timetree.cyranix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import app.analytics.AnalyticsEvent;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.OtherUser;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;

/**
 * A public calendar's manager opens its managers from the calendar's detail screen and
 * shares a manager invitation; another user who accepts it is a manager too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class CyraNixManagerListActivityTest {
    /**
     * The same account signs in to both the app and OtherUser, so the calendar created on the
     * server belongs to the app's user.
     */
    private static final String EMAIL = "manager@example.com";
    private static final String PASSWORD = "Bright-Kitchen-2026!";

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void sharedManagerInvitationMakesAnotherManager() throws Exception {
        SignedIn.home(EMAIL, PASSWORD);
        Application app = RuntimeEnvironment.getApplication();
        // The user made the public calendar on another device.
        OtherUser me = OtherUser.signIn(EMAIL, PASSWORD);
        // Created through the API, not the app, so the detail screen loads it from the server by
        // id.
        long id = me.call("POST", "/v1/public_calendars", "{\"public_calendar\":{\"name\":\"Cooking club\",\"alias_code\":\"cooking\"}}")
                .getJSONObject("public_calendar").getLong("id");
        Activity detail = AppLauncher.open(CyraNixDetailActivity.Companion.createIntent(app, id,
                AnalyticsEvent.NorroTiaDetailShow.Referer.List, false));
        // The admin section label comes from resources. clickInWindows searches every window, and
        // await retries until the label is shown.
        assertTrue(SignedIn.await(() -> ComposeTree.clickInWindows(app.getString(R.string.pubcal_section_calendar_admin))));
        // next gives the activity that the detail screen started.
        Activity managers = SignedIn.next(detail);
        assertEquals(CyraNixManagerListActivity.class, managers.getClass());
        // The list keeps drawing frames: the looper runs a bounded number of tasks at a time.
        assertTrue(SignedIn.awaitAnimating(() -> ComposeTree.texts(managers).contains(SignedIn.NAME)));

        assertTrue(ComposeTree.clickInWindows("more"));
        // Picks the invitation item from the menu that more opened.
        assertTrue(SignedIn.awaitAnimating(() -> ComposeTree.clickInWindows("招待")));
        // Java lambdas can only capture effectively final locals, so the intent is passed out
        // through a one-slot array.
        Intent[] started = new Intent[1];
        assertTrue(SignedIn.awaitAnimating(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null));
        Intent chooser = started[0];
        // The chooser wraps the share intent in EXTRA_INTENT, and that intent's EXTRA_TEXT holds
        // the message.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        String link = text.substring(text.lastIndexOf("https://")).split("\\s")[0];
        // The link's last path segment is the invitation token that the accept endpoint takes.
        OtherUser.signUp().call("PUT", "/v1/public_calendars/manager_invitations/" + Uri.parse(link).getLastPathSegment() + "/accept", "{}");
        // Two managers: the account that created the calendar and the user who accepted.
        assertEquals(2, me.call("GET", "/v1/public_calendars/" + id + "/managers", null).getJSONArray("managers").length());
    }
}
