/*
 * Builds a short random list of calendar suggestions and caches it along with the locale it was
 * built for. Existing calendars load on the database dispatcher, and the locale's recommendation
 * values are filtered on the computation dispatcher. Both cache fields are overwritten on each
 * rebuild.
 */
package works.jubilee.timetree.repository.calendarrecommend

import android.content.Context
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.db.getDisplayName
import works.jubilee.timetree.model.OvenCalendarModel

@Singleton
class CalendarRecommendRepository @Inject constructor(
    private val calendarModel: OvenCalendarModel,
    private val localeManager: LocaleManager,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) {

    companion object {
        /**
         * A user with 20 or more calendars gets no suggestions; with exactly 20, the size check
         * already returns the empty list.
         */
        private const val CALENDAR_LIMITATION = 20
        private const val CALENDAR_RECOMMEND_COUNT = 3
    }

    /**
     * This is written together with currentLocale, and it is reused only while that locale still
     * matches the manager's current one.
     */
    private var calendarRecommendListCache: List<CalendarRecommend>? = null
    private var currentLocale: Locale? = null

    /**
     * Returns up to [CALENDAR_RECOMMEND_COUNT] shuffled recommendations.
     * The list is cached until the locale changes or [refresh] is set.
     * Returns an empty list if the user has too many calendars.
     * Filters out recommendations whose title matches an existing calendar's name,
     * and once-only recommendations whose purpose type the user already has.
     */
    suspend fun getCalendarRecommendList(context: Context, refresh: Boolean): List<CalendarRecommend> {

        // A locale mismatch yields null here, so the list is rebuilt even when refresh is false.
        val cachedList = calendarRecommendListCache?.takeIf { currentLocale == localeManager.currentLocale }

        cachedList?.let {
            if (!refresh) {
                return it
            }
        }

        // An empty result from the calendar limit is cached too, so it stays until a refresh or a
        // locale change.
        val calendarRecommendList = buildCalendarRecommendList(context)
        calendarRecommendListCache = calendarRecommendList
        currentLocale = localeManager.currentLocale
        return calendarRecommendList
    }

    private suspend fun buildCalendarRecommendList(context: Context): List<CalendarRecommend> {
        val existingCalendars = withContext(appCoroutineDispatchers.database) {
            calendarModel.loadAll()
        }

        if (existingCalendars.size >= CALENDAR_LIMITATION) {
            return emptyList()
        }

        // With no existing calendars, every enabled recommendation passes, because each all check
        // on an empty list is true.
        return withContext(appCoroutineDispatchers.computation) {
            CalendarRecommend.values(localeManager)
                .filter { calendarRecommend ->
                    calendarRecommend.isEnabled &&
                        if (calendarRecommend.recommendOnlyOnce) {
                            // A once-only recommendation is dropped if any calendar already has
                            // the same purpose type.
                            existingCalendars.all { it.purposeType != calendarRecommend.purposeType }
                        } else {
                            true
                        } &&
                        existingCalendars.all { calendar ->
                            getDisplayName(calendar, context) != context.getString(calendarRecommend.titleStringRes)
                        }
                }
                .shuffled()
                .take(CALENDAR_RECOMMEND_COUNT)
        }
    }
}
