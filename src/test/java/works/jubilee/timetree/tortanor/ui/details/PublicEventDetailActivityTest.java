/*
 * Follows a public event's deep link through the app. After creating a public calendar with the
 * alias cooking and one event in it, the test opens the timetree URL for that event. It checks the
 * two activities started in turn, first the splash and then the event detail. It then opens the
 * detail intent and waits until the Compose content shows the event title.
 */
package works.jubilee.timetree.tortanor.ui.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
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
import works.jubilee.timetree.ui.SplashActivity;

/** A public event's link opens the splash and then the event's detail, which shows the event as its manager posted it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class PublicEventDetailActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void eventLinkOpensItsDetail() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        long calendar = PublicCalendars.create("Cooking club", "cooking").getId();
        String event = PublicCalendars.event(calendar, "Tasting night");

        AppLauncher.open(new Intent(Intent.ACTION_VIEW, Uri.parse("timetree://public_calendars/cooking/events/" + event)));
        // Each nextStarted call takes one started intent, so the first must be the splash and the
        // second the detail.
        assertEquals(SplashActivity.class.getName(), AppLauncher.nextStarted(app).getComponent().getClassName());
        Intent next = AppLauncher.nextStarted(app);
        assertEquals(PublicEventDetailActivity.class.getName(), next.getComponent().getClassName());

        Activity detail = AppLauncher.open(next);
        // The message is built before the wait begins, so on failure it shows the texts from that
        // moment rather than after the timeout.
        assertTrue(ComposeTree.texts(detail).toString(),
                SignedIn.await(() -> ComposeTree.texts(detail).contains("Tasting night")));
    }
}
