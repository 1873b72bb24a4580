package works.jubilee.timetree.ui.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import appserver.ApiStubServer;
import java.time.Duration;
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

/**
 * Home shows the public calendar picked in its drawer, and its widget store tab opens on the store's banner. The
 * widget on sale there has a plan, but a debuggable build asks Google Play for no product details, so the store
 * leaves it out of its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class HomeNorroTiaStoreViewTest {

    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void storeTabShowsTheBannerAndNoWidgetWithoutProductDetails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent homeIntent = SignedIn.home();
        long id = PublicCalendars.create("Cooking club", "cooking").getId();
        ApiStubServer.addWidget(id, "Weekly menu", "weekly_menu_monthly");
        Activity first = AppLauncher.open(homeIntent);
        // A fresh sign-up's first home start opens the onboarding.
        AppLauncher.nextStarted(app);
        // The drawer's public calendar: home shows it (a home started anew, if the app starts one).
        assertTrue(SignedIn.await(() -> ComposeTree.click(first, "Cooking club")));
        Intent again = AppLauncher.nextStarted(app);
        Activity home = again == null ? first : AppLauncher.open(again);
        // The tab is tapped again while its page has not come, as a user does (a CI run once lost the
        // first tap of a home tab).
        assertTrue(ComposeTree.texts(home).toString(), SignedIn.await(() -> {
            ComposeTree.click(home, "Home tab menu label store");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ComposeTree.layout(home.getWindow().getDecorView())
                    && ComposeTree.texts(home).contains("Public calendar widget store banner title");
        }));
        assertFalse(ComposeTree.texts(home).contains("Weekly menu"));
    }
}
