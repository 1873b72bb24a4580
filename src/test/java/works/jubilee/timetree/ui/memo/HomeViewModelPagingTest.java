package works.jubilee.timetree.ui.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import appserver.ApiStubServer;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;
import works.jubilee.timetree.db.MemoOvenInstance;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.home.MemoListAdapter;

/**
 * Mend of HomeViewModel.kt: the memo list (HomeMemoView over HomeViewModel) loads its memos 100 at a time. A class
 * of its own beside MemoListActivityTest: the app's database helpers are process-wide, so a second signed-in start
 * in that class's JVM would see the other's memos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class HomeViewModelPagingTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    /**
     * 150 memos: the list shows the first 100; scrolled to the end it adds the other 50, and scrolled to the end
     * again it adds nothing: each memo once (the next page was counted from the last page's 50 memos, so the memos
     * from offset 50 were fetched and listed again).
     */
    @Test
    public void memosScrolledToTheEndAreListedOnce() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        long calendarId = SignedIn.calendar("Family");
        // Memos of the calendar, as the create screen (category 2) or the sync stores them, in the user's order.
        long now = System.currentTimeMillis();
        for (int i = 0; i < 150; i++) {
            OvenEvent memo = new OvenEvent();
            memo.setId(String.format("memo-%03d", i));
            memo.setCalendarId(calendarId);
            memo.setCategory(OvenEvent.CATEGORY_KEEP);
            memo.setLabelId(1L);
            memo.setTitle(String.format("Memo %03d", i));
            memo.setAuthorType("user");
            memo.setStartTimezone("UTC");
            memo.setEndTimezone("UTC");
            memo.setStartAt(now);
            memo.setEndAt(now);
            memo.setCreatedAt(now);
            memo.setUpdatedAt(now);
            memo.setRowOrder(i);
            Models.ovenEvents().getDao().insert(memo);
        }

        Activity memos = AppLauncher.open(MemoListActivity.Companion.createIntent(app));
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(AppLauncher.visibleTexts(memos).toString(), SignedIn.await(() -> {
            list[0] = memos.findViewById(R.id.memo_list);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 100
                    && list[0].getChildCount() > 0;
        }));
        RecyclerView memoList = list[0];
        // The user scrolls to the end: the next page comes.
        memoList.scrollBy(0, 1_000_000);
        assertTrue(String.valueOf(memoList.getAdapter().getItemCount()), SignedIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return memoList.getAdapter().getItemCount() >= 150;
        }));
        // And to the end again, where there is nothing more to load.
        memoList.scrollBy(0, 1_000_000);
        long settled = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < settled && memoList.getAdapter().getItemCount() == 150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }

        MemoListAdapter adapter = (MemoListAdapter) memoList.getAdapter();
        Set<String> titles = new HashSet<>();
        for (MemoOvenInstance item : adapter.getItems()) {
            titles.add(item.getInstance().getOvenEvent().getTitle());
        }
        assertEquals(150, adapter.getItemCount());
        assertEquals(150, titles.size());
    }
}
