/*
 * Checks that a Firebase message with a notification payload and the app's tracking data is shown
 * on the news channel. The notification's tap intent must carry the tracking id. startApp signs in
 * and waits until the app has made its notification channels before building the service. The test
 * then calls onMessageReceived directly, and posted() drains the main looper before reading the
 * shadow NotificationManager.
 */
package works.jubilee.timetree.application.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;
import appserver.ApiStubServer;
import com.google.firebase.messaging.RemoteMessage;
import java.util.List;
import launcher.AppLauncher;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Push messages: Firebase hands each message to the manifest's messaging service, FcmListenerService.
 * A message with the app's tracking data and a notification payload is shown as a notification
 * that opens the app with that data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class FcmListenerServiceTest {
    /**
     * Set in startApp before each test and shared with posted().
     */
    private Application app;
    /**
     * Created through Robolectric's service lifecycle, so onCreate has run before messages are
     * handed to it.
     */
    private FcmListenerService service;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Exact alarms are allowed so that alarm scheduling during sign-in is not refused.
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // A signed-in user (the app makes its notification channels once it has a user).
        launcher.SignedIn.home();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Polls up to 150 times, idling the main looper and sleeping 100 ms, until at least one
        // channel exists, so the message is handled after channel setup.
        for (int i = 0; i < 150 && notifications.getNotificationChannels().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        service = Robolectric.buildService(FcmListenerService.class).create().get();
    }

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    /**
     * Carries two app keys, the tracking id and a URL, plus the gcm.n keys whose title and body
     * the test expects on screen.
     */
    private static RemoteMessage message() {
        Bundle data = new Bundle();
        data.putString("timetree.tracking_id", "campaign-1");
        data.putString("timetree.url", "https://example.org/news?referer=push");
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Spring update");
        data.putString("gcm.n.body", "Shared albums are here");
        return new RemoteMessage(data);
    }

    /**
     * Idles the main looper first, so a notification posted from a main-thread task is counted.
     */
    private List<Notification> posted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void notificationMessageIsShownAndOpensTheAppWithItsData() throws Exception {
        service.onMessageReceived(message());
        List<Notification> posted = posted();
        // Exactly one notification: the single message produces one, and nothing else was posted
        // during setup.
        assertEquals(1, posted.size());
        Notification shown = posted.get(0);
        assertEquals("Spring update", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Shared albums are here", shown.extras.getString(Notification.EXTRA_TEXT));
        // No channel in the payload: the news channel.
        assertEquals("2_news", shown.getChannelId());
        // The tap intent is read back from its shadow and must carry the message's tracking id
        // unchanged.
        assertEquals("campaign-1",
                shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("timetree.tracking_id"));
    }
}
