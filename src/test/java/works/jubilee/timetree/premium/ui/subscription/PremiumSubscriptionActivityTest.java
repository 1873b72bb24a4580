package works.jubilee.timetree.premium.ui.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.ComposeTree;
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

/**
 * A free user's attachment button opens the premium subscription screen, which reads the supported
 * versions from the web host (ApiStubServer, by the hosts file) and the user's subscription, and opens to its
 * plans section; Play Billing's stand-in answers unpaid, so nothing is bought and the user stays free.
 */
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
        String planSection = application.getString(R.string.premium_subscription_plan_select_section_title_variation);
        boolean shown = SignedIn.await(() -> ComposeTree.texts(plans).contains(planSection));
        assertTrue(String.valueOf(ComposeTree.texts(plans)), shown);
        assertTrue(ApiStubServer.kept("user_subscription").isEmpty());
        // The user stays free, as PremiumPreferences reads it.
        assertFalse(AppDependencies.getSharedPreferencesHelper().getBoolean("is_premium_enabled", false));
    }
}
