/*
 * Checks that the news list shows one category's articles and switches after another category is
 * chosen. The stub server holds one article in each of two categories. The screen first shows only
 * the domestic one. The toolbar's category settings item opens a dialog fragment. Picking its
 * third row and confirming swaps the list to the sports article. Loading and dialog creation are
 * asynchronous, so each check polls with SignedIn.await.
 */
package works.jubilee.timetree.ui.today;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.appbar.MaterialToolbar;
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

/**
 * The news list, opened by its intent: it shows the media's news of the default category, and
 * after the user picks another category in its category settings, that category's news.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class NewsListActivityTest {

    @After
    public void stopServer() {
        // Stops the stub server after each test.
        ApiStubServer.stop();
    }

    @Test
    public void showsTheNewsOfTheChosenCategories() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        // The server is started before articles are added, because it is what holds them.
        ApiStubServer.start(0);
        // Two articles in different categories. Only the domestic one should show before any
        // category is chosen.
        ApiStubServer.addNewsArticle("domestic", "Rail line reopens", "Daily Post", "https://news.example/1");
        ApiStubServer.addNewsArticle("sports", "Cup final tonight", "Sports Wire", "https://news.example/2");

        Activity screen = AppLauncher.start(NewsListActivity.Companion.createIntent(app));
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.list);
        boolean shown = SignedIn.await(() -> AppLauncher.visibleTexts(screen).contains("Rail line reopens"));
        // On failure, the message gives the visible texts and the list's item count, child count
        // and height. These show whether the data arrived and whether anything was laid out.
        assertTrue(AppLauncher.visibleTexts(screen) + " items " + list.getAdapter().getItemCount() + " children "
            + list.getChildCount() + " height " + list.getHeight(), shown);
        assertFalse(AppLauncher.visibleTexts(screen).contains("Cup final tonight"));

        MaterialToolbar toolbar = screen.findViewById(R.id.toolbar);
        // Runs the toolbar's category-settings item as a tap on it would.
        toolbar.getMenu().performIdentifierAction(R.id.category_settings, 0);
        FragmentManager fragments = ((AppCompatActivity) screen).getSupportFragmentManager();
        // The dialog fragment is added through a fragment transaction, so its tag is polled for.
        assertTrue(AppLauncher.visibleTexts(screen).toString(), SignedIn.await(() -> fragments.findFragmentByTag("news_categories") != null));
        AlertDialog dialog = (AlertDialog) ((DialogFragment) fragments.findFragmentByTag("news_categories")).requireDialog();
        // The third of the media's categories, Sports.
        dialog.getListView().performItemClick(null, 2, 2);
        // The positive button applies the checked categories to the list.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppLauncher.visibleTexts(screen).toString(),
            SignedIn.await(() -> AppLauncher.visibleTexts(screen).contains("Cup final tonight")));
        // After the change, the default category's article is no longer listed.
        assertFalse(AppLauncher.visibleTexts(screen).contains("Rail line reopens"));
    }
}
