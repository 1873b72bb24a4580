/*
 * Signs in, opens the update notice screen and checks its review request text. It then clicks the
 * review button and checks two things: the next started intent's data string contains the app's
 * package name, and the review status read through the application's Hilt entry point is 1.
 */
package works.jubilee.timetree.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import appserver.ApiStubServer;
import dagger.hilt.android.EntryPointAccessors;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;

/**
 * The update notice asks for a store review; its review button opens the app's store page
 * and records the review as done, so the review request is not asked again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class UpdateNoticeActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void reviewOpensTheStorePageAndRecordsTheReview() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        Activity notice = AppLauncher.open(new Intent(app, UpdateNoticeActivity.class));
        assertTrue(AppLauncher.visibleTexts(notice).toString(),
                AppLauncher.visibleTexts(notice).toString().contains("please leave a review in the store"));

        // Empties the started-intent queue so the intent read after the click is the one the
        // review button started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens that the sign-up started
        }
        notice.findViewById(R.id.review).performClick();
        Intent store = AppLauncher.nextStarted(app);
        // The intent is the failure message; the null check turns a missing intent into a failed
        // assertion rather than a NullPointerException.
        assertTrue(String.valueOf(store), store != null && store.getDataString().contains(app.getPackageName()));
        // The status is read only after the click, so it reflects what the click recorded.
        assertEquals(1, EntryPointAccessors.fromApplication(app, AppManager.ReviewStateEntryPoint.class)
                .reviewState().getReviewStatus());
    }
}
