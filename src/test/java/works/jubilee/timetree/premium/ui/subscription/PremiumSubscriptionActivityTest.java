package works.jubilee.timetree.premium.ui.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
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
import works.jubilee.timetree.application.AppDependencies;
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity;

/** Job 69: a free user's attachment button opens the premium subscription screen; the user stays free. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class PremiumSubscriptionActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void attachmentOfAFreeUserOpensTheSubscriptionScreen() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SignedIn.home();
        long calendarId = SignedIn.calendar("Family");
        Activity edit = AppLauncher.open(CreateEventActivity.createIntent(application, calendarId, System.currentTimeMillis(),
                app.analytics.AnalyticsEvent.EventCreateOk.EventReferer.Summary, null));
        edit.findViewById(R.id.optional_attachment_button).performClick();

        Activity plans = SignedIn.next(edit);
        assertEquals(PremiumSubscriptionActivity.class, plans.getClass());
        // The user stays free, as PremiumPreferences reads it.
        assertFalse(AppDependencies.getSharedPreferencesHelper().getBoolean("is_premium_enabled", false));
    }
}
