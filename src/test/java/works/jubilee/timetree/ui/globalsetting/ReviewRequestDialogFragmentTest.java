/*
 * Shows the review request dialog over an inquiry activity and taps its positive button. Three
 * effects are checked: an intent whose data names the package is started, a status of 1 is stored
 * in the package-named shared preferences, and the badge flag stored there is cleared. Only one
 * activity start is allowed.
 */
package works.jubilee.timetree.ui.globalsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import appserver.ApiStubServer;
import java.time.Duration;
import launcher.AppLauncher;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;

/** The store review request dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class ReviewRequestDialogFragmentTest {
    /**
     * The Robolectric application, also the source of the package name and the preferences file
     * name.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    /** Its review button opens the app's store page, keeps the answer and clears the review badge. */
    @Test
    public void reviewOpensStoreAndKeepsAnswer() throws Exception {
        // The shadowed AlarmManager reports exact alarms as allowed for the rest of the test.
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        FragmentActivity host = (FragmentActivity) AppLauncher.start(InquiryActivity.createIntent(app));
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // commit writes at once, so the badge is true before the dialog shows and a false value
        // afterwards can only come from the button.
        prefs.edit().putBoolean("review_badge", true).commit();
        // The same tag is used just below to find the fragment again.
        ReviewRequestDialogFragment.newInstance().show(host.getSupportFragmentManager(), "review_request");
        idle();
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("review_request");
        assertEquals(app.getString(R.string.review_request_dialog_ok),
                ((android.widget.TextView) dialog.requireDialog().findViewById(R.id.positive_button)).getText().toString());

        dialog.requireDialog().findViewById(R.id.positive_button).performClick();
        idle();
        // getNextStartedActivity removes the intent from Robolectric's queue, so the final
        // assertNull proves no second activity was started.
        Intent store = shadowOf(host).getNextStartedActivity();
        assertTrue(String.valueOf(store), store.getDataString().contains(app.getPackageName()));
        // The default 0 makes a missing key fail the check.
        assertEquals(1, prefs.getInt("review_request_status", 0));
        // The default true makes a missing key fail the check, so only a stored false passes.
        assertFalse(prefs.getBoolean("review_badge", true));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    private static void idle() {
        // Runs main-looper tasks that fall due within the next 500 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
