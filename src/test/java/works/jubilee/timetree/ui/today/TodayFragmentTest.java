/*
 * Checks that the Today sheet lists the stub server's modules and moves a pinned module to the
 * top. The test sets both the Java and the Joda default zones to Asia/Tokyo and opens home. It
 * turns on a remote config flag, adds two current articles in different modules, and shows the
 * sheet in home. texts() gathers the window's non-empty labels in tree order, so list positions
 * can be compared by index. find() finds one label. The teardown puts the zone and flag back,
 * because both are global to the process.
 */
package works.jubilee.timetree.ui.today;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import app.analytics.AnalyticsEvent;
import appserver.ApiStubServer;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;

/**
 * The Today sheet, opened on home (nothing built starts it), lists the media's modules for
 * the app's Japan time zone; pinning a module says so and moves it above the others.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class, qualifiers = "h1600dp") // the sheet lays out every module at once
public class TodayFragmentTest {
    /**
     * Saved when the test instance is made, before the test changes the default, so stop() can put
     * back the zone the run started with.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void stop() {
        ApiStubServer.stop();
        // Clears the remote config value so the flag set in the test does not reach later tests.
        FirebaseRemoteConfig.setServerValue("today_supports_now_api", null);
        TimeZone.setDefault(zone);
        // Joda keeps its own default, separate from java.util.TimeZone, so both are restored.
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
    }

    @Test
    public void listsTheModulesAndPinsOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        // Set together so Java and Joda agree on Tokyo during the test.
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Tokyo"));
        FragmentActivity home = (FragmentActivity) AppLauncher.open(SignedIn.home());
        // Takes the next recorded start off the application's queue, so later reads of that queue
        // do not see it.
        AppLauncher.nextStarted(app);
        // Turned on before the sheet opens, so it holds when the sheet loads.
        FirebaseRemoteConfig.setServerValue("today_supports_now_api", "true");
        OffsetDateTime now = OffsetDateTime.now();
        // Both articles started five minutes ago and end in two days, so both are current now.
        // Cinema is added first.
        ApiStubServer.addTodayArticle("generic_cinema", "Cinema", "New film", "Film Daily",
                "https://news.example/film", now.minusMinutes(5).toString(), now.plusDays(2).toString());
        ApiStubServer.addTodayArticle("generic_food", "Food", "Soup season", "Kitchen Times",
                "https://news.example/soup", now.minusMinutes(5).toString(), now.plusDays(2).toString());

        // Shown under the tag "today", the tag used to look the sheet up below.
        TodayFragment.newInstance(-20L, AnalyticsEvent.TodayShown.Referer.Home, null)
                .show(home.getSupportFragmentManager(), "today");
        // Runs the pending transaction so the fragment is in the manager before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        TodayFragment sheet = (TodayFragment) home.getSupportFragmentManager().findFragmentByTag("today");
        assertTrue(SignedIn.await(() -> sheet.getView() != null && texts(sheet.getView()).contains("Soup season")));
        List<String> shown = texts(sheet.getView());
        // Before pinning, Cinema's label comes before Food's in tree order.
        assertTrue(shown.toString(), shown.indexOf("Cinema") >= 0 && shown.indexOf("Cinema") < shown.indexOf("Food"));

        // The Food title's parent is the module header that holds that module's pin button.
        View food = (View) find(sheet.getView(), "Food").getParent();
        food.findViewById(R.id.pin).performClick();
        String pinned = app.getString(R.string.today_module_pin_add_message);
        // The pin confirmation message appears among the window's texts.
        assertTrue(SignedIn.await(() -> texts(sheet.getView()).contains(pinned)));
        // After pinning, Food comes before Cinema.
        assertTrue(SignedIn.await(() -> texts(sheet.getView()).indexOf("Food") < texts(sheet.getView()).indexOf("Cinema")));
    }

    /**
     * Starts from the root of the view's window rather than the fragment's own view, so texts
     * elsewhere in that window count too.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view.getRootView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Empty labels are skipped, so the list holds only texts that are actually shown.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given one, or null.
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
}
