/*
 * Stores photo-suggestion settings in a versioned preferences DataStore named "pic_suggest". Each
 * calendar has its own enabled flag and its own birthday suggested date, under keys that end with
 * the calendar id. One global flag records whether permission was requested for an event. Reads
 * come back either as Flows or as suspend lookups with defaults. The date is written as
 * LocalDate's ISO-8601 string and parsed back by a wrapping Flow.
 */
package works.jubilee.timetree.features.album.data

import android.app.Application
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.threeten.bp.LocalDate
import works.jubilee.timetree.core.datastore.VersionedDataStore

@Singleton
class EventPicSuggestStore @Inject constructor(
    application: Application,
) : VersionedDataStore(
    application,
    "pic_suggest",
    version = 1
) {
    // Parses the stored date strings, passing missing values through as null.
    private class SuggestedDateFlow(private val flow: Flow<String?>) : Flow<LocalDate?> {
        /**
         * Converts each raw string to a LocalDate before passing it on. A stored string that
         * LocalDate.parse cannot read throws during collection instead of emitting.
         */
        private class SuggestedDateCollector(
            private val collector: FlowCollector<LocalDate?>
        ) : FlowCollector<String?> {
            override suspend fun emit(value: String?) {
                collector.emit(value?.let { LocalDate.parse(it) })
            }
        }

        /**
         * Every collect wraps the downstream collector, so parsing happens lazily, once per
         * upstream emission.
         */
        override suspend fun collect(collector: FlowCollector<LocalDate?>) {
            flow.collect(SuggestedDateCollector(collector))
        }
    }

    override suspend fun migrate(oldVersion: Int, newVersion: Int) {
    }

    /**
     * Defaults to true for a calendar with no stored value, so suggestions stay on until they are
     * explicitly disabled.
     */
    fun getEventPicSuggestEnabledFlow(calendarId: Long): Flow<Boolean> {
        return observeWithDefault(
            eventPicSuggestEnabledKey(calendarId),
            true
        )
    }

    /**
     * Reads false until setPermissionRequestedForEvent(true) is stored. The flag is shared across
     * all calendars.
     */
    suspend fun getPermissionRequestedForEvent(): Boolean {
        return getValueOrDefault(permissionRequestedForEventKey, false)
    }

    /**
     * Emits null while nothing is stored for the calendar. For example, calendar 42 reads the key
     * "suggested_date_for_birthday:42".
     */
    fun getSuggestedDateForBirthdayFlow(calendarId: Long): Flow<LocalDate?> {
        return SuggestedDateFlow(observe(suggestedDateForBirthdayKey(calendarId)))
    }

    suspend fun setEventPicSuggestEnabled(
        calendarId: Long,
        isPicSuggestEnabled: Boolean
    ) {
        setValue(
            eventPicSuggestEnabledKey(calendarId),
            isPicSuggestEnabled
        )
    }

    suspend fun setPermissionRequestedForEvent(requested: Boolean) {
        setValue(
            permissionRequestedForEventKey,
            requested
        )
    }

    /**
     * Written with toString and read back with LocalDate.parse, so both formats must stay compatible.
     */
    suspend fun setSuggestedDateForBirthday(calendarId: Long, suggestedDate: LocalDate) {
        setValue(
            suggestedDateForBirthdayKey(calendarId),
            suggestedDate.toString()
        )
    }

    companion object {
        private val permissionRequestedForEventKey = booleanPreferencesKey("permission_requested_for_event")

        /**
         * Puts the calendar id into the key name, so id 7 gives "event_pic_suggest_enabled:7" and
         * each calendar's flag is stored separately.
         */
        private fun eventPicSuggestEnabledKey(calendarId: Long): Preferences.Key<Boolean> {
            return booleanPreferencesKey("event_pic_suggest_enabled:$calendarId")
        }

        private fun suggestedDateForBirthdayKey(calendarId: Long): Preferences.Key<String> {
            return stringPreferencesKey("suggested_date_for_birthday:$calendarId")
        }
    }
}
