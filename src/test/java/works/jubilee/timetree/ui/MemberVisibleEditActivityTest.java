/*
 * Covers the hidden-member screen in two tests. The first makes a calendar and marks its single
 * member hidden in the local model. It opens the screen and checks the title count and the listed
 * name, then taps show and the dialog's positive button, expecting both the list and the hidden
 * set to end up empty. The second stores a last-used calendar id and opens the screen without an
 * id, expecting an IllegalArgumentException and a reset of the stored id.
 */
package works.jubilee.timetree.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.Models;

/**
 * The hidden members of a calendar: the screen lists a hidden member, and its "show" with
 * the confirm dialog's OK shows the member again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class MemberVisibleEditActivityTest {
    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void showingAHiddenMemberAgain() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        long calendarId = SignedIn.calendar("Family");
        // The new calendar's one member is the user; the member list hides it.
        assertTrue(SignedIn.await(() -> Models.calendarUsers().countUsers(calendarId) == 1));
        CalendarUser member = Models.calendarUsers().loadByCalendarId(calendarId).blockingGet().get(0);
        // The user is marked hidden directly in the local model before the screen is opened.
        Models.calendarUsers().setHidden(calendarId, member.getId(), true);

        Activity screen = AppLauncher.open(new Intent(app, MemberVisibleEditActivity.class)
                .putExtra(MemberVisibleEditActivity.EXTRA_CALENDAR_ID, calendarId));
        // Idling lets the screen load the hidden members and bind the list before its views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.member_list);
        // The title takes the hidden count as the string "1", and the first row must show the
        // signed-in user's name.
        assertEquals(app.getString(R.string.member_visible_edit_title, "1"),
                ((TextView) screen.findViewById(R.id.action_title)).getText().toString());
        assertEquals(SignedIn.NAME, ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());

        // Show opens a confirm dialog instead of acting at once, and only the positive button
        // applies the change.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.show).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the confirm, the list is empty and the model holds no hidden users for the
        // calendar.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(Models.calendarUsers().getHiddenUsers(calendarId).isEmpty());
    }

    @Test
    public void withoutACalendarIdTheLastUsedOneIsReset() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        long calendarId = SignedIn.calendar("Family");
        // A real calendar id is stored first, so the final check can tell whether the screen
        // overwrote it.
        AppServices.getSharedPreferencesHelper().apply("last_used_calendar_id", calendarId);

        // Started without the calendar id extra: the id is invalid, and the screen refuses it.
        try {
            // With no extra, the activity has no valid calendar id, so opening it must throw.
            AppLauncher.open(new Intent(app, MemberVisibleEditActivity.class));
            fail("the screen took an invalid calendar id");
        } catch (IllegalArgumentException expected) {
            // The calendar base's check throws this after resetting the last used id.
        }
        // The default -1 differs from the expected -2, so the check fails both when the key was
        // removed and when it was left untouched.
        assertEquals(-2L, AppServices.getSharedPreferencesHelper().getLong("last_used_calendar_id", -1L));
    }
}
