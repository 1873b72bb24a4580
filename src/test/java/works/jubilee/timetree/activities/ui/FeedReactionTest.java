package works.jubilee.timetree.activities.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import appserver.ApiStubServer;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowApplication;
import works.jubilee.timetree.db.OvenEvent;

/**
 * Another member's comment on an event shows in home's activity feed; the user picks
 * a reaction to it from the feed's reaction popup, and the server keeps the reaction.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class FeedReactionTest {
    private static final String EMAIL = "react.user@example.com";
    private static final String PASSWORD = "Copper-Lantern-2026!";

    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void reactionPickedInTheFeedReachesTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        ShadowApplication.setProcessName(app.getPackageName());
        Intent intent = SignedIn.home(EMAIL, PASSWORD);
        long calendarId = SignedIn.calendar("Family");
        OvenEvent event = SignedIn.event(calendarId, "Dinner");
        String signature = OtherUser.signIn(EMAIL, PASSWORD)
                .call("GET", "/v1/calendar/" + calendarId + "/invite/signature", null).getString("signature");
        OtherUser member = OtherUser.signUp();
        member.call("POST", "/v1/calendar/invite/" + signature + "/accept", "{}");

        Activity home = AppLauncher.open(intent);
        // A fresh sign-up's first home start opens the onboarding.
        AppLauncher.nextStarted(app);
        // The comment comes after what the home's start sends, so it is the event's latest activity.
        String commentId = member.call("POST", "/v1/calendar/" + calendarId + "/event/" + event.getId() + "/activity",
                "{\"event_activity\":{\"type\":0,\"content\":\"See you there\"}}").getJSONObject("event_activity").getString("id");
        // The tab is tapped again while its page has not come, as a user does (a CI run once lost the
        // first tap of a home tab).
        boolean listed = SignedIn.await(() -> {
            ComposeTree.click(home, "Home tab menu label new activities");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return layout() && ComposeTree.texts(home).contains("Event activity event comment");
        });
        assertTrue(ComposeTree.texts(home) + " " + AppLauncher.CRASHES, listed);
        // The add-reaction button (an icon) follows the event's card; it opens the reaction popup.
        assertTrue(ComposeTree.clickAfter(home, "Event activity event comment"));
        // The open popup polls its place without end, so from here the looper runs a few tasks at a time.
        assertTrue(SignedIn.awaitAnimating(() -> layout() && ComposeTree.clickInWindows("👍")));
        assertTrue(SignedIn.awaitAnimating(() -> {
            SignedIn.networkUp();
            return ApiStubServer.kept("reaction").stream().anyMatch(reaction -> "thumbsup".equals(reaction.optString("content"))
                    && commentId.equals(reaction.optString("activity_id")));
        }));
    }

    /** Lays out every window's Compose content (the popup's too). */
    private static boolean layout() {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            ComposeTree.layout(root);
        }
        return true;
    }
}
