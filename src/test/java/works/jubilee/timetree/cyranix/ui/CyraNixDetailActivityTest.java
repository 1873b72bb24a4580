/*
 * Signs in, creates a public calendar on the stub server through PublicCalendars and opens its
 * detail with the List referer. Once the name appears, it checks that the about text is shown and
 * the follow label is not. It then clicks the setting menu and checks that the next started intent
 * targets CyraNixSettingActivity.
 */
package works.jubilee.timetree.cyranix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** A public calendar's detail, as its list row opens it, shows it as the server keeps it; its manager gets the manager menu, not the follow button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class CyraNixDetailActivityTest {

    /**
     * Runs after each test, even a failing one, so the stub server is always stopped.
     */
    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void managerSeesTheCalendarAndOpensItsSettings() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        // The id comes from the calendar the server created.
        long id = PublicCalendars.create("Cooking club", "cooking").getId();

        Activity detail = AppLauncher.open(CyraNixDetailActivity.Companion.createIntent(app, id,
                AnalyticsEvent.NorroTiaDetailShow.Referer.List, false));
        // await retries until the name shows; on failure the message lists every text on screen.
        assertTrue(ComposeTree.texts(detail).toString(),
                SignedIn.await(() -> ComposeTree.texts(detail).contains("Cooking club")));
        assertTrue(ComposeTree.texts(detail).contains("About Cooking club"));
        // Checked only after the name has appeared, so a missing follow label does not just mean
        // an unloaded screen.
        assertFalse(ComposeTree.texts(detail).contains("Pubcal follow"));

        assertTrue(ComposeTree.click(detail, "Pubcal section menu setting"));
        // The click starts the settings screen, read here as the next intent started from the
        // application.
        Intent setting = AppLauncher.nextStarted(app);
        assertEquals(CyraNixSettingActivity.class.getName(), setting.getComponent().getClassName());
    }
}
