/*
 * Drives the invite receiver the way the system chooser would. It builds the receiver's own result
 * intent for the member referer and adds the picked app under Android's chosen-component extra. It
 * then broadcasts that intent and drains the main looper so the receiver runs. The check reads
 * Robolectric's captured log for the analytics line, which must name both the chosen app and the
 * referer.
 */
package works.jubilee.timetree.share;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import app.analytics.AnalyticsEvent;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The share chooser's result: Android broadcasts the invitation's result intent with the app
 * the user picked, and the receiver logs which app the invitation went to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class CalendarInviteShareResultReceiverTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void chosenAppIsLoggedWithTheInvitationsReferer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.home();
        Intent result = CalendarInviteShareResultReceiver.Companion.newIntent(app,
                AnalyticsEvent.CalendarInviteSend.CalendarInviteReferer.Member);
        app.sendBroadcast(result.putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("jp.naver.line.android", "jp.naver.line.android.activity.SendActivity")));
        // sendBroadcast only queues delivery on the main looper, so idling it runs the receiver
        // before the log is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The expected text pairs the chosen package with to=line and the Member referer with
        // referer=member, and it is enough for any one captured log line to contain it.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log ->
                log.msg.contains("eventType: calendar_invite_send, properties: {to=line, referer=member}")));
    }
}
