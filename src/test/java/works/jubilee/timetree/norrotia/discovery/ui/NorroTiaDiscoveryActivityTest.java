/*
 * Opens the discovery screen through its intent factory with the followed tab's value and the
 * "global_menu" source, then waits until the Compose tree shows the followed tab's label.
 * ApiStubServer is stopped after each test.
 */
package works.jubilee.timetree.norrotia.discovery.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Discovery, as the drawer opens it, opens on its followed tab (its feed's view model and entry point come from the graph). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class NorroTiaDiscoveryActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void followedTabOpens() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();

        // The three trailing empty strings fill the factory's remaining parameters. Only the tab
        // value and the source are set.
        Activity discovery = AppLauncher.open(NorroTiaDiscoveryActivity.Companion.createIntent(app,
                DiscoveryTab.FOLLOWED.getValue(), "global_menu", "", "", ""));

        // The failure message is the screen's text list, so a failing run shows what was on screen
        // instead of the tab label.
        assertTrue(ComposeTree.texts(discovery).toString(),
                SignedIn.await(() -> ComposeTree.texts(discovery).contains("Pubcal discovery screen tab following")));
    }
}
