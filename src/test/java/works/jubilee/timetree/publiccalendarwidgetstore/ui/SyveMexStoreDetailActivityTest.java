package works.jubilee.timetree.publiccalendarwidgetstore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.resources4.StringResources;
import java.util.ArrayList;
import java.util.List;
import appserver.ApiStubServer;
import java.util.UUID;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.PublicCalendars;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import syvemex.store.DeeplinkSource;
import syvemex.store.StoreEntryPoint;

/**
 * A widget's store page, opened with the intent that the store tab's tap makes
 * (GalveRexNavigator.openGalveRexDetail), loads the widget that the server holds and shows its name,
 * its description, its image update cycle and the questions section, whose help button opens the
 * help page. A debug build has no Play
 * product details, so the page lists no plan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class SyveMexStoreDetailActivityTest {

    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void detailPageShowsTheServersWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.home();
        long id = PublicCalendars.create("Cooking club", "cooking").getId();
        String uuid = ApiStubServer.addWidget(id, "Weekly menu", "weekly_menu_monthly");
        Intent intent = SyveMexStoreDetailActivity.Companion.createIntent(app, id, UUID.fromString(uuid),
                StoreEntryPoint.Tab, DeeplinkSource.Tab, null, null, null);
        Activity detail = AppLauncher.open(intent);
        // The page's loading content animates while the widget loads.
        assertTrue(ComposeTree.texts(detail).toString(),
                SignedIn.awaitAnimating(() -> ComposeTree.layout(detail.getWindow().getDecorView())
                        && ComposeTree.texts(detail).contains("Weekly menu")));
        List<String> texts = ComposeTree.texts(detail);
        // The description is linkified in a TextView of its own.
        assertTrue(viewTexts(detail.getWindow().getDecorView(), new ArrayList<>()).toString(),
                viewTexts(detail.getWindow().getDecorView(), new ArrayList<>()).contains("About Weekly menu"));
        assertTrue(texts.toString(), texts.contains(app.getString(StringResources.public_calendar_widget_store_image_update_cycle_daily)));
        assertTrue(texts.toString(), texts.contains(app.getString(StringResources.subscription_faq_title)));
        assertTrue(texts.toString(), texts.contains(app.getString(StringResources.public_calendar_widget_questions_how_to_set)));
        // Without product details the widget is not on sale here: no plan section.
        assertFalse(texts.toString(), texts.contains(app.getString(StringResources.public_calendar_widget_store_label_select_plan)));
        // The first question is open: its help button opens the how-to-set-up help page.
        assertTrue(ComposeTree.click(detail,
                app.getString(StringResources.answers_to_public_calendar_widget_questions_button_how_to_set)));
        Intent help = Shadows.shadowOf(detail).getNextStartedActivity();
        // The link handler gives a schemeless address (this build's placeholder string) http://.
        assertEquals(String.valueOf(help), "http://" + app.getString(StringResources.public_calendar_widget_store_help_url_for_how_to_set_up),
                help == null ? null : String.valueOf(help.getData()));
    }

    private static List<String> viewTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                viewTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
