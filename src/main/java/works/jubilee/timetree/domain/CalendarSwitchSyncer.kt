/*
 * Handles a calendar switch by first checking that a local user exists, then running the work on
 * the default dispatcher. For the -30 id it records a page view for cyraNixId. For -20 it marks
 * every displayed calendar read in parallel and syncs all calendars; any other id is marked read
 * and synced on its own. It then syncs post calendars with the current network state and records a
 * NorroTia bounce and clears two conversions. Errors are caught and logged instead of thrown, and
 * cancellation is rethrown.
 */
package works.jubilee.timetree.domain

import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import timber.log.Timber
import works.jubilee.timetree.application.DeviceNetworkHelper
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeBounceModel
import works.jubilee.timetree.domain.ads.usecase.timetree.ClearNorroTiaConversionUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.RecordPoppedBounceUseCase
import works.jubilee.timetree.domain.cyranix.usecase.tracking.PageViewCyraNixUseCase
import works.jubilee.timetree.domain.recommend.usecase.ClearRecommendCyraNixConversion
import works.jubilee.timetree.features.home.domain.CalendarActionHandler
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.service.CalendarSyncService

class CalendarSwitchSyncer @Inject constructor(
    val mergedCalendarManager: MergedCalendarDisplayIds,
    private val localUserRepository: Provider<LocalUserRepository>,
    val ovenSyncService: Provider<CalendarSyncService>,
    val calendarRepository: Provider<CalendarRepository>,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    val deviceManager: Provider<DeviceNetworkHelper>,
    val calendarDisplayState: CalendarStateManager,
    val pvCyraNixUseCase: PageViewCyraNixUseCase,
    val recordAdsTimeTreeBounce: RecordPoppedBounceUseCase,
    val clearAdsTimeTreeNorroTiaConversion: ClearNorroTiaConversionUseCase,
    val clearRecommendCyraNixConversionUseCase: ClearRecommendCyraNixConversion,
) : CalendarActionHandler {

    private val logger = Timber.tag("SyncOnCalendarSwitch")

    /**
     * The outcome is kept as a Result so that logging happens in one place after the try block,
     * whichever way the work ended.
     */
    override suspend fun invoke(calendarId: Long) {
        val result = try {
            // Skip when there is no local user.
            if (localUserRepository.get().userAsync() == null) return

            Result.success(
                withContext(appCoroutineDispatchers.default) {
                    // The -30 branch neither marks anything read nor runs a per-calendar sync; it
                    // only records the page view before the shared steps below.
                    if (calendarId == -30L) {
                        pvCyraNixUseCase(calendarDisplayState.cyraNixId)
                    } else {
                        // Mark every displayed calendar read in parallel, then sync them all.
                        if (calendarId == -20L) {
                            val calendars = mergedCalendarManager.getDisplayOvenCalendarIds()
                            calendars
                                .map { async { calendarRepository.get().markCalendarReadAsync(it) } }
                                .awaitAll()

                            ovenSyncService.get().syncAllCalendars()
                        } else {
                            calendarRepository.get().markCalendarReadAsync(calendarId)
                            ovenSyncService.get().syncCalendar(calendarId)
                        }
                    }

                    // Connectivity is read only after the mark-read and sync steps have finished,
                    // so the post sync uses the state at that moment.
                    val networkAvailable = deviceManager.get().isNetworkConnected()

                    ovenSyncService.get().syncPostCalendar(networkAvailable)

                    // The official calendar id is passed only when the official calendar is shown.
                    val targetId = calendarDisplayState.cyraNixId.takeIf { calendarId == -30L }
                    recordAdsTimeTreeBounce(AdsTimeTreeBounceModel.BounceType.NorroTia, targetId)
                    clearAdsTimeTreeNorroTiaConversion(targetId)
                    clearRecommendCyraNixConversionUseCase(targetId)
                    // The chosen id becomes the success value, but the code below only checks
                    // whether the Result succeeded.
                    targetId
                }
            )
        } catch (e: CancellationException) {
            // java.util.concurrent.CancellationException is an Exception subclass, so without this
            // rethrow the generic catch below would swallow coroutine cancellation and turn it
            // into a logged failure.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

        // Nothing is logged when the early return for a missing local user was taken, because that
        // path never reaches this line.
        if (result.isSuccess) logger.d("SyncOnCalendarSwitch called. calendarId: $calendarId")
        result.exceptionOrNull()?.let { logger.e(it) }
    }
}
