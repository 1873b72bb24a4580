/*
 * Opens the public event form for a new event on a fresh public calendar whose labels are synced,
 * types a title and taps publish. It then waits for the form to finish and checks the confirming
 * toast. The event starts one hour from now and ends an hour after that. The publish button and
 * toast are matched by literal strings, not by resources.
 */
package works.jubilee.timetree.tortanor.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.PublicCalendars;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The manager names a new public event and publishes it; the server takes it and the form closes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class PublicEventEditActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void namedEventIsPublished() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        long calendar = PublicCalendars.create("Cooking club", "cooking").getId();
        // With its labels synced, the calendar gives the new event a selected label, unlike the
        // form opened with no labels synced.
        PublicCalendars.syncLabels(calendar);
        // 3,600,000 ms is one hour, used here for both the lead time and the event's length.
        long start = System.currentTimeMillis() + 3_600_000L;
        Activity edit = AppLauncher.open(PublicEventEditActivity.Companion.createIntent(app, calendar, null,
                start, start + 3_600_000L, EditMode.NEW, null));
        assertTrue(ComposeTree.texts(edit).toString(),
                SignedIn.await(() -> ComposeTree.texts(edit).contains("Public event publish button")));

        ComposeTree.type(edit, "Tasting night");
        // The result of this wait is not asserted; it only gives the typed title time to appear
        // before publish is tapped.
        SignedIn.await(() -> ComposeTree.texts(edit).contains("Tasting night"));
        assertTrue(ComposeTree.click(edit, "Public event publish button"));

        // The failure message joins the form's texts and the latest toast, both read before the
        // wait starts.
        assertTrue(ComposeTree.texts(edit).toString() + ShadowToast.getTextOfLatestToast(), SignedIn.await(edit::isFinishing));
        assertEquals("Public event create message", ShadowToast.getTextOfLatestToast());
    }
}
