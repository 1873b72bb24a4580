/*
 * Both tests sign in, create a public calendar through PublicCalendars and open its settings
 * screen for that calendar. The rename test clicks the name row and plays the name input screen's
 * result back to the activity. It then checks both the screen and the server. The cover test
 * clicks the cover row and reads the labels of the list dialog that opens.
 */
package works.jubilee.timetree.cyranix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import works.jubilee.timetree.R;
import works.jubilee.timetree.cyranix.ui.components.CyraNixNameInputActivity;

/** The manager renames the public calendar on its settings screen; the server keeps the name and the screen shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class CyraNixSettingActivityTest {

    /**
     * Stops the stub server after each test, whether it passed or failed.
     */
    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void renameIsSavedAndShown() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        // The settings screen takes the created calendar itself, not its id.
        Activity setting = AppLauncher.open(CyraNixSettingActivity.Companion.createIntent(app,
                PublicCalendars.create("Cooking club", "cooking")));
        // Clicking the row with the current name succeeds only once the screen has loaded, so
        // await retries it.
        assertTrue(ComposeTree.texts(setting).toString(),
                SignedIn.await(() -> ComposeTree.click(setting, "Cooking club")));

        ShadowActivity.IntentForResult input = shadowOf(setting).getNextStartedActivityForResult();
        // The click must have started the name input screen for a result.
        assertEquals(CyraNixNameInputActivity.class.getName(), input.intent.getComponent().getClassName());
        // Hands back the result the input screen would give, with the new name in the name extra.
        shadowOf(setting).receiveResult(input.intent, Activity.RESULT_OK, new Intent().putExtra("name", "Baking club"));

        assertTrue(ComposeTree.texts(setting).toString(),
                SignedIn.await(() -> ComposeTree.texts(setting).contains("Baking club")));
        // Fetched from the server by alias code, so this checks the saved name and not just the
        // screen.
        assertEquals("Baking club", PublicCalendars.fetch("cooking").getName());
    }

    @Test
    public void coverWithoutImageOffersNoDelete() throws Exception {
        // A calendar without a cover: its cover picker offers the photo library and the camera (by their labels), and no delete.
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        Activity setting = AppLauncher.open(CyraNixSettingActivity.Companion.createIntent(app,
                PublicCalendars.create("Cooking club", "cooking")));
        // Read from resources so the label matches the running locale.
        String cover = app.getString(R.string.pubcal_section_cover_image);
        assertTrue(ComposeTree.texts(setting).toString(),
                SignedIn.await(() -> ComposeTree.click(setting, cover)));

        AlertDialog[] chooser = new AlertDialog[1];
        // The && checks the type before the cast. The dialog is kept in a one-slot array because
        // Java lambdas cannot assign captured locals.
        assertTrue(SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && (chooser[0] = (AlertDialog) ShadowDialog.getLatestDialog()).isShowing()));
        ListAdapter items = chooser[0].getListView().getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            // String.valueOf turns each adapter item into its label text.
            labels.add(String.valueOf(items.getItem(i)));
        }
        // Exact list equality: the two sources, in this order, and no third item, so a delete
        // entry would fail the test.
        assertEquals(Arrays.asList(app.getString(R.string.image_source_photo_library),
                app.getString(R.string.image_source_camera)), labels);
    }
}
