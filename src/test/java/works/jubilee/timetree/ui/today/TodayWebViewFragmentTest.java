/*
 * Checks the Today web view dialog, reached from the recent articles list. One current article is
 * added to the stub server and the list is opened for the Family calendar. Tapping the article's
 * row adds a TodayWebViewFragment as a child of the list fragment. The shadow WebView only records
 * loads. So the test calls the view's WebViewClient directly: it ends the page load, then asks the
 * client about an https link and an http link. The http link is the one handed out as a VIEW
 * intent. Last, the floating button starts the event editor with a memo event, and the test reads
 * that event from the recorded intent.
 */
package works.jubilee.timetree.ui.today;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import appserver.ApiStubServer;
import java.time.OffsetDateTime;
import java.util.Map;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity;
import works.jubilee.timetree.ui.todayarticles.TodayRecentArticleListActivity;

/**
 * An article tapped in the recent articles opens its page in the web view dialog; the page
 * loads there, a link that is not https goes to the browser, and the memo button opens the event
 * form with a memo of the article in the list's calendar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class TodayWebViewFragmentTest {

    @After
    public void stopServer() {
        // Stops the stub server after each test.
        ApiStubServer.stop();
    }

    @Test
    public void opensTheArticlesPageAndMakesAMemoOfIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.home();
        // The list is opened for this calendar, so the memo should belong to it.
        long calendarId = SignedIn.calendar("Family");
        OffsetDateTime now = OffsetDateTime.now();
        // The article started five minutes ago and ends in two days, so it is current and listed.
        ApiStubServer.addTodayArticle("generic_cinema", "Cinema", "New film", "Film Daily",
                "https://news.example/new", now.minusMinutes(5).toString(), now.plusDays(2).toString());
        // Opens the recent articles of the generic_cinema module for that calendar.
        FragmentActivity screen = (FragmentActivity) AppLauncher.open(
                TodayRecentArticleListActivity.Companion.createIntent(app, "generic_cinema", calendarId));
        // Waits until the article's title is on screen, then taps the title's parent, the row that
        // takes the click.
        assertTrue(SignedIn.await(() -> find(screen.getWindow().getDecorView(), "New film") != null));
        ((View) find(screen.getWindow().getDecorView(), "New film").getParent()).performClick();

        // The list fragment in main_container hosts the page as a child fragment tagged with the
        // page class's simple name.
        Fragment list = screen.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(SignedIn.await(() -> list.getChildFragmentManager()
                .findFragmentByTag(TodayWebViewFragment.class.getSimpleName()) != null));
        TodayWebViewFragment page = (TodayWebViewFragment) list.getChildFragmentManager()
                .findFragmentByTag(TodayWebViewFragment.class.getSimpleName());
        WebView webView = page.getWebView();
        // The shadow records the loaded URL without fetching anything, so this checks that the
        // article's own link was loaded.
        assertEquals("https://news.example/new", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Nothing loads for real, so the test ends the load by hand. After that, the progress view
        // is gone.
        client.onPageFinished(webView, "https://news.example/new");
        assertEquals(View.GONE, page.requireView().findViewById(R.id.progress).getVisibility());

        // False means the https link stays inside the web view.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://news.example/next")));
        // True means the client takes over the http link, and the recorded start below is that
        // link as a VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("http://news.example/plain")));
        Intent browser = AppLauncher.nextStarted(app);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://news.example/plain", browser.getDataString());

        page.requireView().findViewById(R.id.fab).performClick();
        Intent form = AppLauncher.nextStarted(app);
        assertEquals(CreateEventActivity.class.getName(), form.getComponent().getClassName());
        // The memo is passed as a Parcelable extra under "oven_event". It carries the article
        // title, the list's calendar id and a category of 2.
        OvenEvent memo = form.getParcelableExtra("oven_event", OvenEvent.class);
        assertEquals("New film", memo.getTitle());
        assertEquals(calendarId, memo.getCalendarId());
        assertEquals(2, memo.getCategory());
    }

    /**
     * Depth-first search that returns the first TextView showing exactly the given text, or null.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds a main-frame GET request with a gesture and no headers. The two calls above differ
     * only in their URL.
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
