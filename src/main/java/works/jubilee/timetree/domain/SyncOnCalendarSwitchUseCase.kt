/*
 * Handles a switch to a calendar by marking it read, syncing it, then updating ad and
 * recommendation tracking. The work runs on the default dispatcher and branches on the id: -20
 * marks each displayed calendar read in parallel and then syncs all calendars, -30 records a page
 * view for the id held in calendar state, and any other id marks and syncs that one calendar. Each
 * branch is followed by syncPostCalendar and three tracking calls that get the state's id only for
 * -30. Errors other than cancellation are logged here, not passed to the caller.
 */
package works.jubilee.timetree.domain

import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import timber.log.Timber
import works.jubilee.timetree.application.DeviceStatus
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds as MergedCalendarManager
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeBounceModel
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.ClearNorroTiaConversionUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.PopAndRecordBounceUseCase
import works.jubilee.timetree.domain.cyranix.usecase.tracking.TrackCyraNixPageViewUseCase
import works.jubilee.timetree.domain.recommend.usecase.ClearRecommendCyraNixConversionUseCase
import works.jubilee.timetree.features.home.domain.CalendarIdCallback
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.service.CalendarSyncService

class SyncOnCalendarSwitchUseCase @Inject constructor(
    private val mergedCalendarManager: MergedCalendarManager,
    private val localUserRepository: Provider<LocalUserRepositoryImpl>,
    private val ovenSyncService: Provider<CalendarSyncService>,
    private val calendarRepository: Provider<CalendarRepositoryImpl>,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val deviceManager: Provider<DeviceStatus>,
    private val calendarDisplayState: CalendarState,
    private val pvCyraNixUseCase: TrackCyraNixPageViewUseCase,
    private val recordAdsTimeTreeBounce: PopAndRecordBounceUseCase,
    private val clearAdsTimeTreeNorroTiaConversion: ClearNorroTiaConversionUseCase,
    private val clearRecommendCyraNixConversionUseCase: ClearRecommendCyraNixConversionUseCase,
) : CalendarIdCallback {
    private val logger = Timber.tag("SyncOnCalendarSwitch")

    override suspend fun invoke(calendarId: Long) {
        // Cancellation is rethrown; other exceptions are logged
        val result = try {
            // Without a local user the method returns at once, with nothing synced or logged.
            localUserRepository.get().userAsync() ?: return
            Result.success(
                withContext(appCoroutineDispatchers.default) {
                    when (calendarId) {
                        // merged calendar
                        -20L -> {
                            val displayCalendarIds = mergedCalendarManager.getDisplayOvenCalendarIds()
                            // awaitAll waits for every mark and fails if any one fails, so
                            // syncAllCalendars runs only after all succeed; an empty id list goes
                            // straight to the sync.
                            displayCalendarIds.map {
                                async {
                                    calendarRepository.get().markCalendarReadAsync(it)
                                }
                            }.awaitAll()
                            ovenSyncService.get().syncAllCalendars()
                            Unit
                        }
                        // official calendar
                        -30L -> {
                            // This branch neither marks anything read nor syncs a calendar.
                            pvCyraNixUseCase(calendarDisplayState.cyraNixId)
                        }
                        else -> {
                            calendarRepository.get().markCalendarReadAsync(calendarId)
                            ovenSyncService.get().syncCalendar(calendarId)
                        }
                    }
                    // Runs after whichever branch was taken, with the network state read at this
                    // moment.
                    ovenSyncService.get().syncPostCalendar(deviceManager.get().isNetworkConnected)
                    val norroTiaId =
                        calendarDisplayState.cyraNixId.takeIf { calendarId == -30L }
                    recordAdsTimeTreeBounce(AdsTimeTreeBounceModel.BounceType.NorroTia, norroTiaId)
                    clearAdsTimeTreeNorroTiaConversion(norroTiaId)
                    clearRecommendCyraNixConversionUseCase(norroTiaId)
                    // This becomes the block's result, so success holds the id or null.
                    norroTiaId
                },
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        // Success is logged at debug level, failure at error level with the exception.
        result.onSuccess {
            logger.d("SyncOnCalendarSwitch called. calendarId: $calendarId")
        }.onFailure {
            logger.e(it)
        }
    }
}
