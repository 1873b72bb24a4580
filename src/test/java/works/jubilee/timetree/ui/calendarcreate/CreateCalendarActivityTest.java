/*
 * Three tests drive the create-calendar screen. In the first, a signed-in user picks the purpose
 * at adapter position 2, names the calendar in the dialog it opens and confirms; home is started
 * and the name is found among the stored calendars. In the second, with no session, the same pick
 * pre-fills the dialog with the private purpose's title, and confirming shows a network error
 * toast and starts nothing. The third recreates the activity before the pick and checks that the
 * rebuilt list still opens the pre-filled dialog.
 */
package works.jubilee.timetree.ui.calendarcreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.PurposeType;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.features.home.presentation.HomeActivity;
import works.jubilee.timetree.model.Models;

/** Create a calendar: the purpose list, the name dialog it opens, the server keeps it and the app opens home; and a create that the server refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class CreateCalendarActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void signedInUserCreatesPrivateCalendarAndGoesHome() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = AppLauncher.open(CreateCalendarActivity.createIntent(app));
        RecyclerView purposes = screen.findViewById(R.id.list);
        // Position 2 is the private purpose: position 0 is the header, followed by family and then
        // private.
        purposes.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Runs pending main-thread work so the name dialog is shown before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) nameDialog.findViewById(R.id.calendar_name_field)).setText("Reading list");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The intent started by the confirmed create is expected to be home.
        Intent home = AppLauncher.nextStarted(app);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        boolean stored = false;
        // Scans every stored calendar for the name, since the test does not know the new
        // calendar's id; the |= keeps the flag true once any calendar matches.
        for (OvenCalendar calendar : Models.ovenCalendars().loadAll()) {
            stored |= "Reading list".equals(calendar.getName());
        }
        assertTrue(stored);
    }

    @Test
    public void purposeOpensPrefilledNameDialogAndRefusedCreateStaysWithToast() throws Exception {
        AppLauncher.start(null); // the app's start, no user signed in
        Application app = RuntimeEnvironment.getApplication();
        // Clears the intents started during app start, so the final assertNull sees only what the
        // refused create started.
        shadowOf(app).clearNextStartedActivities();
        // The screen is built directly with Robolectric here; setup() takes it through create,
        // start and resume.
        Activity screen = Robolectric.buildActivity(CreateCalendarActivity.class, CreateCalendarActivity.createIntent(app))
                .setup().get();
        RecyclerView purposes = screen.findViewById(R.id.list);
        // Row 0 is the header; the purposes follow in the screen's order: family, private, ...
        purposes.findViewHolderForAdapterPosition(2).itemView.performClick(); // the row is the card that listens
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView name = nameDialog.findViewById(R.id.calendar_name_field);
        // The name field starts with the private purpose's title string, which confirms that row 2
        // maps to PRIVATE.
        assertEquals(app.getString(PurposeType.PRIVATE.getTitleResourceId()), name.getText().toString());

        // Without a session the server refuses the calendar: the screen says so and opens nothing.
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls at most 100 times, about ten seconds, running the main looper and sleeping 100 ms
        // each round, because the refusal comes back from the server off the main thread; the loop
        // stops as soon as any toast exists.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // The toast must be the network error string formatted with "-1"; if no toast appeared,
        // the comparison fails against null.
        assertEquals(app.getString(R.string.common_network_error, "-1"), ShadowToast.getTextOfLatestToast());
        // No intent was started, so the screen stayed where it was.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void purposePickedAfterRecreationOpensNameDialog() throws Exception {
        AppLauncher.start(null); // the app's start, no user signed in
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<CreateCalendarActivity> controller =
                Robolectric.buildActivity(CreateCalendarActivity.class, CreateCalendarActivity.createIntent(app)).setup();
        // recreate destroys and rebuilds the activity, so controller.get() now returns the new
        // instance, and the list must be looked up on that instance.
        controller.recreate(); // e.g. a rotation while the purpose list is shown
        // Lets the rebuilt screen finish its pending layout and binding before its row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView purposes = controller.get().findViewById(R.id.list);
        purposes.findViewHolderForAdapterPosition(2).itemView.performClick(); // private
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // If the rebuilt list did not react to the click, no dialog would be shown and this
        // assertion would fail.
        assertNotNull(nameDialog);
        TextView name = nameDialog.findViewById(R.id.calendar_name_field);
        assertEquals(app.getString(PurposeType.PRIVATE.getTitleResourceId()), name.getText().toString());
    }
}
