/*
 * Keeps two values per calendar in the birthday input preferences store: the ids of events already
 * processed and the time of the last processing run. Every read wraps the store's data flow in a
 * small Flow and FlowCollector pair that picks out that calendar's key, then takes only the first
 * emission. Ids are kept as one comma-joined string. Adding an id reads the whole list, merges the
 * id in and writes the whole list back. Clearing removes only the id list.
 */
package works.jubilee.timetree.birthdateinputsuggestion.data

import android.app.Application
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import org.threeten.bp.Instant

@Singleton
class ProcessedEventStore @Inject constructor(
    private val application: Application
) {
    companion object {
        /**
         * With %d, calendar 42 maps to the key "42_processed_event_ids".
         */
        private const val EVENT_IDS_KEY = "%d_processed_event_ids"
        /**
         * %s formats the Long the same way, so calendar 42 maps to "42_last_processed". The two
         * keys share the id prefix and differ only by suffix.
         */
        private const val LAST_PROCESSED_KEY = "%s_last_processed"

        private fun processedEventIdsKey(calendarId: Long): Preferences.Key<String> {
            return stringPreferencesKey(EVENT_IDS_KEY.format(calendarId))
        }

        private fun lastProcessedKey(calendarId: Long): Preferences.Key<Long> {
            return longPreferencesKey(LAST_PROCESSED_KEY.format(calendarId))
        }
    }

    /**
     * Holds no state. Each Preferences snapshot from the source is turned into this calendar's
     * value by the collector it delegates to.
     */
    private class LastProcessedFlow(
        private val source: Flow<Preferences>,
        private val calendarId: Long
    ) : Flow<Long> {
        override suspend fun collect(collector: FlowCollector<Long>) {
            source.collect(LastProcessedFlowCollector(collector, calendarId))
        }
    }

    private class ProcessedIdsFlow(
        private val source: Flow<Preferences>,
        private val calendarId: Long
    ) : Flow<List<String>?> {
        override suspend fun collect(collector: FlowCollector<List<String>?>) {
            source.collect(ProcessedIdsFlowCollector(collector, calendarId))
        }
    }

    // Emits the stored epoch millis, or 0 when nothing has been stored yet.
    private class LastProcessedFlowCollector(
        private val collector: FlowCollector<Long>,
        private val calendarId: Long
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key yields 0L, which lastProcessedForCalendar turns into the epoch
            // instant.
            collector.emit(value[lastProcessedKey(calendarId)] ?: 0L)
        }
    }

    // Event ids are stored as a single comma-separated string.
    private class ProcessedIdsFlowCollector(
        private val collector: FlowCollector<List<String>?>,
        private val calendarId: Long
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // An empty string maps to null rather than [""], because splitting "" on ',' gives one
            // empty element. For example, "a,b" gives [a, b].
            collector.emit(value[processedEventIdsKey(calendarId)]
                ?.takeIf { it.isNotEmpty() }
                ?.split(','))
        }
    }

    suspend fun addProcessedEventIdsForCalendar(
        calendarId: Long,
        eventId: String
    ) {
        // toMutableSet keeps insertion order and drops duplicates. Adding an id already present
        // rewrites the same list, and a new id goes last.
        processedEventIdsForCalendar(calendarId)
            .toMutableSet()
            .apply { add(eventId) }
            .let { replaceProcessedEventIdsForCalendar(calendarId, it.toList()) }
    }

    /**
     * The last-processed timestamp for this calendar is left in place.
     */
    suspend fun clearProcessedEventsForCalendar(calendarId: Long) {
        application.birthdayInputdataStore
            .edit {
                it.remove(processedEventIdsKey(calendarId))
            }
    }

    /**
     * first() reads the current snapshot once and stops collecting.
     */
    suspend fun lastProcessedForCalendar(calendarId: Long): Instant =
        Instant.ofEpochMilli(
            application.birthdayInputdataStore.data
                .let { LastProcessedFlow(it, calendarId) }
                .first()
        )

    /**
     * orEmpty turns the null for an absent or empty entry into an empty list.
     */
    suspend fun processedEventIdsForCalendar(calendarId: Long): List<String> =
        application.birthdayInputdataStore.data
            .let { ProcessedIdsFlow(it, calendarId) }
            .first().orEmpty()

    suspend fun replaceProcessedEventIdsForCalendar(
        calendarId: Long,
        eventIds: List<String>
    ) {
        application.birthdayInputdataStore
            .edit {
                // An empty eventIds list is stored as "", which processedEventIdsForCalendar reads
                // back as no ids.
                it.set(
                    processedEventIdsKey(calendarId),
                    eventIds.joinToString(",")
                )
            }
    }

    suspend fun setLastProcessed(calendarId: Long, lastProcessed: Instant) {
        application.birthdayInputdataStore
            .edit {
                // The value is stored as epoch millis, so any sub-millisecond part of the Instant
                // is dropped.
                it.set(lastProcessedKey(calendarId), lastProcessed.toEpochMilli())
            }
    }

}
