package works.jubilee.timetree.ui.invited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static works.jubilee.timetree.ui.invited.InvitedActivityTest.calendar;
import static works.jubilee.timetree.ui.invited.InvitedActivityTest.editCalendarProfile;
import static works.jubilee.timetree.ui.invited.InvitedActivityTest.profileChoice;

import android.app.Activity;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.OtherUser;
import launcher.SignedIn;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;
import works.jubilee.timetree.model.Models;

/**
 * Invited to a calendar, the user makes a new profile for it (ProfileEditFragment) and joins
 * with it; the server keeps the profile as the user's in that calendar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class InvitedCalendarProfileTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    /** The user makes a new profile for the calendar on the profile edit screen and joins with it. */
    @Test
    public void newCalendarProfileJoinsTheCalendar() throws Exception {
        SignedIn.home();
        OtherUser other = OtherUser.signUp();
        long calendarId = calendar(other, "Book club");

        Activity invited = profileChoice(other, calendarId, "Book club");
        editCalendarProfile(invited, "Reader", "A chapter a day");
        SignedIn.submit(invited, R.id.submit_button);

        assertTrue(SignedIn.await(() -> Models.ovenCalendars().load(calendarId) != null));
        JSONArray members = other.call("GET", "/v1/calendar/" + calendarId + "/users", null).getJSONArray("calendar_users");
        JSONObject profile = null;
        for (int i = 0; i < members.length(); i++) {
            if (members.getJSONObject(i).optBoolean("calendar_profile")) {
                profile = members.getJSONObject(i);
            }
        }
        assertNotNull(profile);
        assertEquals("Reader", profile.getString("name"));
        assertEquals("A chapter a day", profile.getString("one_word"));
    }
}
