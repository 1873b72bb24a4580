package works.jubilee.timetree.cyranix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowActivity;
import works.jubilee.timetree.cyranix.ui.components.CyraNixAliasCodeInputActivity;

/** Job 61: the public calendar create form shows its rows (links with their icons) and takes the alias code its input screen returns. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class CyraNixCreateActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void aliasCodeFromItsInputScreenShowsInTheForm() throws Exception {
        SignedIn.home();
        Activity create = AppLauncher.open(CyraNixCreateActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        assertTrue(ComposeTree.texts(create).toString(), SignedIn.await(() -> ComposeTree.texts(create).contains("Public calendar id")));

        assertTrue(ComposeTree.click(create, "Public calendar id"));
        ShadowActivity.IntentForResult input = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(CyraNixAliasCodeInputActivity.class.getName(), input.intent.getComponent().getClassName());
        shadowOf(create).receiveResult(input.intent, Activity.RESULT_OK, new Intent().putExtra("alias_code", "cooking"));

        assertTrue(ComposeTree.texts(create).toString(), SignedIn.await(() -> ComposeTree.texts(create).contains("cooking")));
    }
}
