/*
 * Decides whether a stored event looks like a birthday entry that should get a birthdate
 * suggestion. An event qualifies only if its title contains the lookup word, does not end with any
 * excluded keyword, is not flagged as a child, and has no user comment.
 */
package works.jubilee.timetree.di.feature.birthdateinputsuggestion

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.model.EventActivityModel

@Singleton
class BirthdayInputMatcher @Inject constructor(
  private val ovenEventActivityModel: EventActivityModel,
  private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : suspend (OvenEvent) -> Boolean {

  /**
   * `all` stops at the first false, so the comment lookup runs only for events that pass the three
   * cheaper checks.
   */
  private val matchingConditions = listOf<(OvenEvent) -> Boolean>(
    { event -> event.title.contains(LOOKUP_WORD) },
    { event -> EXCLUDED_KEYWORDS.none { event.title.endsWith(it) } },
    { event -> !event.isChild },
    { event -> !ovenEventActivityModel.existUserCommentByEventId(event.id) },
  )

  /**
   * The whole check runs on the database dispatcher, because the last condition queries the
   * activity model.
   */
  override suspend operator fun invoke(event: OvenEvent): Boolean = withContext(appCoroutineDispatchers.database) {
    matchingConditions.all { matchesCondition -> matchesCondition(event) }
  }

  companion object {
    private const val LOOKUP_WORD = "誕生日"
    /**
     * These are compared with endsWith, so a keyword that appears only in the middle of a title
     * does not exclude the event.
     */
    private val EXCLUDED_KEYWORDS = listOf(
      "会",
      "パーティ",
      "パーティー",
      "天皇誕生日",
    )
  }
}
