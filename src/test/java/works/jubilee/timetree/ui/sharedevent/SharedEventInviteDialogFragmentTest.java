/*
 * Shows the invite dialog on its OTHERS tab over a host of the app's own base type, then flushes
 * the main looper so the dialog exists. It drains the activities that sign-in started, presses the
 * positive button, and checks the chooser. The chooser must wrap an intent whose text is the link
 * with the tag query added.
 */
package works.jubilee.timetree.ui.sharedevent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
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
import works.jubilee.timetree.ui.common.BaseShareDialog;
import works.jubilee.timetree.ui.common.EnqueteNpsActivity;

/** The shared event's invite dialog: its "others" tab shares the invite link, tagged with the target, through the chooser. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class SharedEventInviteDialogFragmentTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void othersTabSharesTheInviteLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.home();
        // A screen of the app's own base (the dialog's host type); home is not one.
        FragmentActivity host = (FragmentActivity) AppLauncher.open(new Intent(app, EnqueteNpsActivity.class));
        SharedEventInviteDialogFragment.newInstance("Picnic", "https://sandbox.planner.example/se/abc",
                BaseShareDialog.Tab.OTHERS).show(host.getSupportFragmentManager(), "invite");
        // show commits the fragment transaction later on the main looper; idling runs it, so
        // findFragmentByTag finds the fragment and its dialog exists.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = SharedEventInviteDialogFragment.class.cast(
                host.getSupportFragmentManager().findFragmentByTag("invite")).getDialog();
        // Empties the queue of started activities, so nextStarted below returns the chooser and
        // not a screen left from sign-in.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens that signing in started
        }

        dialog.findViewById(R.id.positive_button).performClick();
        Intent chooser = AppLauncher.nextStarted(app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The OTHERS tab appends its tag as a query, e.g. /se/abc becomes /se/abc?f=o.
        assertEquals("https://sandbox.planner.example/se/abc?f=o", shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
