package works.jubilee.timetree.tortanor.ui.latestevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivity;

/**
 * The latest list (opened by its intent: nothing in the built program starts it): it lists the latest
 * events of the public calendar that home shows, and a tapped event opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class PublicEventLatestListActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void latestEventOfTheShownCalendarOpensItsDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent homeIntent = SignedIn.home();
        long calendar = PublicCalendars.create("Cooking club", "cooking").getId();
        PublicCalendars.event(calendar, "Tasting night");
        Activity first = AppLauncher.open(homeIntent);
        // A fresh sign-up's first home start opens the onboarding.
        AppLauncher.nextStarted(app);
        // The drawer's public calendar: home shows it (a home started anew, if the app starts one).
        assertTrue(SignedIn.await(() -> ComposeTree.click(first, "Cooking club")));
        Intent again = AppLauncher.nextStarted(app);
        if (again != null) {
            AppLauncher.open(again);
        }

        Activity list = AppLauncher.open(PublicEventLatestListActivity.newIntent(app));
        assertTrue(ComposeTree.texts(list).toString(), SignedIn.await(() -> ComposeTree.click(list, "Tasting night")));
        Intent detail = AppLauncher.nextStarted(app);
        assertEquals(PublicEventDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
