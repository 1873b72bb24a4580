/*
 * Builds event suggestions for a calendar from its stored event history. Histories load on the
 * database dispatcher, and when that returns null or an empty list, EventFactory's defaults for
 * the calendar are used instead. The first fifty are then mapped to suggestions for the requested
 * date on the computation dispatcher.
 */
package works.jubilee.timetree.di.feature.eventsuggestions

import android.app.Application
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.eventsuggestion.domain.EventSuggestion
import works.jubilee.timetree.model.EventHistoryModel
import works.jubilee.timetree.util.EventFactory
import suggestion.EventSuggestionRepository

@Singleton
class HistorySuggestionRepository @Inject internal constructor(
    private val application: Application,
    private val eventHistoryModel: EventHistoryModel,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val eventHistoryToEventSuggestionMapper: EventHistoryToEventSuggestionMapper
) : EventSuggestionRepository {
    override suspend fun fetchHistorySuggestions(
        calendarId: Long,
        forDate: LocalDate
    ): List<EventSuggestion> {
        val eventHistories = withContext(appCoroutineDispatchers.database) {
            eventHistoryModel.loadByCalendarIdAndCategory(calendarId, 1)
        }?.takeIf { it.isNotEmpty() }
            ?: EventFactory.defaultEventHistory(application, calendarId)

        // The fallback list can itself be empty, so this returns early before switching
        // dispatchers.
        if (eventHistories.isEmpty()) {
            return emptyList()
        }

        return withContext(appCoroutineDispatchers.computation) {
            // take keeps loaded order and caps the count, so 80 histories give 50 suggestions and
            // 10 give 10.
            eventHistories.take(MAX_SHOWN)
                .map {
                    eventHistoryToEventSuggestionMapper(
                        event = it,
                        forDate = forDate
                    )
                }
        }
    }

    companion object {
        private const val MAX_SHOWN = 50
    }
}
