/*
 * Checks that a reply typed into a chat notification reaches the chat host. The test builds the
 * reply action for the Family calendar's chat channel and fills its RemoteInput as the system
 * would. It then fires the action's PendingIntent and polls the stub server's message list for the
 * text. The same action is sent twice, first with a String and then with styled text, so each send
 * must be delivered on its own.
 */
package works.jubilee.timetree.application.push;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableString;
import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import appserver.ApiStubServer;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A reply typed into a chat notification: the system hands the RemoteInput action to the receiver, which sends it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class ChatReplyBroadcastReceiverTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void replyIsSentToTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.home();
        // The preferences named after the package hold the signed-in session: local_user_id feeds
        // the action, and session_key authenticates the read from the chat host.
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
        long calendarId = SignedIn.calendar("Family");
        // The chat channel id embeds the calendar id, e.g. calendar 5 gives "3_calendar_5_chat".
        String channel = "3_calendar_" + calendarId + "_chat";
        NotificationCompat.Action reply = ChatReplyBroadcastReceiver.Companion.createReplyAction(
                app, 7, channel, calendarId, prefs.getLong("local_user_id", -1), "Reply", "Message");

        sendReply(app, reply, "On my way");
        assertSent(prefs, calendarId, "On my way");

        // A keyboard may hand the typed reply in as styled text rather than a String.
        sendReply(app, reply, new SpannableString("Running late"));
        assertSent(prefs, calendarId, "Running late");
    }

    private static void sendReply(Application app, NotificationCompat.Action reply, CharSequence text) throws Exception {
        Intent typed = new Intent();
        Bundle results = new Bundle();
        // The text goes under the first RemoteInput's result key. addResultsToIntent then packs it
        // into the intent the way the system hands a typed reply over.
        results.putCharSequence(reply.getRemoteInputs()[0].getResultKey(), text);
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), typed, results);
        // The typed intent is the fill-in, so the receiver gets the action's own extras plus the
        // reply results.
        reply.getActionIntent().send(app, 0, typed);
    }

    /** The reply reaches the chat host as the user's message of the calendar. */
    private static void assertSent(SharedPreferences prefs, long calendarId, String text) throws Exception {
        // Starting empty makes the loop fetch at least once.
        String sent = "";
        // Up to 100 rounds of 50 ms looper time plus 50 ms sleep. The check is a substring match
        // on the raw body, so the second call passes only once "Running late" is present, whatever
        // else the list holds.
        for (int i = 0; i < 100 && !sent.contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            sent = serverMessages(prefs, calendarId);
        }
        assertTrue(sent, sent.contains(text));
    }

    private static String serverMessages(SharedPreferences prefs, long calendarId) throws Exception {
        // The port comes from ApiStubServer.start(0), and the path names the chat host and the
        // calendar's messages.
        URL url = new URL("https://127.0.0.1:" + ApiStubServer.start(0) + "/chat.planner.example/v2/calendars/"
                + calendarId + "/messages");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The session key from preferences, with "/test" appended; if none is stored the header is
        // just "/test".
        connection.setRequestProperty("X-TimeTreeS", prefs.getString("session_key", "") + "/test");
        try (InputStream in = connection.getInputStream()) {
            // Returns the whole body as UTF-8 text; assertSent only looks for the reply inside it.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
