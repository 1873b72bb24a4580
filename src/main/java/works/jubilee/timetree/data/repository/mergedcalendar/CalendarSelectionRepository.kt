/*
 * Keeps one on/off flag per calendar in shared preferences and signals changes through a timestamp
 * flow. Each key is the base key formatted with the calendar id, and get falls back to
 * defaultEnabled when nothing is stored. On construction, a migration runs in the application
 * scope and turns an old JSON array of enabled ids into per-calendar flags through set, so
 * migrated writes also update updateFlow.
 */
package works.jubilee.timetree.data.repository.mergedcalendar

import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONArray
import works.jubilee.timetree.core.datetime.DateTimeProvider
import app.prefs.SharedPreferencesHelper

class CalendarSelectionRepository(
    private val baseSharedPreferencesKey: String,
    private val oldSharedPreferencesKeyForMigration: String,
    private val defaultEnabled: Boolean,
    private val getAllCalendarIdsForMigration: suspend () -> List<Long>,
    private val applicationScope: CoroutineScope,
    private val currentTimeProvider: DateTimeProvider,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
) {
    /**
     * Holds the epoch milliseconds of construction or of the last set, so collectors can treat a
     * new value as a cue to reload selections.
     */
    private val _updateFlow = MutableStateFlow(currentTimeProvider.get().toEpochMilli())
    val updateFlow: StateFlow<Long> = _updateFlow

    init {
        // The migration runs asynchronously, so a get issued before it finishes still returns
        // defaultEnabled for calendars it would change.
        applicationScope.launch {
            migrateLegacyPreferences()
        }
    }

    private suspend fun migrateLegacyPreferences() {
        val oldPrefsJson =
            sharedPreferencesHelper.getString(oldSharedPreferencesKeyForMigration, null)
                ?: return
        val enabledIds = try {
            val jsonArray = JSONArray(oldPrefsJson)
            (0 until jsonArray.length()).map { index -> jsonArray.getLong(index) }
        } catch (e: CancellationException) {
            // キャンセルは逃がす
            throw e
        } catch (e: Exception) {
            // An old value that cannot be parsed is discarded rather than retried, and the
            // per-calendar flags stay as they were.
            sharedPreferencesHelper.remove(oldSharedPreferencesKeyForMigration)
            return
        }
        // Every known calendar gets an explicit flag: ids in the old array become true and all
        // others false, e.g. old [1, 3] with calendars 1, 2, 3 stores true, false, true.
        getAllCalendarIdsForMigration().forEach {
            set(it, enabledIds.contains(it))
        }
        // Removing the old key makes the early return above fire on later launches, so the
        // migration runs once.
        sharedPreferencesHelper.remove(oldSharedPreferencesKeyForMigration)
    }

    fun get(calendarId: Long): Boolean = sharedPreferencesHelper.getBoolean(
        String.format(Locale.US, baseSharedPreferencesKey, calendarId),
        defaultEnabled,
    )

    fun set(calendarId: Long, enabled: Boolean) {
        sharedPreferencesHelper.apply(
            String.format(Locale.US, baseSharedPreferencesKey, calendarId),
            enabled,
        )
        _updateFlow.value = currentTimeProvider.get().toEpochMilli()
    }

    interface CalendarSelectionFactory {
        fun create(
            baseSharedPreferencesKey: String,
            oldSharedPreferencesKeyForMigration: String,
            defaultEnabled: Boolean,
            getAllCalendarIdsForMigration: suspend () -> List<Long>,
        ): CalendarSelectionRepository

        companion object {
            const val BASE_SHARED_PREFERENCE_KEY = "base_shared_preferences_key"
            const val OLD_SHARED_PREFERENCE_KEY = "old_shared_preferences_key"
        }
    }
}
