/*
 * Gives history-based event suggestions for a calendar. It loads category 1 history on the
 * database dispatcher and falls back to default history when none exists. It then maps at most
 * MAX_SHOWN entries through EventHistoryToEventSuggestionMapper on the computation dispatcher.
 */
package works.jubilee.timetree.di.feature.eventsuggestions

import kotlinx.coroutines.withContext
import android.app.Application
import javax.inject.Inject
import javax.inject.Singleton
import suggestion.EventSuggestionRepository
import org.threeten.bp.LocalDate
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.eventsuggestion.domain.EventSuggestion
import works.jubilee.timetree.model.EventHistoryRepository
import works.jubilee.timetree.util.EventUrlHelper

@Singleton
internal class EventSuggestionProvider @Inject constructor(
    private val application: Application,
    private val eventHistoryModel: EventHistoryRepository,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val eventHistoryToEventSuggestionMapper: EventHistoryToEventSuggestionMapper,
) : EventSuggestionRepository {
    override suspend fun fetchHistorySuggestions(calendarId: Long, forDate: LocalDate): List<EventSuggestion> {
        // The with block brings the database and computation dispatchers into scope for the
        // withContext calls below.
        return with(appCoroutineDispatchers) {
            withContext(database) {
                eventHistoryModel.loadByCalendarIdAndCategory(calendarId, 1)
            }.ifEmpty {
                // No history for this calendar, so fall back to the default event history.
                EventUrlHelper.defaultEventHistory(application, calendarId)
            }.run {
                // The fallback list can be empty too, and then the result is an empty list with no
                // switch to the computation dispatcher.
                if (isEmpty()) {
                    emptyList()
                } else {
                    withContext(computation) {
                        // Taking before mapping keeps the loaded order and caps the work, so 80
                        // entries give 50 suggestions. Entries are mapped one after another, and
                        // each may suspend on its label lookup.
                        take(MAX_SHOWN).map { event ->
                            eventHistoryToEventSuggestionMapper(event, forDate)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val MAX_SHOWN = 50
    }
}
