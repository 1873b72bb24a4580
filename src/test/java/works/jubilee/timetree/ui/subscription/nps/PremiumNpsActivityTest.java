/*
 * Reaches the premium survey through the debug menu and checks that it opens at its first step.
 * Robolectric records started activities instead of launching them, so each next screen is built
 * by hand from the intent taken off the application's start queue: the debug screen after the
 * long-click, then the survey after the Compose button. findText finds the "Billing" view in the
 * debug screen's classic view tree. ComposeTree handles the Compose button.
 */
package works.jubilee.timetree.ui.subscription.nps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.ComposeTree;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.debug.DebugActivity;

/** The premium satisfaction survey, as the debug menu's billing page opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class PremiumNpsActivityTest {

    @After
    public void stopServer() {
        // Stops the stub server after each test so its state does not leak into the next one.
        ApiStubServer.stop();
    }

    /** The debug billing page's button opens the survey at its score step. */
    @Test
    public void billingPageOpensTheScoreStep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Lets the shadow alarm manager schedule exact alarms before the app starts.
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        // Long-clicking the intro's sign-in view starts the debug screen. That start is only
        // recorded, and the next line picks it up.
        AppLauncher.start(null).findViewById(ViewIds.signin).performLongClick();
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(findText(debug.getWindow().getDecorView(), "Billing").performClick());
        // Runs the posted main-thread work so the Billing page's Compose content exists before it
        // is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks the Compose node with this label. On failure, the message lists every Compose
        // text found.
        assertTrue(ComposeTree.texts(debug).toString(), ComposeTree.click(debug, "プレミアムNPSを表示"));

        Intent started = shadowOf(app).getNextStartedActivity();
        // setup() takes the survey through create, start and resume, and the idle that follows
        // lets its first step settle.
        PremiumNpsActivity nps = Robolectric.buildActivity(PremiumNpsActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = nps.getToolbar();
        // A title ending in "(1/2)" shows the first of two steps.
        assertTrue(toolbar.getTitle().toString().endsWith("(1/2)"));
    }

    /**
     * Depth-first search that returns the first TextView showing exactly this text, or null when
     * none does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
