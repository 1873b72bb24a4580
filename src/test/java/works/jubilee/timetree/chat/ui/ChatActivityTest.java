package works.jubilee.timetree.chat.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import appserver.ApiStubServer;
import java.time.Duration;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.features.chat.ChatViewIds;

/** The calendar chat (job 56), as the home screen's chat button opens it for the calendar on display. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class ChatActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void chatOpensWithItsCommentInput() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.home();
        Activity chat = AppLauncher.open(ChatActivity.Companion.createIntent(app, false, null));
        waitFor(() -> chat.findViewById(ChatViewIds.comment_edit_text) != null);
        ((EditText) chat.findViewById(ChatViewIds.comment_edit_text)).setText("Hello chat");
        // The fragment's data-bound layout is inflated through the app's mapper; typing enables sending.
        assertTrue(chat.findViewById(ChatViewIds.send_button).isEnabled());
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
