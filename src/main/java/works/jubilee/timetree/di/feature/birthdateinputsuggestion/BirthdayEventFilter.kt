/*
 * Decides whether an event looks like a birthday entry by requiring every predicate in
 * matchingConditions to hold, checked on the database dispatcher. Callers use the instance
 * directly as a suspend predicate over an event.
 */
package works.jubilee.timetree.di.feature.birthdateinputsuggestion

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.model.EventActivityRepository

@Singleton
class BirthdayEventFilter @Inject constructor(
    private val ovenEventActivityModel: EventActivityRepository,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : suspend (OvenEvent) -> Boolean {

    /**
     * Order matters: all() stops at the first false, so the repository lookup in hasNoUserComment
     * runs only for events that passed the title and child checks.
     */
    private val matchingConditions = listOf<(OvenEvent) -> Boolean>(
        ::matchesBirthdayTitle,
        ::notExcludedSuffix,
        ::isNotChildEvent,
        ::hasNoUserComment,
    )

    private fun matchesBirthdayTitle(event: OvenEvent): Boolean {
        return event.title.contains(LOOKUP_WORD)
    }

    private fun notExcludedSuffix(event: OvenEvent): Boolean {
        // The last excluded keyword contains LOOKUP_WORD itself, so a title ending with it passes
        // matchesBirthdayTitle but is rejected here.
        return EXCLUDED_KEYWORDS.none { keyword -> event.title.endsWith(keyword) }
    }

    private fun isNotChildEvent(event: OvenEvent): Boolean {
        return !event.isChild
    }

    private fun hasNoUserComment(event: OvenEvent): Boolean {
        return !ovenEventActivityModel.existUserCommentByEventId(event.id)
    }

    override suspend fun invoke(event: OvenEvent): Boolean {
        return withContext(appCoroutineDispatchers.database) {
            matchingConditions.all { predicate -> predicate(event) }
        }
    }

    companion object {
        private const val LOOKUP_WORD = "誕生日"
        private val EXCLUDED_KEYWORDS = listOf("会", "パーティ", "パーティー", "天皇誕生日")
    }
}
