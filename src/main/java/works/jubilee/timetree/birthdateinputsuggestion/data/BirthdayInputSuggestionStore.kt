package works.jubilee.timetree.birthdateinputsuggestion.data

import android.app.Application
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.Instant
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import works.jubilee.timetree.core.datastore.VersionedDataStore

@Singleton
class BirthdayInputSuggestionStore @Inject constructor(application: Application) :
    VersionedDataStore(application, name = "birthday_input_suggestion", version = 1) {

    companion object {
        /**
         * Keys are per calendar. For calendar 42 these give "42_processed_event_ids" and
         * "42_last_processed".
         */
        private const val EVENT_IDS_KEY = "%d_processed_event_ids"
        private const val LAST_PROCESSED_KEY = "%s_last_processed"

        private fun eventIdsKey(calendarId: Long) = stringPreferencesKey(EVENT_IDS_KEY.format(calendarId))

        /**
         * A calendar with no stored time reads back as epoch millisecond 0 through the 0L default.
         */
        private fun lastProcessedKey(calendarId: Long) = longPreferencesKey(LAST_PROCESSED_KEY.format(calendarId))
    }

    /**
     * Returns the processed event IDs for the specified calendar.
     *
     * @param calendarId The calendar ID to retrieve processed event IDs for.
     * @return A list of event IDs that have been processed for the calendar.
     */
    suspend fun processedEventIdsForCalendar(calendarId: Long): List<String> =
        getValueOrDefault(eventIdsKey(calendarId), "").split(',').filter { it.isNotEmpty() }

    /**
     * Clears all processed event IDs for the specified calendar.
     *
     * @param calendarId The calendar ID whose processed event IDs should be cleared.
     */
    suspend fun clearProcessedEventsForCalendar(calendarId: Long) {
        // After removal, reads fall back to the empty-string default, which yields an empty list.
        removeKey(eventIdsKey(calendarId))
    }

    /**
     * Adds an event ID to the list of processed events for the specified calendar.
     *
     * @param calendarId The calendar ID to add the processed event for.
     * @param eventId The event ID to add to the processed events list.
     */
    suspend fun addProcessedEventIdsForCalendar(calendarId: Long, eventId: String) {
        // Going through a set drops a repeated eventId and keeps the existing order, so re-adding
        // an ID stores the same string.
        val currentProcessed = processedEventIdsForCalendar(calendarId).toMutableSet()
        currentProcessed.add(eventId)
        replaceProcessedEventIdsForCalendar(calendarId, currentProcessed.toList())
    }

    /**
     * Returns the last time processed events for the specified calendar.
     *
     * @param calendarId The calendar ID to check the last processed time for.
     * @return The last processed time as an [Instant].
     */
    suspend fun lastProcessedForCalendar(calendarId: Long): Instant =
        Instant.ofEpochMilli(getValueOrDefault(lastProcessedKey(calendarId), 0L))

    /**
     * Sets the last processed time for the specified calendar.
     *
     * @param calendarId The calendar ID to set the last processed time for.
     * @param lastProcessed The last processed time to set, as an [Instant].
     */
    suspend fun setLastProcessed(calendarId: Long, lastProcessed: Instant) {
        setValue(lastProcessedKey(calendarId), lastProcessed.toEpochMilli())
    }

    /**
     * IDs are stored as one comma-joined string, so ["a", "b"] becomes "a,b". IDs must not contain
     * ',', since reads split on it.
     */
    private suspend fun replaceProcessedEventIdsForCalendar(calendarId: Long, eventIds: List<String>) {
        setValue(eventIdsKey(calendarId), eventIds.joinToString(","))
    }

    override suspend fun migrate(oldVersion: Int, newVersion: Int) {
        // No migration needed.
    }
}
