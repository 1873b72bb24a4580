/*
 * Checks that a comment typed in the calendar chat is sent to the chat host and shown in the list.
 * The test opens ChatActivity for the signed-in user's Family calendar, types and taps send, and
 * then waits until a visible TextView shows the text. It then reads the calendar's messages back
 * from the stub server with the app's own session. waitFor drives the main looper and real time
 * together, and fails the test if the condition is still false after 60 seconds.
 */
package works.jubilee.timetree.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import appserver.ApiStubServer;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;

/** The calendar chat, as the home screen's chat button opens it for the calendar on display. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class ChatActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void sentCommentGoesToTheChatServerAndIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.home();
        long calendarId = SignedIn.calendar("Family");
        Activity chat = AppLauncher.open(ChatActivity.Companion.createIntent(app, false, null));
        // The input is looked up only after the screen has built it, so the cast and setText below
        // do not hit null.
        waitFor(() -> chat.findViewById(R.id.comment_edit_text) != null);
        ((EditText) chat.findViewById(R.id.comment_edit_text)).setText("Hello chat");
        chat.findViewById(R.id.send_button).performClick();

        RecyclerView list = chat.findViewById(R.id.chat_list);
        waitFor(() -> shows(list, "Hello chat"));
        // Read from the server after the list shows the comment, so the message has been sent by
        // then.
        JSONArray onServer = serverMessages(app, calendarId).getJSONArray("messages");
        // Exactly one message: the send went out once, and the server holds no other message for
        // this calendar.
        assertEquals(1, onServer.length());
        assertTrue(onServer.getJSONObject(0).getJSONObject("content").toString().contains("Hello chat"));
    }

    /**
     * Searches the view tree depth first. A TextView whose characters equal the text
     * (contentEquals, so styled text matches too) counts only if it is actually shown.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The chat host's messages of the calendar, asked with the app's own session. */
    private static JSONObject serverMessages(Application app, long calendarId) throws Exception {
        // The session key lives in the preferences named after the package.
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
        URL url = new URL("https://127.0.0.1:" + ApiStubServer.start(0) + "/chat.planner.example/v2/calendars/"
                + calendarId + "/messages");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The app's session key plus "/test" authenticates the read; if no key is stored, only
        // "/test" is sent.
        connection.setRequestProperty("X-TimeTreeS", prefs.getString("session_key", "") + "/test");
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The deadline is 60 s (60 000 000 000 ns) of real time. Each round runs 50 ms of
        // main-looper time and sleeps 50 ms, so background threads can progress too.
        for (long end = System.nanoTime() + 60_000_000_000L; !condition.getAsBoolean() && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Checked once more after the loop, so a timeout fails with the condition still false.
        assertTrue(condition.getAsBoolean());
    }
}
