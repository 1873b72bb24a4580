/*
 * Shows the weather location sheet over a signed-in home screen, as the Today tab opens it. The
 * cities come from two seeded stub-server rows. The test clicks a prefecture's text and then a
 * city's text, each found by a recursive view search once it has loaded. It waits for a fragment
 * result under the sheet's request key. Then it checks three places: the city code and name
 * AppManager holds, and the user_setting rows the stub server kept.
 */
package works.jubilee.timetree.ui.weatherlocationsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import app.analytics.AnalyticsEvent;
import appserver.ApiStubServer;
import java.util.ArrayList;
import java.util.List;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.application.AppManager;

/**
 * The Today tab's weather location setting, shown as the tab shows it, lists the media's
 * prefectures; a city picked in one is saved in the user setting (the server's and the app's) and
 * answers the tab, which then reloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class WeatherLocationSettingFragmentTest {
    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void savesTheCityPickedInAPrefecture() throws Exception {
        FragmentActivity home = (FragmentActivity) AppLauncher.open(SignedIn.home());
        ApiStubServer.addCity("13", "Tokyo", "130010", "Tokyo City", 35.68, 139.76);
        // Each row holds a prefecture code and name, then a city code and name, then latitude and
        // longitude. The Osaka row is the one picked, so its city code 270000 is what the asserts
        // expect.
        ApiStubServer.addCity("27", "Osaka", "270000", "Osaka City", 34.69, 135.50);
        FragmentManager manager = home.getSupportFragmentManager();
        List<String> results = new ArrayList<>();
        // The listener is registered on the activity before the sheet is shown, so a result sent
        // by the pick is not missed. Each delivered key is recorded, and the wait below ends on
        // the first one.
        manager.setFragmentResultListener("WeatherLocationSettingFragment", home, (key, result) -> results.add(key));
        WeatherLocationSettingFragment sheet =
            WeatherLocationSettingFragment.Companion.newInstance(AnalyticsEvent.WeatherLocation.Referer.Today);
        // showNow commits at once, so requireView on the next line already has the sheet's view.
        sheet.showNow(manager, "location_setting");
        View root = sheet.requireView();
        // The prefecture list fills only after the cities load, so the text is waited for before
        // it is clicked.
        assertTrue(SignedIn.await(() -> find(root, "Osaka") != null));
        find(root, "Osaka").performClick();
        assertTrue(SignedIn.await(() -> find(root, "Osaka City") != null));
        find(root, "Osaka City").performClick();

        assertTrue(SignedIn.await(() -> !results.isEmpty()));
        assertEquals("270000", AppManager.INSTANCE.getCityCode());
        assertEquals("Osaka City", AppManager.INSTANCE.getCity().getName());
        // Any kept user_setting row with city_code 270000 passes. optString gives an empty string
        // for a row without that field, so such rows count as no match.
        boolean kept = false;
        for (JSONObject setting : ApiStubServer.kept("user_setting")) {
            kept |= "270000".equals(setting.optString("city_code"));
        }
        assertTrue(kept);
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given text, or null. contentEquals compares CharSequence content, so styled text matches
     * too.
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
