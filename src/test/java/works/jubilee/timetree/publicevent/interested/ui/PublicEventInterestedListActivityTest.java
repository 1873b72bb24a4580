/*
 * Signs in, creates a public calendar with one event, and marks that event as interested through
 * the PublicCalendars helpers. It then opens the interested list and waits until its Compose tree
 * shows the event's title. ApiStubServer is stopped after each test.
 */
package works.jubilee.timetree.publicevent.interested.ui;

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

/** The interested list syncs from the server the public events the user marked and shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class PublicEventInterestedListActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void markedEventIsListed() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        long calendar = PublicCalendars.create("Cooking club", "cooking").getId();
        // The mark is made on the server before the activity opens, so the title can only appear
        // if the list fetches it from there.
        PublicCalendars.interested(calendar, PublicCalendars.event(calendar, "Tasting night"));

        Activity list = AppLauncher.open(PublicEventInterestedListActivity.Companion.createIntent(app));

        // On failure the message lists the texts the screen did show.
        assertTrue(ComposeTree.texts(list).toString(),
                SignedIn.await(() -> ComposeTree.texts(list).contains("Tasting night")));
    }
}
