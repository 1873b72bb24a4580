/*
 * Types a title on the create screen and taps the footer button. It then waits until the stub
 * server keeps an event with that title in the user's own calendar, found by scanning the kept
 * events in held.
 */
package works.jubilee.timetree.ui.sharedeventcreate;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;
import works.jubilee.timetree.model.Models;

/** A shared event made on the create screen (a user with no friends gets the form at once) reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class CreateSharedEventActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void createdSharedEventIsHeldByTheServer() throws Exception {
        SignedIn.home();
        // The user's own calendar id is the one the saved event is expected to carry.
        long calendarId = Models.localUsers().getUser().getCalendarId();
        Activity screen = AppLauncher.open(new Intent(RuntimeEnvironment.getApplication(), CreateSharedEventActivity.class));
        SignedIn.type(screen, R.id.event_title, "Lunch with Mia");
        screen.findViewById(R.id.event_footer_button).performClick();
        // The visible texts are dumped on failure, showing whether the screen stalled or showed an
        // error.
        assertTrue(AppLauncher.visibleTexts(screen).toString(), SignedIn.await(() -> held(calendarId, "Lunch with Mia")));
    }

    /**
     * Scans every kept event for a matching title and calendar_id; optString renders a numeric
     * calendar_id as text, e.g. 42 as "42", so comparing with String.valueOf matches either JSON
     * form.
     */
    private static boolean held(long calendarId, String title) {
        for (JSONObject event : ApiStubServer.kept("event")) {
            if (title.equals(event.optString("title")) && String.valueOf(calendarId).equals(event.optString("calendar_id"))) {
                return true;
            }
        }
        // Also false when the server keeps no events yet, which makes await try again.
        return false;
    }
}
