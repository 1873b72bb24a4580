/*
 * Runs after the SignedIn.home() setup, creates an event in a new calendar, and opens the survey
 * screen to host the dialog. It registers one app on the shadow package manager for ACTION_SEND
 * with text/plain and shows the share dialog for an OvenInstance built from the event. The
 * dialog's list must hold that one app, and tapping its row must start an ACTION_SEND aimed at its
 * package whose EXTRA_TEXT contains the event title.
 */
package works.jubilee.timetree.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;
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
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.ui.common.EnqueteNpsActivity;

/** The event share dialog lists the apps that take a shared text; the tapped one is sent the event's text. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class EventShareDialogFragmentTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void tappedAppIsSentTheEventText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.home();
        OvenEvent event = SignedIn.event(SignedIn.calendar("Family"), "Picnic at the lake");
        // A screen of the app's own base (the dialog's host type); home is not one.
        FragmentActivity host = (FragmentActivity) AppLauncher.open(new Intent(app, EnqueteNpsActivity.class));
        // nonLocalizedLabel gives the row a label with no resource lookup, and the package and
        // class names give the sent intent a component to point at.
        ResolveInfo messenger = new ResolveInfo();
        messenger.nonLocalizedLabel = "Messenger";
        messenger.activityInfo = new ActivityInfo();
        messenger.activityInfo.packageName = "com.example.messenger";
        messenger.activityInfo.name = "com.example.messenger.ShareActivity";
        messenger.activityInfo.applicationInfo = new ApplicationInfo();
        messenger.activityInfo.applicationInfo.packageName = "com.example.messenger";
        // The app is registered for an intent with both action and type, so a query for text/plain
        // ACTION_SEND finds it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), messenger);

        EventShareDialogFragment fragment = EventShareDialogFragment.newInstance(
                new OvenInstance(0, event.getStartAt(), event.getEndAt(), event, null));
        fragment.show(host.getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens that signing in and the event form started
        }
        ListView apps = fragment.getDialog().findViewById(android.R.id.list);
        // A count of one means the registered app is the only row the dialog built.
        assertEquals(1, apps.getAdapter().getCount());
        // Passing the adapter's own view for position 0 runs the list's item-click listener as a
        // tap would.
        apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);

        Intent sent = AppLauncher.nextStarted(app);
        assertEquals("com.example.messenger", sent.getComponent().getPackageName());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // Only containment is checked, so other event details may surround the title; the full
        // text is the failure message.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains("Picnic at the lake"));
    }
}
