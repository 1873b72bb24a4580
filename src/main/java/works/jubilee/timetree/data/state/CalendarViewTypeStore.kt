package works.jubilee.timetree.data.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.datetime.DateTimeProvider
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Class to save/retrieve calendar view type in SharedPreferences.
 *
 * The view type is saved for each calendar. When setting a new view type, the [flow](Flow&lt;[CalendarViewType]) that acquires the view type provides new values.
 *
 */
@Singleton
class CalendarViewTypeStore @Inject constructor(
    private val currentTimeProvider: DateTimeProvider,
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>
) {

    /**
     * Preferences are resolved on first get or set, not at construction.
     */
    private val sharedPreferencesHelper by sharedPreferencesHelperProvider.lazy()

    /**
     * This holds a change stamp, not data. A set in the same millisecond as the previous one is
     * not re-emitted, because StateFlow skips equal values.
     */
    private val updateFlow = MutableStateFlow(0L)

    /**
     * The stamp is shared, so a set for any calendar makes every calendar's flow re-read.
     */
    fun flow(calendarId: Long): Flow<CalendarViewType> = updateFlow.map { get(calendarId) }

    fun get(calendarId: Long): CalendarViewType {
        val id = if (calendarId == -30L) {
            // This calendar id always uses the monthly view
            CalendarViewType.MONTHLY.id
        } else {
            // The key for id 42 is "last_used_calendar_view_type:42". If nothing is stored, it
            // falls back to MONTHLY.
            sharedPreferencesHelper.getInt(
                String.format("last_used_calendar_view_type:%s", calendarId),
                CalendarViewType.MONTHLY.id
            )
        }
        return CalendarViewType.get(id)
    }

    /**
     * A value stored for -30 is written but never read back by get.
     */
    operator fun set(calendarId: Long, calendarType: CalendarViewType) {
        sharedPreferencesHelper.apply(
            String.format("last_used_calendar_view_type:%s", calendarId),
            calendarType.id
        )
        updateFlow.value = currentTimeProvider.get().toEpochMilli()
    }
}
