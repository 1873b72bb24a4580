package works.jubilee.timetree.constant

import org.threeten.bp.OffsetDateTime
import works.jubilee.timetree.application.AppManager

/** Whether the Today sheet has something the user has not seen. */
enum class BadgeType {
    None, NewArticles;

    companion object {
        /** [NewArticles] when a module's newest article is newer than the newest one shown before. */
        fun get(appManager: AppManager, lastUpdateTime: LastUpdateTime): BadgeType =
            if (lastUpdateTime.contents.any { it.lastUpdatedAt.isAfter(OffsetDateTime.parse(appManager.getTodayGenericArticleLastPublishedAt(it.type))) }) {
                NewArticles
            } else {
                None
            }
    }
}
