package works.jubilee.timetree.ui.todayarticles

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import io.reactivex.Completable
import javax.inject.Inject
import works.jubilee.timetree.constant.Article

/** Logs a tap on an article of a list; itemType names the list ("list_" and its module's type). */
class StoreTodayArticlesClickLogsCommand @Inject constructor(
    private val eventLogger: EventLogger,
) {
    operator fun invoke(itemType: String, article: Article): Completable = Completable.fromAction {
        eventLogger.logEvent(AnalyticsEvent.ArticleClickEvent(article.title.take(100), article.id, itemType))
    }
}
