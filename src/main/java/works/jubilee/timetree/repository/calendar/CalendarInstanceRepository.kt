/*
 * Loads one month of events for a calendar and returns them sorted by the comparator of
 * CalendarMonthlyEvent. The Rx path hands off to the injected implementation, and the suspend path
 * also merges in official-calendar events. Both paths record any failure to Crashlytics, log it
 * through Timber, and then yield no events instead of an error.
 */
package works.jubilee.timetree.repository.calendar

import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull
import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import timber.log.Timber
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.coroutines.parallelFlatMap
import works.jubilee.timetree.core.datetime.toMonthlyRange
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.cyranix.usecase.mergedofficialcalendar.FlowMergedCyraNixIdsUseCase
import works.jubilee.timetree.domain.tortanor.usecase.OfficialEventsForMonthUseCase
import works.jubilee.timetree.repository.event.EventFilter

@Singleton
class CalendarInstanceRepository @Inject constructor(
    private val context: Context,
    private val getEventsAsMonthlyCalendarEvents: CalendarInstanceRepositoryImpl,
    private val getOfficialCalendarsEventsUseCase: OfficialEventsForMonthUseCase,
    private val flowMergedCyraNixIdsUseCase: FlowMergedCyraNixIdsUseCase,
    private val userSettingManager: UserSettingRepository,
    private val systemDefaultZoneId: Provider<ZoneId>,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) {
    /**
     * Both load paths call this just before they drop the failure, so these records are the only
     * trace an error leaves.
     */
    private fun Throwable.recordAndLogError() {
        firebaseCrashlytics.recordException(this)
        Timber.e(this)
    }

    /**
     * A failed upstream is recorded and then swapped for an empty Observable, so subscribers see a
     * normal completion, possibly after some events, and never onError. sorted buffers every item
     * until upstream completes and only then emits them in order.
     */
    fun loadInstances(calendarId: Long, monthPosition: Int, includeMemorialDay: Boolean = true, eventFilter: EventFilter? = null, withRepetitions: Boolean = false): Observable<CalendarMonthlyEvent> {
        return getEventsAsMonthlyCalendarEvents
            .loadInstances(calendarId, monthPosition, includeMemorialDay, eventFilter, withRepetitions)
            .doOnError { it.recordAndLogError() }
            .onErrorResumeNext(Observable.empty())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .sorted(CalendarMonthlyEvent.comparator())
    }

    suspend fun loadInstancesAsync(
        calendarId: Long,
        monthPosition: Int,
        eventFilter: EventFilter? = null
    ): List<CalendarMonthlyEvent> = supervisorScope {
        // Inside supervisorScope, a failure in either async does not cancel the scope and is rethrown at
        // await, where the catch below handles it.
        try {
            val events = async {
                // Memorial days are always included and repetitions always left out here, unlike
                // the Rx path, where both are caller options.
                getEventsAsMonthlyCalendarEvents.loadInstancesAsync(
                    calendarId = calendarId,
                    monthPosition = monthPosition,
                    includeMemorialDay = true,
                    eventFilter = eventFilter,
                    withRepetitions = false
                )
            }

            val officialEvents = async {
                withContext(appCoroutineDispatchers.computation) {
                    // Official events are only loaded for calendar id -20.
                    if (calendarId != -20L) listOf()
                    else {
                        val cyraNixIds =
                            withContext(appCoroutineDispatchers.disk) {
                                // Takes only the first emission of the merged-id flow, on the disk
                                // dispatcher. If the flow completes without emitting, firstOrNull
                                // gives null and orEmpty turns it into an empty list.
                                flowMergedCyraNixIdsUseCase().firstOrNull().orEmpty()
                            }
                        val systemDefaultZoneId = systemDefaultZoneId.get()
                        // monthPosition counts months from 1970-01, and adding 15 days lands
                        // mid-month. For example, position 0 gives 1970-01-16 and position 1 gives
                        // 1970-02-16.
                        val today = LocalDate.ofEpochDay(0)
                            .plusMonths(monthPosition.toLong())
                            .plusDays(15)
                        // The range comes from that mid-month day, the system zone and the user's
                        // first day of week. Its first and last values bound the items built
                        // below.
                        val monthlyRange =
                            today
                                .toEpochDay()
                                .toMonthlyRange(
                                    zoneId = systemDefaultZoneId,
                                    userSettingManager.firstDayOfWeek
                                )
                        // Each official event returned for the month is expanded into calendar
                        // items, and the per-event lists are flattened into one list.
                        getOfficialCalendarsEventsUseCase.execute(
                            cyraNixIds = cyraNixIds,
                            epochMonth = monthPosition.toLong()
                        ).parallelFlatMap {
                            CalendarMonthlyEvent.createCalendarItems(
                                context,
                                it.cyraNixId,
                                it,
                                monthlyRange.first,
                                monthlyRange.last
                            )
                        }
                    }
                }
            }
            // If either async failed, await rethrows its exception here and the catch below
            // handles it.
            withContext(appCoroutineDispatchers.computation) {
                (events.await() + officialEvents.await()).sortedWith(
                    CalendarMonthlyEvent.comparator()
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation of the caller still propagates instead of being logged and
            // turned into an empty result.
            throw e
        } catch (e: Exception) {
            e.recordAndLogError()
            // A failure in either source discards both result lists, so the caller gets nothing
            // for the month.
            listOf()
        }
    }
}
