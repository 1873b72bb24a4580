/*
 * Checks the recent articles screen for one module. The stub server holds three generic_cinema
 * articles with different time windows and one generic_travel article. The screen is opened for
 * generic_cinema and a calendar. It must show the module title and the two articles that have
 * already started, newer first. It must leave out the one that starts in the future and the other
 * module's article. The list loads asynchronously, so the test polls for the expected texts before
 * comparing positions.
 */
package works.jubilee.timetree.ui.todayarticles;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import appserver.ApiStubServer;
import java.time.OffsetDateTime;
import java.util.List;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The recent articles of a Today articles module, opened for a calendar, list the module's
 * title and the articles that the media server has published by today, newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class TodayRecentArticleListActivityTest {

    @After
    public void stopServer() {
        // Stops the stub server after each test.
        ApiStubServer.stop();
    }

    @Test
    public void listsTheModulesPublishedArticlesNewestFirst() throws Exception {
        SignedIn.home();
        long calendarId = SignedIn.calendar("Family");
        OffsetDateTime now = OffsetDateTime.now();
        // Started three days ago and ended yesterday. It is already published, so it is expected
        // in the list even though its window is over.
        ApiStubServer.addTodayArticle("generic_cinema", "Cinema", "Older film", "Film Daily",
                "https://news.example/older", now.minusDays(3).toString(), now.minusDays(1).toString());
        ApiStubServer.addTodayArticle("generic_cinema", "Cinema", "New film", "Film Daily",
                "https://news.example/new", now.minusMinutes(5).toString(), now.plusDays(2).toString());
        // Starts in two days, so it is not published yet and must not show.
        ApiStubServer.addTodayArticle("generic_cinema", "Cinema", "Coming film", "Film Daily",
                "https://news.example/coming", now.plusDays(2).toString(), now.plusDays(4).toString());
        // Current, but in another module, so it must not show on the generic_cinema screen.
        ApiStubServer.addTodayArticle("generic_travel", "Travel", "A trip", "Trips",
                "https://news.example/trip", now.minusDays(1).toString(), now.plusDays(1).toString());

        Activity screen = AppLauncher.open(TodayRecentArticleListActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), "generic_cinema", calendarId));

        // The wait ends only when the title and both published articles are visible together. On
        // failure, the message lists the visible texts.
        assertTrue(AppLauncher.visibleTexts(screen).toString(), SignedIn.await(() ->
                AppLauncher.visibleTexts(screen).containsAll(List.of("Cinema", "New film", "Older film"))));
        List<String> texts = AppLauncher.visibleTexts(screen);
        // New film started five minutes ago and Older film three days ago, so New film must come
        // first.
        assertTrue(texts.toString(), texts.indexOf("New film") < texts.indexOf("Older film"));
        assertFalse(texts.toString(), texts.contains("Coming film") || texts.contains("A trip"));
    }
}
