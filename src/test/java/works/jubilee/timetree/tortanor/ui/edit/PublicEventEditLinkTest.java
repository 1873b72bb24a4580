package works.jubilee.timetree.tortanor.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowToast;

/**
 * A new public event with a link: the manager gives the new public event a link whose preview cannot be fetched (the stub
 * server has none); the form still publishes it, and nothing is left uncaught. A class of its own, as a test class
 * starts the app once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class PublicEventEditLinkTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void eventWithLinkIsPublished() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        long calendar = PublicCalendars.create("Cooking club", "cooking").getId();
        PublicCalendars.syncLabels(calendar);
        long start = System.currentTimeMillis() + 3_600_000L;
        Activity edit = AppLauncher.open(PublicEventEditActivity.Companion.createIntent(app, calendar, null,
                start, start + 3_600_000L, EditMode.NEW, null));
        assertTrue(ComposeTree.texts(edit).toString(),
                SignedIn.await(() -> ComposeTree.texts(edit).contains("Public event publish button")));

        ComposeTree.type(edit, "Public event url section title", "https://example.com/menu");
        SignedIn.await(() -> ComposeTree.texts(edit).contains("https://example.com/menu"));
        ComposeTree.type(edit, "Tasting night");
        SignedIn.await(() -> ComposeTree.texts(edit).contains("Tasting night"));
        assertTrue(ComposeTree.click(edit, "Public event publish button"));

        assertTrue(ComposeTree.texts(edit).toString() + AppLauncher.CRASHES, SignedIn.await(edit::isFinishing));
        assertEquals("Public event create message", ShadowToast.getTextOfLatestToast());
        // Nothing is left uncaught on the main thread (on Android that ends the app), the failed preview included.
        String main = Looper.getMainLooper().getThread().getName() + ":";
        assertTrue(AppLauncher.CRASHES.toString(), AppLauncher.CRASHES.stream().noneMatch(crash -> crash.startsWith(main)));
    }
}
