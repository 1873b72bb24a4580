/*
 * Lets exact alarms be scheduled, starts the app with no intent to reach the intro screen, and
 * long-presses its sign-in button; the next started activity must be DebugActivity. That activity
 * is built from the captured intent, and DebugPreferencesFragment must fill the contents
 * container. The "App Screens" entry is then clicked and the main looper idled, after which
 * DebugAppScreensFragment must fill the container and "App Screens" must be the action bar
 * subtitle.
 */
package works.jubilee.timetree.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.ViewIds;

/** The debug menu: a long press on the intro screen's sign-in button opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class DebugActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void introLongPressOpensDebugMenuAndItsAppScreensPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        Activity intro = AppLauncher.start(null);
        intro.findViewById(ViewIds.signin).performLongClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), started.getComponent().getClassName());

        // Building from the captured intent keeps whatever extras the long press put on it.
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, started).setup().get();
        assertEquals(DebugPreferencesFragment.class,
                debug.getSupportFragmentManager().findFragmentById(ViewIds.contents).getClass());
        // performClick returns true only when a click listener ran, so assertTrue fails if the
        // matched text view has no handler.
        assertTrue(findText(debug.getWindow().getDecorView(), "App Screens").performClick());
        // Idling lets the fragment transaction that the click queued run before the container is
        // read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DebugAppScreensFragment.class,
                debug.getSupportFragmentManager().findFragmentById(ViewIds.contents).getClass());
        assertEquals("App Screens", debug.getSupportActionBar().getSubtitle());
    }

    /**
     * Searches depth first, with the first match in child order winning and null when none
     * matches. It does not check isShown, so a hidden view with the text can also match.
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
