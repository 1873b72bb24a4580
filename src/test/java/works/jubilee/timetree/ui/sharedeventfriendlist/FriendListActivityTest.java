/*
 * Signs in with a fixed account, then uses OtherUser API sessions to create another named user.
 * The signed-in account sends that user a friend request, and the other user accepts it. It opens
 * the friend list and waits for the friend's name to show.
 */
package works.jubilee.timetree.ui.sharedeventfriendlist;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.OtherUser;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A friend that the server holds for the user shows in the friend list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class FriendListActivityTest {
    /**
     * Fixed credentials let the app and OtherUser.signIn act as the same account.
     */
    private static final String EMAIL = "friends@example.com";
    private static final String PASSWORD = "Maple-Harbor-2026!";

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void friendOfTheServerShowsInTheList() throws Exception {
        SignedIn.home(EMAIL, PASSWORD);
        // Another user becomes the user's friend: the user asks from another device, the other accepts.
        OtherUser friend = OtherUser.signUp();
        // The name is set so the list has a known text to find.
        friend.call("PUT", "/v1/user", "{\"user\":{\"name\":\"Robin Fairweather\"}}");
        // Both user ids are read back because the request body and the accept path need them.
        long friendId = friend.call("GET", "/v1/user", null).getJSONObject("user").getLong("id");
        OtherUser me = OtherUser.signIn(EMAIL, PASSWORD);
        long myId = me.call("GET", "/v1/user", null).getJSONObject("user").getLong("id");
        // The request goes from the signed-in account's second session, so the app's own screens
        // take no part in it.
        me.call("POST", "/v1/friend_requests", "{\"user_id\":" + friendId + "}");
        // The accept path carries the requester's id, so it must come after the request.
        friend.call("PUT", "/v1/friend_requests/" + myId + "/accept", "{}");

        Activity list = AppLauncher.open(FriendListActivity.newIntent(RuntimeEnvironment.getApplication()));
        assertTrue(AppLauncher.visibleTexts(list).toString(),
                SignedIn.await(() -> AppLauncher.visibleTexts(list).contains("Robin Fairweather")));
    }
}
