package works.jubilee.timetree.publiccalendarwidgetstore.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import appserver.ApiStubServer;
import java.util.UUID;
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
import syvemex.store.DeeplinkSource;
import syvemex.store.StoreEntryPoint;

/**
 * Job 68: a widget's store page, opened with the intent that the store tab's tap makes
 * (GalveRexNavigator.openGalveRexDetail), loads the widget that the server holds and shows its name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class SyveMexStoreDetailActivityTest {

    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void detailPageShowsTheServersWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.home();
        long id = PublicCalendars.create("Cooking club", "cooking").getId();
        String uuid = ApiStubServer.addWidget(id, "Weekly menu", "weekly_menu_monthly");
        Intent intent = SyveMexStoreDetailActivity.Companion.createIntent(app, id, UUID.fromString(uuid),
                StoreEntryPoint.Tab, DeeplinkSource.Tab, null, null, null);
        Activity detail = AppLauncher.open(intent);
        // The page's loading content animates while the widget loads.
        assertTrue(ComposeTree.texts(detail).toString(),
                SignedIn.awaitAnimating(() -> ComposeTree.layout(detail.getWindow().getDecorView())
                        && ComposeTree.texts(detail).contains("Weekly menu")));
    }
}
