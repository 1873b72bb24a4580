package works.jubilee.timetree.ui.invited;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static works.jubilee.timetree.ui.invited.InvitedActivityTest.calendar;
import static works.jubilee.timetree.ui.invited.InvitedActivityTest.editCalendarProfile;
import static works.jubilee.timetree.ui.invited.InvitedActivityTest.profileChoice;

import android.app.Activity;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.OtherUser;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import works.jubilee.timetree.R;

/**
 * A join with a new calendar profile that fails (the server is gone) shows the error and
 * closes the invitation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class InvitedJoinFailureTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    /** A join that fails (the server is gone) shows the error and closes the invitation. */
    @Test
    public void failedJoinShowsTheErrorAndCloses() throws Exception {
        SignedIn.home();
        OtherUser other = OtherUser.signUp();
        long calendarId = calendar(other, "Book club");

        Activity invited = profileChoice(other, calendarId, "Book club");
        editCalendarProfile(invited, "Reader", "A chapter a day");
        ApiStubServer.stop();
        SignedIn.submit(invited, R.id.submit_button);

        assertTrue(SignedIn.await(invited::isFinishing));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
