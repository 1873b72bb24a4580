/*
 * Runs after the SignedIn.home() setup, creates a public calendar and keeps its id, clears the
 * started intents, and opens the debug search screen. It types the id and taps search. The next
 * started intent must exist and must open CyraNixDetailActivity.
 */
package works.jubilee.timetree.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.PublicCalendars;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;
import works.jubilee.timetree.cyranix.ui.CyraNixDetailActivity;

/** The debug menu's public-calendar search fetches the id from the server and opens that public calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class DebugNorroTiaSearchActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void searchOpensTheFetchedPublicCalendar() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        long id = PublicCalendars.create("Chess club", "chess").getId();
        // Clearing matters here: the check reads the next started intent, and a setup leftover
        // would be read in place of the one the search started.
        while (AppLauncher.nextStarted(app) != null) { }

        Activity search = AppLauncher.open(DebugNorroTiaSearchActivity.newIntent(app));
        ((EditText) search.findViewById(R.id.public_calendar_id)).setText(String.valueOf(id));
        search.findViewById(R.id.search).performClick();

        Intent next = AppLauncher.nextStarted(app);
        // The message is the intent or "null", and this null check comes first so that
        // getComponent cannot throw on a missing intent.
        assertTrue(String.valueOf(next), next != null);
        assertEquals(CyraNixDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
