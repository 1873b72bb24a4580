package works.jubilee.timetree.ui.invited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import app.resources4.StringResources;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.OtherUser;
import launcher.SignedIn;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import works.jubilee.timetree.R;
import works.jubilee.timetree.model.Models;

/**
 * Another user hands out an invite link to their calendar; the link opens the invitation,
 * the user joins as they are and the calendar is theirs, on the server and in the app. Its helpers
 * serve InvitedCalendarProfileTest and InvitedJoinFailureTest: each test signs a new user up, and
 * the app keeps its session key beyond the stand-in server's reset, so one class holds one test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class InvitedActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void inviteLinkJoinsTheCalendar() throws Exception {
        SignedIn.home();
        OtherUser other = OtherUser.signUp();
        long calendarId = calendar(other, "Book club");

        Activity invited = profileChoice(other, calendarId, "Book club");
        invited.findViewById(R.id.account_profile_image).performClick();

        assertTrue(SignedIn.await(() -> Models.ovenCalendars().load(calendarId) != null));
        JSONArray members = other.call("GET", "/v1/calendar/" + calendarId + "/users", null).getJSONArray("calendar_users");
        assertEquals(2, members.length());
    }

    /** A calendar of the other user, as that user creates it. */
    static long calendar(OtherUser other, String name) throws Exception {
        return other.call("POST", "/v1/calendar", "{\"calendar\":{\"name\":\"" + name + "\"}}")
                .getJSONObject("calendar").getLong("id");
    }

    /** Opens the other user's invite link to the calendar and taps join: the profile choice shows. */
    static Activity profileChoice(OtherUser other, long calendarId, String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String signature = other.call("GET", "/v1/calendar/" + calendarId + "/invite/signature", null).getString("signature");

        Activity link = AppLauncher.open(new Intent(Intent.ACTION_VIEW, Uri.parse("timetree://inv?sig=" + signature)));
        Activity invited = SignedIn.next(link);
        assertEquals(InvitedActivity.class, invited.getClass());
        assertTrue(ComposeTree.texts(invited) + " " + ShadowToast.getTextOfLatestToast(),
                SignedIn.await(() -> ComposeTree.texts(invited).contains(name)));
        assertTrue(ComposeTree.click(invited, app.getString(StringResources.invited_calendar_join)));
        SignedIn.await(() -> invited.findViewById(R.id.account_profile_image) != null);
        return invited;
    }

    /** Picks a new calendar profile and fills in its name and word on the profile edit screen. */
    static void editCalendarProfile(Activity invited, String name, String oneWord) throws Exception {
        invited.findViewById(R.id.calendar_profile_image).performClick();
        assertTrue(SignedIn.await(() -> invited.findViewById(R.id.submit_button) != null));
        SignedIn.type(invited, R.id.profile_name, name);
        SignedIn.type(invited, R.id.profile_one_word, oneWord);
    }
}
