/*
 * Runs after the SignedIn.home() setup and opens the survey screen. It taps score 9 and sends, and
 * the first send must reveal the comment container. A comment is then typed and sent, and the stub
 * server must end up with an nps_feedback record holding score "9" and reason "handy".
 */
package works.jubilee.timetree.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;

/**
 * The satisfaction survey sends the chosen score with the comment typed after the first
 * send, and the server keeps them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class EnqueteNpsActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void sendsTheScoreAndComment() throws Exception {
        SignedIn.home();
        EnqueteNpsActivity screen = (EnqueteNpsActivity) AppLauncher.open(
                new Intent(RuntimeEnvironment.getApplication(), EnqueteNpsActivity.class));
        screen.findViewById(R.id.score_9).performClick();
        screen.onActionSendClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.comment_container).getVisibility());
        SignedIn.type(screen, R.id.comment, "handy");
        screen.onActionSendClick();
        // The wait gives false if the kept list never holds exactly one entry; the reads below
        // take that entry and expect the score back as the string "9".
        assertTrue(SignedIn.await(() -> ApiStubServer.kept("nps_feedback").size() == 1));
        assertEquals("9", ApiStubServer.kept("nps_feedback").get(0).getString("nps_score"));
        assertEquals("handy", ApiStubServer.kept("nps_feedback").get(0).getString("nps_reason"));
    }
}
