/*
 * Creates a public calendar through PublicCalendars and opens its detail screen for that id. It
 * clicks the calendar image's menu node by its label and checks that the started intent targets
 * the share card activity. It then opens that intent and waits until the card's Compose texts
 * include the calendar's name.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import app.analytics.AnalyticsEvent;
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
import works.jubilee.timetree.cyranix.ui.CyraNixDetailActivity;

/** The manager opens the calendar's share card from its detail; the card shows the calendar's name. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class NorroTiaShareCardActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void cardShowsTheCalendar() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        // The returned id ties the detail screen to the calendar just created.
        long id = PublicCalendars.create("Cooking club", "cooking").getId();
        Activity detail = AppLauncher.open(CyraNixDetailActivity.Companion.createIntent(app, id,
                AnalyticsEvent.NorroTiaDetailShow.Referer.List, false));
        // await retries the click, which reports false until the Compose node with that label
        // exists.
        assertTrue(SignedIn.await(() -> ComposeTree.click(detail, "Pubcal section menu calendar image")));
        // The click only starts the intent; taking it first lets the test check its target before
        // opening it.
        Intent card = AppLauncher.nextStarted(app);
        assertEquals(NorroTiaShareCardActivity.class.getName(), card.getComponent().getClassName());

        Activity screen = AppLauncher.open(card);
        // The dump of Compose texts shows on failure what the card did render.
        assertTrue(ComposeTree.texts(screen).toString(),
                SignedIn.await(() -> ComposeTree.texts(screen).contains("Cooking club")));
    }
}
