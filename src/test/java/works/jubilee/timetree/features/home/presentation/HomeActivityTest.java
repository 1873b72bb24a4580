/*
 * Opens home for a signed-up user and checks that all five bottom-tab labels, read from the app's
 * string resources, are among the texts of home's Compose tree; the stub API server is stopped
 * after each test.
 */
package works.jubilee.timetree.features.home.presentation;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import appserver.ApiStubServer;
import java.util.Arrays;
import java.util.List;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;

/** After sign-up the app opens home, which draws its bottom tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class HomeActivityTest {
    @After
    public void stop() {
        // As an @After method this runs after every test, whether it passes or fails, so the stub
        // server does not outlive the test.
        ApiStubServer.stop();
    }

    @Test
    public void homeShowsItsTabsAfterSignUp() throws Exception {
        Activity home = AppLauncher.open(SignedIn.home());
        Application app = RuntimeEnvironment.getApplication();
        // Labels are resolved through getString rather than written as literals, so the check
        // follows whatever strings the running configuration picks.
        List<String> tabs = Arrays.asList(
                app.getString(R.string.home_tab_menu_label_calendar),
                app.getString(R.string.home_tab_menu_label_new_activities),
                app.getString(R.string.home_tab_menu_label_create),
                app.getString(R.string.home_tab_menu_label_album),
                app.getString(R.string.home_tab_menu_label_settings));
        // The condition is passed as a lambda so await can evaluate it again while home is still
        // drawing; the message is the tree's current texts, so a failure shows what home drew
        // instead.
        assertTrue(ComposeTree.texts(home).toString(), SignedIn.await(() -> ComposeTree.texts(home).containsAll(tabs)));
    }
}
