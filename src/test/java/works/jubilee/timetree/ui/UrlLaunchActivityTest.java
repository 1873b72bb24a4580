/*
 * Drives deep links through the app, each test with its own stub server stopped afterwards. Signed
 * out with exact alarms allowed, the link is stored in the package-named preferences and the intro
 * appears. Signed in, the calendar link hands off to the splash with a cleared-task flag and
 * stores nothing. Without exact alarms, the rationale screen comes first. A fourth test calls the
 * URL classifiers directly once the app has started.
 */
package works.jubilee.timetree.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.application.AppDependencies;
import works.jubilee.timetree.net.ApiUrls;
import works.jubilee.timetree.ui.intro.IntroActivity;

/** Deep links: a VIEW intent on the app's scheme or web hosts reaches UrlLaunchActivity and UriActionResolver. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class UrlLaunchActivityTest {

    /**
     * Shared by the first two tests, so the stored value can be compared with exactly what was
     * launched.
     */
    private static final String LINK = "timetree://public_calendars/cooking";

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void signedOutLinkIsKeptAndOpensTheStart() throws Exception {
        // Allowing exact alarms keeps the rationale screen out of the way; the third test leaves
        // this unset to reach that screen.
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK));
        // Checks manifest routing first, so a failure here points at the intent filter rather than
        // the launch flow.
        assertEquals(UrlLaunchActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        Activity screen = AppLauncher.start(view);

        assertEquals(IntroActivity.class, screen.getClass());
        assertEquals(LINK, prefs().getString("last_unconsumed_deep_link_uri", null));
    }

    @Test
    public void signedInCalendarLinkOpensTheCalendarFreshly() throws Exception {
        SignedIn.home();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK));

        AppLauncher.open(view);

        // The public-calendar launch restarts the app at its splash, whose home opens in a cleared
        // task (AppStarter hands the flags on as an extra); the link is consumed, not kept.
        Intent splash = AppLauncher.nextStarted(app);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The flags travel as an int extra; the mask ignores any other flags set alongside
        // CLEAR_TASK, and a missing extra reads as 0 and fails.
        assertTrue((splash.getIntExtra("AppStarter#intent_flags", 0) & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(prefs().contains("last_unconsumed_deep_link_uri"));
    }

    @Test
    public void withoutExactAlarmsAWebLinkShowsTheRationale() throws Exception {
        // Exact alarms are not granted here, so even a web link on the short-link host stops at
        // the rationale screen and, unlike the signed-out link, is not stored.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://cal-short.example/p/cooking"));

        Activity screen = AppLauncher.start(view);

        assertEquals(ExactAlarmPermissionRationaleActivity.class, screen.getClass());
        assertFalse(prefs().contains("last_unconsumed_deep_link_uri"));
    }

    @Test
    public void linkFormsAreToldApart() throws Exception {
        AppLauncher.start(null); // ApiUrls reads its hosts from the app's graph
        ApiUrls urls = ApiUrls.INSTANCE;
        // The create link also fits the calendar form; UriActionResolver asks for it first.
        assertTrue(urls.isNorroTiaCreateURI(Uri.parse("timetree://public_calendars/new")));
        // The short host's pc path yields the alias after it, while a scheme path that goes on
        // past the alias to an event yields null.
        assertEquals("cooking", urls.getNorroTiaAliasCode(Uri.parse("https://cal-short.example/pc/cooking")));
        assertNull(urls.getNorroTiaAliasCode(Uri.parse("timetree://public_calendars/cooking/events/1")));
        // Built from the environment's web URL so the host matches what ApiUrls compares against;
        // only the trailing response_type differs, and only code counts.
        String authorize = AppDependencies.getEnvironmentConfig().getWebUrl()
                + "/oauth/authorize?client_id=app&redirect_uri=https%3A%2F%2Fapp.example%2Fcb&response_type=";
        assertTrue(urls.isOAuthAppAuthorizeURI(Uri.parse(authorize + "code")));
        assertFalse(urls.isOAuthAppAuthorizeURI(Uri.parse(authorize + "token")));
    }

    private android.content.SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }
}
