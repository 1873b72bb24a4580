package suggestion

import org.threeten.bp.LocalDate
import works.jubilee.timetree.eventsuggestion.domain.EventSuggestion

/**
 * Event suggestions for a calendar on a day, made from its event history (implemented by
 * di/feature/eventsuggestions' EventSuggestionProvider; called by the home screen's handler and
 * navigator).
 */
interface EventSuggestionRepository {
    suspend fun fetchHistorySuggestions(calendarId: Long, forDate: LocalDate): List<EventSuggestion>
}
