/*
 * Runs after the SignedIn.home() setup, makes a "Family" calendar with one "Dentist" event and
 * opens the statistics screen for the current month's position. With a single event, one label
 * holds the whole month, so the test waits for "100%" among the visible texts.
 */
package works.jubilee.timetree.ui.common;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.util.DateTimeUtils;

/** The statistics screen: the month's events of the last used calendar, by label, in the graph's label list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class StatGraphActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void theMonthsEventShowsAsAllOfItsLabel() throws Exception {
        SignedIn.home();
        long calendarId = SignedIn.calendar("Family");
        SignedIn.event(calendarId, "Dentist");
        Application app = RuntimeEnvironment.getApplication();
        // DateTimeUtils is a Kotlin object, so Java reaches its functions through INSTANCE. The
        // position comes from the current clock reading.
        Activity stats = AppLauncher.open(StatGraphActivity.createIntent(app, DateTimeUtils.INSTANCE.getMonthPosition(System.currentTimeMillis())));
        // The first argument is the failure message, so a failed wait prints the texts the screen
        // did show.
        assertTrue(AppLauncher.visibleTexts(stats).toString(),
                SignedIn.await(() -> AppLauncher.visibleTexts(stats).contains("100%")));
    }
}
