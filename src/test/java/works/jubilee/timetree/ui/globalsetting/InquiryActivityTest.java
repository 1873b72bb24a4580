/*
 * Opens the contact form and checks that its subject starts on the first category of the common
 * inquiry type. It then checks that submit stays off until the description is filled and the email
 * is a valid address. Each edit is followed by idling the main looper for 500 ms, so the form
 * reacts to the text before the button is checked.
 */
package works.jubilee.timetree.ui.globalsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import appserver.ApiStubServer;
import java.time.Duration;
import launcher.AppLauncher;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.InquiryType;

/** The contact form (support tab, "inquiry"). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class InquiryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    /** The form opens on its type's first category; it can be sent only with a description and a valid email. */
    @Test
    public void sendNeedsDescriptionAndValidEmail() throws Exception {
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        Activity screen = AppLauncher.start(InquiryActivity.createIntent(app));
        idle();
        assertEquals(app.getString(InquiryType.Common.INSTANCE.getCategories().get(0).getResId()),
                ((TextView) screen.findViewById(R.id.subject)).getText().toString());
        TextView submit = screen.findViewById(R.id.submit);
        // With both fields empty the button starts off.
        assertFalse(submit.isEnabled());

        ((EditText) screen.findViewById(R.id.description)).setText("Events do not show up");
        ((EditText) screen.findViewById(R.id.email_input)).setText("not an address");
        idle();
        assertFalse(submit.isEnabled());

        ((EditText) screen.findViewById(R.id.email_input)).setText("user@example.com");
        idle();
        assertTrue(submit.isEnabled());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
