/*
 * Runs after the SignedIn.home() setup, creates a public calendar and a "Family" calendar, clears
 * the started intents, and opens the connected-services screen for that calendar. It waits for
 * "Chess club" and a shown Connect button, taps it, and waits for one public_calendar_connection
 * record on the stub server. The final wait needs "Connected", the name, a "(1)" count, and no
 * shown Connect button. connect and find walk the window's view tree to locate that button.
 */
package works.jubilee.timetree.ui.connect;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * A calendar's connected services: its public-calendar page lists the public calendars recommended
 * to the calendar, and one connected there is kept on the server and listed as connected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class ConnectedServicesActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void connectsARecommendedPublicCalendarToTheCalendar() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        PublicCalendars.create("Chess club", "chess");
        long calendarId = SignedIn.calendar("Family");
        // The empty loop pops started intents until none is left, so intents from the setup steps
        // do not stay in the queue.
        while (AppLauncher.nextStarted(app) != null) { }

        Activity screen = AppLauncher.open(ConnectedServicesActivity.Companion.newIntent(app, calendarId, -1, null));
        assertTrue(AppLauncher.visibleTexts(screen).toString(), SignedIn.await(() ->
                AppLauncher.visibleTexts(screen).toString().contains("Chess club") && connect(screen) != null));

        connect(screen).performClick();
        assertTrue(SignedIn.await(() -> ApiStubServer.kept("public_calendar_connection").size() == 1));
        assertTrue(AppLauncher.visibleTexts(screen).toString(), SignedIn.await(() -> {
            String texts = AppLauncher.visibleTexts(screen).toString();
            // connect returning null means no shown Connect button is left, so the recommendation
            // row must have stopped offering the connection.
            return texts.contains("Connected") && texts.contains("Chess club") && texts.contains("(1)")
                    && connect(screen) == null;
        }));
    }

    /** The shown "Connect" button of a recommended public calendar, or null. */
    private static View connect(Activity screen) {
        return find(screen.getWindow().getDecorView());
    }

    /**
     * Searches depth first, and the first match in child order wins. isShown also needs every
     * ancestor visible, so a hidden Connect button is skipped. contentEquals compares the label
     * without building a String, and null comes back when nothing matches.
     */
    private static View find(View view) {
        if (view instanceof Button && view.isShown() && "Connect".contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
