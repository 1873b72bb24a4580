/*
 * Opens the about-ads screen under a Japanese locale, turns on its single toggle, and waits until
 * the screen shows the stored choice as on.
 */
package works.jubilee.timetree.ui.globalsetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.os.Looper;
import androidx.compose.ui.state.ToggleableState;
import appserver.ApiStubServer;
import java.time.Duration;
import java.util.List;
import launcher.AppLauncher;
import launcher.ComposeTree;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The "about ads" screen: in Japan it offers the opt-out of the app's own targeted ads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class, qualifiers = "ja-rJP")
public class AboutAdsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void optOutIsStoredAndShown() throws Exception {
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        Activity screen = AppLauncher.start(AboutAdsActivity.newIntent(app));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The screen must show exactly one toggle, starting off.
        assertEquals(List.of(ToggleableState.Off), ComposeTree.toggles(screen));

        ComposeTree.clickToggle(screen);
        // The choice is written on a background scope and read back through the stored setting's flow.
        for (int i = 0; i < 50 && ComposeTree.toggles(screen).get(0) != ToggleableState.On; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(List.of(ToggleableState.On), ComposeTree.toggles(screen));
    }
}
