/*
 * Sends an events/new deep link as a view intent and checks that the app responds by starting the
 * plugin event screen. It then opens that started intent and waits until the title and the decoded
 * note both show.
 */
package works.jubilee.timetree.ui.eventdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A connected app's events/new link opens the plugin event screen with the event it names. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class PluginEventDetailActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void eventLinkShowsThePluginEvent() throws Exception {
        SignedIn.home();
        // The note is percent-encoded, so %20 must come out as the space in "Front row" for the
        // final check to pass.
        AppLauncher.open(new Intent(Intent.ACTION_VIEW, Uri.parse("timetree://events/new?category=1&title=Concert"
                + "&start_at=2026-12-20T19:00:00Z&end_at=2026-12-20T21:00:00Z&note=Front%20row")));

        // The link's first screen does not show the event itself. The test takes the intent that
        // it started next and checks the intent's target class.
        Intent started = AppLauncher.nextStarted(RuntimeEnvironment.getApplication());
        assertNotNull(started);
        assertEquals(PluginEventDetailActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started activities, so the test opens the recorded intent
        // itself.
        Activity screen = AppLauncher.open(started);
        assertTrue(AppLauncher.visibleTexts(screen).toString(), SignedIn.await(() ->
                AppLauncher.visibleTexts(screen).contains("Concert") && AppLauncher.visibleTexts(screen).contains("Front row")));
    }
}
