package works.jubilee.timetree.ui.calendarmonthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import androidx.core.os.BundleCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import appserver.ApiStubServer;
import java.util.ArrayList;
import java.util.List;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.domain.sticker.model.BirthdayStickerModel;

/**
 * The birthday sticker menu: on home, it lists the server's birthday stickers by category (synced into the
 * sticker table) and hands the picked sticker to its caller, as a preview at once and as the choice on close.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class DailyBirthdayStickerMenuDialogFragmentTest {
    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void listsTheBirthdayStickersAndHandsOnThePick() throws Exception {
        FragmentActivity home = (FragmentActivity) AppLauncher.open(SignedIn.home());
        ApiStubServer.addStickerCategory("birthday", "Cake", 11L, 12L);
        FragmentManager manager = home.getSupportFragmentManager();
        List<Bundle> results = new ArrayList<>();
        manager.setFragmentResultListener("birthday_sticker_menu", home, (key, result) -> results.add(result));
        DailyBirthdayStickerMenuDialogFragment menu =
            DailyBirthdayStickerMenuDialogFragment.Companion.newInstance("birthday_sticker_menu", 20000L, null, null, null, null);
        menu.showNow(manager, "birthday_sticker_menu");
        View sheet = menu.requireDialog().getWindow().getDecorView();
        // The menu's tooltip draws frames without end while it shows.
        assertTrue(SignedIn.awaitAnimating(() -> ComposeTree.layout(sheet) && ComposeTree.texts(sheet).contains("Cake")));
        // The first sticker of the category is the first tile after its tab.
        assertTrue(ComposeTree.clickAfter(sheet, "Cake"));
        assertTrue(SignedIn.awaitAnimating(() -> !results.isEmpty()));
        BirthdayStickerModel preview = BundleCompat.getParcelable(results.get(0),
            DailyBirthdayStickerMenuDialogFragment.EXTRA_REQUEST_PREVIEW_STICKER, BirthdayStickerModel.class);
        assertEquals(11L, preview.getId());
        menu.dismiss();
        assertTrue(SignedIn.awaitAnimating(() -> results.size() == 2));
        BirthdayStickerModel picked = BundleCompat.getParcelable(results.get(1),
            DailyBirthdayStickerMenuDialogFragment.EXTRA_REQUEST_STICKER, BirthdayStickerModel.class);
        assertEquals(11L, picked.getId());
        assertEquals(20000L, results.get(1).getLong(DailyBirthdayStickerMenuDialogFragment.EXTRA_REQUEST_EPOCH_DAY));
        // The menu's tooltips read and write the sticker store, which home opened too, and nothing is left uncaught on the
        // main thread (on Android that ends the app).
        String main = Looper.getMainLooper().getThread().getName() + ":";
        assertTrue(AppLauncher.CRASHES.toString(), AppLauncher.CRASHES.stream().noneMatch(crash -> crash.startsWith(main)));
    }
}
