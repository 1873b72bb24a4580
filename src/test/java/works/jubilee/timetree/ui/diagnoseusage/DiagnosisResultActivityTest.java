/*
 * Starts the app straight on the result screen with four answers and reads the WebView's last
 * loaded URL. The URL must end with the recommends path and carry the answers as gender,
 * relationship, children and purpose query values in that order. The comma-joined purposes must
 * stay unencoded.
 */
package works.jubilee.timetree.ui.diagnoseusage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.webkit.WebView;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;

/** Usage diagnosis: the result screen opens the guide's recommendations for the user's answers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class DiagnosisResultActivityTest {
    /**
     * JUnit makes a new instance for each test, so the application is read again for each one.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void resultPageCarriesTheAnswers() throws Exception {
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        Activity screen = AppLauncher.start(
                DiagnosisResultActivity.createIntent(app, "female", "married", "one", "family,work"));
        String url = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
        // endsWith ignores the host, so only the path and query are fixed, and the URL itself is
        // the failure message.
        assertTrue(url, url.endsWith("/ja/usages/recommends/?gender=female&relationship=married&children=one&purpose=family,work"));
    }
}
