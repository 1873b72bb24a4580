package works.jubilee.timetree.features.album.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import app.resources4.StringResources;
import appserver.ApiStubServer;
import java.time.Duration;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import works.jubilee.timetree.R;

/** Job 58: home's Album tab shows the calendar's album (its onboarding content while it has no photos). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class AlbumScreenTest {
    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void albumTabShowsTheCalendarsAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As Android names the app's process (WorkManager runs the album's sync in the default process only).
        app.getApplicationInfo().processName = app.getPackageName();
        ShadowApplication.setProcessName(app.getPackageName());
        Intent intent = SignedIn.home("album@example.com", "Bright-Kitchen-2026!");
        SignedIn.calendar("Family");
        Activity home = AppLauncher.open(intent);
        // Home's first start opens the onboarding (HomeDialogQueueTest).
        assertNotNull(AppLauncher.nextStarted(app));
        String tab = app.getString(R.string.home_tab_menu_label_album);
        assertTrue(ComposeTree.texts(home).toString(), await(home, () -> ComposeTree.click(home, tab)));
        String empty = app.getString(StringResources.album_onboarding_message);
        assertTrue(ComposeTree.texts(home).toString(), await(home, () -> ComposeTree.texts(home).contains(empty)));
    }

    /** As SignedIn.await, letting time pass and laying out the Compose content at each step (Robolectric draws no frames). */
    private static boolean await(Activity screen, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        return SignedIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ComposeTree.layout(screen.getWindow().getDecorView()) && condition.call();
        });
    }
}
