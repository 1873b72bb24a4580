package works.jubilee.timetree.cyranix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.SignedIn;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import works.jubilee.timetree.cyranix.ui.components.CyraNixAliasCodeInputActivity;

/**
 * The public calendar create form shows its rows (links with their icons) and takes the alias code its input
 * screen returns; with a name and a category from the server's list it creates the public calendar on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class CyraNixCreateActivityTest {
    private static final String EMAIL = "public.maker@example.com";

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void formTakesItsInputsAndCreatesThePublicCalendar() throws Exception {
        SignedIn.home(EMAIL, "Blue-Harbor-2026!");
        Activity create = AppLauncher.open(CyraNixCreateActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        assertTrue(ComposeTree.texts(create).toString(), SignedIn.await(() -> ComposeTree.texts(create).contains("Public calendar id")));

        assertTrue(ComposeTree.click(create, "Public calendar id"));
        ShadowActivity.IntentForResult input = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(CyraNixAliasCodeInputActivity.class.getName(), input.intent.getComponent().getClassName());
        shadowOf(create).receiveResult(input.intent, Activity.RESULT_OK, new Intent().putExtra("alias_code", "cooking"));

        assertTrue(ComposeTree.texts(create).toString(), SignedIn.await(() -> ComposeTree.texts(create).contains("cooking")));

        assertTrue(ComposeTree.click(create, "Calendar edit calendar name hint"));
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "Cooking club"));
        // The category row (the first required field) opens a sheet of the categories that the screen has from the
        // server; a sheet opened before they came is closed and opened again.
        assertTrue(SignedIn.await(() -> {
            Dialog sheet = ShadowDialog.getLatestDialog();
            if (sheet != null && sheet.isShowing() && ComposeTree.click(sheet.getWindow().getDecorView(), "Music")) {
                return true;
            }
            if (sheet != null) {
                sheet.dismiss();
            }
            ComposeTree.click(create, "Public calendar required field");
            return false;
        }));
        String createButton = "Create";
        assertTrue(ComposeTree.texts(create).toString(), SignedIn.await(() -> ComposeTree.click(create, createButton)));
        assertTrue(SignedIn.await(create::isFinishing));
        JSONObject created = ApiStubServer.held(EMAIL).getJSONArray("public_calendars").getJSONObject(0);
        assertEquals("Cooking club cooking music", created.getString("name") + " " + created.getString("alias_code")
                + " " + created.getString("category"));
    }
}
