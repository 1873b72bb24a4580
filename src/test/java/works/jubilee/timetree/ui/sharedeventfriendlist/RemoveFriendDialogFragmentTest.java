package works.jubilee.timetree.ui.sharedeventfriendlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import appserver.ApiStubServer;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import launcher.AppLauncher;
import launcher.OtherUser;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import works.jubilee.timetree.R;

/**
 * The friend list's confirm dialog (RemoveFriendDialogFragment) removes a friend. A class of its own beside
 * FriendListActivityTest: the app's database helpers are process-wide, so a second signed-in start in that class's
 * JVM sees the other's friends (its test then fails).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class RemoveFriendDialogFragmentTest {
    private static final String EMAIL = "unfriend@example.com";
    private static final String PASSWORD = "Maple-Harbor-2026!";

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    /**
     * Mend of RemoveFriendDialogFragment.java (ui/sharedeventfriendlist): one friend of two removed through the
     * confirm dialog; the list reloads once (the dialog's OK result went to the list twice, so it loaded and
     * bound the friends twice). Each load binds a new adapter to the list.
     */
    @Test
    public void removedFriendReloadsTheListOnce() throws Exception {
        SignedIn.home(EMAIL, PASSWORD);
        befriend("Robin Fairweather");
        befriend("Sage Whitlock");

        Activity list = AppLauncher.open(FriendListActivity.newIntent(RuntimeEnvironment.getApplication()));
        assertTrue(AppLauncher.visibleTexts(list).toString(), SignedIn.await(() ->
                AppLauncher.visibleTexts(list).contains("Robin Fairweather") && AppLauncher.visibleTexts(list).contains("Sage Whitlock")));
        // The list's first loads (the stored friends, the search box's first text, the server's friends) end.
        long settled = System.nanoTime() + 3_000_000_000L;
        while (System.nanoTime() < settled) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        RecyclerView rows = list.findViewById(R.id.friend_list);
        RecyclerView.Adapter<?> shown = rows.getAdapter();
        Dialog before = ShadowDialog.getLatestDialog();
        row(rows, "Robin Fairweather").performLongClick();
        assertTrue(SignedIn.await(() -> ShadowDialog.getLatestDialog() != before));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();

        // The main looper's tasks one at a time (each load's result is one), noting each adapter that the list
        // gets, until 10 s pass after the first.
        Set<RecyclerView.Adapter<?>> bound = Collections.newSetFromMap(new IdentityHashMap<>());
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.nanoTime() + 60_000_000_000L;
        while (System.nanoTime() < end) {
            if (looper.getNextScheduledTaskTime().isZero()) {
                Thread.sleep(20);
            } else {
                looper.runOneTask();
            }
            if (rows.getAdapter() != shown && bound.add(rows.getAdapter()) && bound.size() == 1) {
                end = System.nanoTime() + 10_000_000_000L;
            }
        }
        assertTrue(SignedIn.await(() -> !AppLauncher.visibleTexts(list).contains("Robin Fairweather")));
        assertTrue(AppLauncher.visibleTexts(list).contains("Sage Whitlock"));
        // The server keeps the user and Sage as friends (a row for each side), no longer Robin.
        assertEquals(String.valueOf(ApiStubServer.kept("friend")), 2, ApiStubServer.kept("friend").size());
        assertEquals("adapters bound after the removal", 1, bound.size());
    }

    /** Another user becomes the user's friend: the user asks from another device, the other accepts. */
    private static void befriend(String name) throws Exception {
        OtherUser friend = OtherUser.signUp();
        friend.call("PUT", "/v1/user", "{\"user\":{\"name\":\"" + name + "\"}}");
        long friendId = friend.call("GET", "/v1/user", null).getJSONObject("user").getLong("id");
        OtherUser me = OtherUser.signIn(EMAIL, PASSWORD);
        long myId = me.call("GET", "/v1/user", null).getJSONObject("user").getLong("id");
        me.call("POST", "/v1/friend_requests", "{\"user_id\":" + friendId + "}");
        friend.call("PUT", "/v1/friend_requests/" + myId + "/accept", "{}");
    }

    /** The list's row that shows the text. */
    private static View row(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
