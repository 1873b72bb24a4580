/*
 * Checks that a memo written straight into the local event table shows in the memo list. After a
 * signed-in start and a new calendar, one event of the keep category is inserted, and
 * MemoListActivity is opened. The list's visible texts must come to include the memo's title.
 * ApiStubServer is stopped after the test.
 */
package works.jubilee.timetree.ui.memo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;

/** A memo of the shown calendar, as the app stores it, shows in the memo list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class MemoListActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void storedMemoShowsInTheList() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        long calendarId = SignedIn.calendar("Family");
        // An event of the memo category, as the create screen (category 2) or the sync stores it.
        OvenEvent memo = new OvenEvent();
        // One timestamp serves as start, end, creation and update, so the memo spans zero time.
        long now = System.currentTimeMillis();
        memo.setId("memo-1");
        memo.setCalendarId(calendarId);
        memo.setCategory(OvenEvent.CATEGORY_KEEP);
        memo.setLabelId(1L);
        memo.setTitle("Shopping list");
        memo.setAuthorType("user");
        memo.setStartTimezone("UTC");
        memo.setEndTimezone("UTC");
        memo.setStartAt(now);
        memo.setEndAt(now);
        memo.setCreatedAt(now);
        memo.setUpdatedAt(now);
        Models.ovenEvents().getDao().insert(memo);

        // Opened only after the insert, so the memo is already stored when the list first loads.
        Activity memos = AppLauncher.open(MemoListActivity.Companion.createIntent(app));
        // The visible texts form the failure message, showing what the screen held when the wait
        // gave up.
        assertTrue(AppLauncher.visibleTexts(memos).toString(),
                SignedIn.await(() -> AppLauncher.visibleTexts(memos).contains("Shopping list")));
    }
}
