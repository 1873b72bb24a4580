/*
 * Opens home for a signed-in user and shows the calendar detail dialog for a new calendar over it.
 * It checks the dialog's title, that the user's name appears among the members, and that the
 * positive button closes the dialog and posts a calendar selection on the EventBus. The test
 * subscribes itself to the default bus just before showing the dialog and collects each selected
 * calendar id. Teardown unregisters it so later tests are not delivered events.
 */
package works.jubilee.timetree.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import appserver.ApiStubServer;
import java.util.ArrayList;
import java.util.List;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBCalendarSelect;

/** The calendar detail dialog shows a calendar with its members; its positive button selects the calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class CalendarDetailDialogFragmentTest {
    /**
     * Ids from each EBCalendarSelect received while registered, in arrival order; the final
     * assertion expects exactly one, the created calendar.
     */
    private final List<Long> selected = new ArrayList<>();

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        ApiStubServer.stop();
    }

    /**
     * EventBus calls this for each posted EBCalendarSelect while the test object is registered.
     */
    @Subscribe
    public void onEvent(EBCalendarSelect event) {
        selected.add(event.getCalendarId());
    }

    @Test
    public void showsTheCalendarWithItsMembersAndSelectsIt() throws Exception {
        Intent intent = SignedIn.home();
        long calendarId = SignedIn.calendar("Family");
        FragmentActivity home = (FragmentActivity) AppLauncher.open(intent);
        EventBus.getDefault().register(this);
        CalendarDetailDialogFragment.newInstance(calendarId).show(home.getSupportFragmentManager(), "calendar_detail");
        // Runs the main looper's pending work so the fragment's dialog is created and shown before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Family", ((TextView) dialog.findViewById(R.id.cover_image_title)).getText().toString());
        ArrayList<View> found = new ArrayList<>();
        assertTrue(SignedIn.await(() -> {
            // findViewsWithText appends to the list, so matches from earlier polls stay in it; the
            // poll ends as soon as any view shows the signed-in user's name.
            dialog.getWindow().getDecorView().findViewsWithText(found, SignedIn.NAME, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }));

        dialog.findViewById(R.id.positive_button).performClick();
        // Lets the click's effects run on the main looper before the test checks that the dialog
        // closed and that the selection arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(calendarId), selected);
    }
}
