/*
 * Signs in and registers two calendar preset images with the stub server, the first with false and
 * the second with true. It opens the preset selection screen for the image type and checks that
 * only one preset is listed. Tapping that preset must finish the screen with RESULT_OK and the
 * first preset's full image URL.
 */
package works.jubilee.timetree.ui.calendarsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import androidx.recyclerview.widget.RecyclerView;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;

/** The calendar background's preset choice: the server's preset images are listed, and a tapped one is handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class BackgroundPresetImageSelectActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void aTappedPresetImageIsHandedBack() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        // Empties the queue of intents started during sign-in.
        while (AppLauncher.nextStarted(app) != null) { }
        // The presets are registered before the screen opens, so the screen's request to the
        // server finds both.
        ApiStubServer.addCalendarPresetImage(false, "https://127.0.0.1/presets/beach.png", "https://127.0.0.1/presets/beach_s.png");
        ApiStubServer.addCalendarPresetImage(true, "https://127.0.0.1/presets/red.png", "https://127.0.0.1/presets/red_s.png");

        Activity screen = AppLauncher.open(BackgroundPresetImageSelectActivity.newIntent(app,
            BackgroundPresetImageSelectActivity.Companion.getTYPE_IMAGE()));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertTrue(SignedIn.await(() -> list.getChildCount() > 0));
        // One item out of the two registered: the preset registered with true is not listed.
        assertEquals(1, list.getAdapter().getItemCount());
        // The first child is the single listed preset.
        list.getChildAt(0).performClick();

        // Checked right after the click with no waiting, so the pick must finish the screen at
        // once.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result carries the first URL given to the stub, not the second one that ends in
        // "_s".
        assertEquals("https://127.0.0.1/presets/beach.png",
            shadowOf(screen).getResultIntent().getStringExtra(PresetImageSelectFragment.EXTRA_SELECTED_IMAGE_URL));
    }
}
