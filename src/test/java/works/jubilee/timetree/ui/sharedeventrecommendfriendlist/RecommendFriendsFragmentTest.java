/*
 * Stores another member of a new calendar straight into the local member table, where the friend
 * list picks it up as a recommendation. It waits for the see-all link and clicks it. It then
 * expects the recommendations fragment in the root container with the member's name shown.
 */
package works.jubilee.timetree.ui.sharedeventrecommendfriendlist;

import static org.junit.Assert.assertTrue;

import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.MigrationOpenHelper;
import works.jubilee.timetree.ui.sharedeventfriendlist.FriendListActivity;

/** The friend list's "see all" of its recommendations opens the recommended users. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class RecommendFriendsFragmentTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void seeAllOpensTheRecommendedUsers() throws Exception {
        SignedIn.home();
        // The new calendar's id ties the stored member to a calendar of the user's.
        long calendarId = SignedIn.calendar("Choir");
        // Another member of the user's calendar, no friend yet, as the calendar's member sync stores one: a recommendation.
        long now = System.currentTimeMillis();
        // A member record shaped like the server's member JSON, with timestamps set to now.
        CalendarUser member = new CalendarUser(new JSONObject().put("id", 4343).put("name", "Sam Marlowe").put("badge_type", 0)
                .put("badge", "").put("calendar_profile", false).put("updated_at", now).put("created_at", now)
                .put("last_accessed_at", now), calendarId);
        // insertOrReplace overwrites a row with the same id instead of failing on it.
        MigrationOpenHelper.getInstance().getDaoSession().getCalendarUserDao().insertOrReplace(member);

        FriendListActivity list = (FriendListActivity) AppLauncher.open(FriendListActivity.newIntent(RuntimeEnvironment.getApplication()));
        // The see-all link appears only once recommendations load, hence the wait before the
        // click.
        assertTrue(AppLauncher.visibleTexts(list).toString(), SignedIn.await(() -> list.findViewById(R.id.recommend_list_see_all) != null));
        list.findViewById(R.id.recommend_list_see_all).performClick();
        // Both conditions together prove that the fragment was swapped in and that it lists the
        // stored member.
        assertTrue(AppLauncher.visibleTexts(list).toString(), SignedIn.await(() ->
                list.getSupportFragmentManager().findFragmentById(R.id.root_container) instanceof RecommendFriendsFragment
                        && AppLauncher.visibleTexts(list).contains("Sam Marlowe")));
    }
}
