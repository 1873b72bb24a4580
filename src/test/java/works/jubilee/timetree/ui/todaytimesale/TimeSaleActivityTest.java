/*
 * Starts the time sale screen from its own intent and checks what it shows. It checks the URL last
 * loaded into its WebView and the toolbar title. It then opens the about menu item and checks that
 * the dialog fragment appears under its tag. Last, it hands the WebView client an outside link and
 * checks the intent that starts. Every check runs against one Activity started through
 * AppLauncher. The stub server is stopped after each test so that rows kept by one run do not
 * reach the next.
 */
package works.jubilee.timetree.ui.todaytimesale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.appbar.MaterialToolbar;
import java.util.Map;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;

/**
 * The time sale page, opened by its intent: it loads the sale page of the media web host, its
 * toolbar menu opens the about dialog, and a link away from the page opens outside the WebView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class TimeSaleActivityTest {

    @After
    public void stopServer() {
        // stop() also clears every table and file the stub kept, so a later test starts from an
        // empty server.
        ApiStubServer.stop();
    }

    @Test
    public void loadsTheSalePageAndOpensItsLinksOutside() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's alarm manager is set to report that exact alarms may be scheduled before
        // the screen starts.
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        Activity screen = AppLauncher.start(TimeSaleActivity.Companion.createIntent(app));
        WebView web = screen.findViewById(R.id.time_sale_web_view);
        // Only the end of the URL is compared, so the scheme and host prefix may differ. The URL
        // is the failure message, so a mismatch shows what was loaded.
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.endsWith("media.planner.example/today/timesale/"));
        MaterialToolbar toolbar = screen.findViewById(R.id.toolbar);
        assertEquals(screen.getString(R.string.time_sale_actionbar_title), toolbar.getTitle().toString());

        toolbar.getMenu().performIdentifierAction(R.id.menu_time_sale_about, 0);
        // The menu action commits the dialog's fragment transaction on the main looper. Without
        // idling the looper, findFragmentByTag would still return null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((AppCompatActivity) screen).getSupportFragmentManager().findFragmentByTag("TimeSaleAboutDialogFragment"));

        // The link is taken over (true), so the WebView does not load it as well.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://shop.example/item/1")));
        // The intent read here must carry the link's URI as its data. That shows the click left
        // the WebView for another activity.
        Intent opened = AppLauncher.nextStarted(app);
        assertEquals(Uri.parse("https://shop.example/item/1"), opened.getData());
    }

    /**
     * Builds a main-frame GET request with a user gesture, no redirect and no headers; only the
     * URL varies. It gives shouldOverrideUrlLoading the same input as a tapped link.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
