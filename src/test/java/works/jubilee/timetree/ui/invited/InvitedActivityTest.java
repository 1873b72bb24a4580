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
import works.jubilee.timetree.R;
import works.jubilee.timetree.model.Models;

/**
 * Job 36: another user hands out an invite link to their calendar; the link opens the invitation,
 * the user joins as they are and the calendar is theirs, on the server and in the app.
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
        Application app = RuntimeEnvironment.getApplication();
        OtherUser other = OtherUser.signUp();
        long calendarId = other.call("POST", "/v1/calendar", "{\"calendar\":{\"name\":\"Book club\"}}")
                .getJSONObject("calendar").getLong("id");
        String signature = other.call("GET", "/v1/calendar/" + calendarId + "/invite/signature", null).getString("signature");

        Activity link = AppLauncher.open(new Intent(Intent.ACTION_VIEW, Uri.parse("timetree://inv?sig=" + signature)));
        Activity invited = SignedIn.next(link);
        assertEquals(InvitedActivity.class, invited.getClass());
        assertTrue(SignedIn.await(() -> ComposeTree.texts(invited).contains("Book club")));
        assertTrue(ComposeTree.click(invited, app.getString(StringResources.invited_calendar_join)));
        SignedIn.await(() -> invited.findViewById(R.id.account_profile_image) != null);
        invited.findViewById(R.id.account_profile_image).performClick();

        assertTrue(SignedIn.await(() -> Models.ovenCalendars().load(calendarId) != null));
        JSONArray members = other.call("GET", "/v1/calendar/" + calendarId + "/users", null).getJSONArray("calendar_users");
        assertEquals(2, members.length());
    }
}
