package works.jubilee.timetree.ui.eventprioritypin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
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
import works.jubilee.timetree.R;
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivity;

/** The pin editor, as the calendar settings open it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class EventPriorityPinEditTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    /**
     * Opened as the calendar settings open it: with no pin stored yet, saving is off; the day's list shows the
     * event, and pinning it, premium-only, sends an unpaid user to the premium screen.
     */
    @Test
    public void editorOpensWithSavingOffUntilAPin() throws Exception {
        SignedIn.home("pin@example.com", "secret-pass-1");
        long calendarId = SignedIn.calendar("Family");
        SignedIn.event(calendarId, "Dentist");
        Application app = RuntimeEnvironment.getApplication();
        Activity editor = AppLauncher.open(EventPriorityPinEditActivity.createIntent(app, calendarId, null,
                AnalyticsEvent.EventPinEditDisplay.EventPinEditDisplayReferer.Settings));
        assertTrue(AppLauncher.visibleTexts(editor).toString(),
                SignedIn.await(() -> !editor.findViewById(R.id.save).isEnabled()));
        assertTrue(AppLauncher.visibleTexts(editor).toString(),
                SignedIn.await(() -> AppLauncher.visibleTexts(editor).contains("Dentist")));
        editor.findViewById(R.id.list_pager).findViewById(R.id.pin).performClick();
        assertEquals(PremiumSubscriptionActivity.class.getName(), AppLauncher.nextStarted(app).getComponent().getClassName());
    }
}
