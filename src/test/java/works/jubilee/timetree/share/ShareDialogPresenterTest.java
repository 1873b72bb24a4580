/*
 * Runs the invite flow end to end. It opens the member list for a new calendar, taps the add info
 * entry and then the invite button, and captures the chooser activity the app starts. The shared
 * text is scanned for the invite link, and the link's last path segment is the code that a second
 * signed-up user accepts over the stub API. Each wait condition calls frame() before it checks, so
 * time moves forward on every poll.
 */
package works.jubilee.timetree.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.OtherUser;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import app.resources4.StringResources;
import works.jubilee.timetree.obvero.ui.CalendarMemberListActivity;

/**
 * The member list's add button invites people: the app shares the calendar's invite link,
 * and another user who opens it joins the calendar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class ShareDialogPresenterTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void sharedInviteLinkLetsAnotherUserJoin() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        long calendarId = SignedIn.calendar("Family");
        // The list's first-visit tooltip polls its anchor every frame: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        AppLauncher.open(CalendarMemberListActivity.createIntent(app, calendarId));
        // Each poll runs frame() first, giving the paused choreographer 100 ms of clock, so
        // without it the Compose content would never get a frame to draw or react in.
        assertTrue(SignedIn.await(() -> frame() && ComposeTree.clickInWindows(app.getString(StringResources.member_list_add_info))));
        assertTrue(SignedIn.await(() -> frame() && ComposeTree.clickInWindows(app.getString(StringResources.invite_member_button_label))));

        // The one-slot array lets the lambda pass the started intent out, since a Java lambda can
        // capture only effectively final locals.
        Intent[] started = new Intent[1];
        assertTrue(SignedIn.await(() -> frame() && (started[0] = shadowOf(app).getNextStartedActivity()) != null));
        Intent chooser = started[0];
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        String link = null;
        // Keeps the last whitespace-separated word that contains /p/, so when several words match,
        // the final one wins, and when none does, link stays null.
        for (String word : text.split("\\s+")) {
            link = word.contains("/p/") ? word : link;
        }
        OtherUser other = OtherUser.signUp();
        other.call("POST", "/v1/calendar/invite/" + Uri.parse(link).getLastPathSegment() + "/accept", "{}");
        // Two users are the calendar's owner plus the user who accepted the invite.
        assertEquals(2, other.call("GET", "/v1/calendar/" + calendarId + "/users", null)
                .getJSONArray("calendar_users").length());
    }

    /**
     * Moves the main looper's clock forward 100 ms and runs whatever falls due in that time,
     * frames included. It always returns true so it can lead an && chain.
     */
    private static boolean frame() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return true;
    }
}
