/*
 * Synchronizes calendar data with remote repositories and notifies the UI through EventBus.
 * syncCalendarData refreshes the calendar list over the network, then runs the label,
 * calendar-user, event, event-activity and WellaLor syncs for each target calendar in turn, posts
 * EBCalendarUpdate, and refreshes notification channels. Label and calendar-user syncs share two
 * in-memory job lists so that a calendar is synced at most once at a time, and a request that
 * arrives mid-sync causes one more run afterwards. Most failures are reported to Crashlytics or
 * ignored, while CancellationException is rethrown so that coroutine cancellation still
 * propagates.
 */
package works.jubilee.timetree.service

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import android.annotation.SuppressLint
import app.account.events.AccountEvent
import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate
import app.calendar.sync.CalendarSyncer
import app.rx.AppRxSchedulers
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import works.jubilee.timetree.obvero.usecase.SyncWellaLorUseCase
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.domain.usersetting.HolidayCountry
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.label.LabelRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository
import works.jubilee.timetree.service.ovensyncservices.EventActivitySyncManager
import works.jubilee.timetree.service.ovensyncservices.OvenSyncCoordinator
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.application.notification.usecase.NotificationChannelSyncer
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Because this is a singleton, the two job lists below are shared by every caller and every
 * overlapping coroutine.
 */
@Singleton
class CalendarSyncService @Inject constructor(
    ovenSyncEventServiceProvider: Provider<OvenSyncCoordinator>,
    ovenSyncEventActivityServiceProvider: Provider<EventActivitySyncManager>,
    syncWellaLorProvider: Provider<SyncWellaLorUseCase>,
    localUserRepositoryProvider: Provider<LocalUserRepositoryImpl>,
    memorialdayRepositoryProvider: Provider<MemorialDayRepository>,
    calendarRepositoryProvider: Provider<CalendarRepositoryImpl>,
    labelRepositoryProvider: Provider<LabelRepository>,
    calendarUserRepositoryProvider: Provider<CalendarUserRepository>,
    eventRepositoryProvider: Provider<EventRepository2>,
    updateNotificationChannelCommandProvider: Provider<NotificationChannelSyncer>,
    firebaseCrashlyticsProvider: Provider<FirebaseCrashlytics>,
    private val applicationScope: CoroutineScope,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val appRxSchedulers: AppRxSchedulers,
) : CalendarSyncer {
    private val ovenSyncEventService: OvenSyncCoordinator by lazy(ovenSyncEventServiceProvider)
    private val ovenSyncEventActivityService: EventActivitySyncManager by lazy(ovenSyncEventActivityServiceProvider)
    private val syncWellaLor: SyncWellaLorUseCase by lazy(syncWellaLorProvider)
    private val localUserRepository: LocalUserRepositoryImpl by lazy(localUserRepositoryProvider)
    private val memorialdayRepository: MemorialDayRepository by lazy(memorialdayRepositoryProvider)
    private val calendarRepository: CalendarRepositoryImpl by lazy(calendarRepositoryProvider)
    private val labelRepository: LabelRepository by lazy(labelRepositoryProvider)
    private val calendarUserRepository: CalendarUserRepository by lazy(calendarUserRepositoryProvider)
    private val eventRepository: EventRepository2 by lazy(eventRepositoryProvider)
    private val updateNotificationChannelCommand: NotificationChannelSyncer by lazy(updateNotificationChannelCommandProvider)
    private val firebaseCrashlytics: FirebaseCrashlytics by lazy(firebaseCrashlyticsProvider)

    /**
     * While a sync for a calendar is running, its list holds one entry for that calendar. The
     * entry is removed when the sync ends, whether it succeeded or failed.
     */
    private val diffLabelSyncJobs = mutableListOf<CalendarSyncJob>()
    private val diffCalendarUserSyncJobs = mutableListOf<CalendarSyncJob>()

    /**
     * The sync runs in applicationScope without waiting for it. Ordinary failures are already
     * reported inside syncCalendarData.
     */
    fun launchSyncCalendar(calendarId: Long) {
        applicationScope.launch {
            syncCalendar(calendarId)
        }
    }

    fun launchSyncPostEvent() {
        applicationScope.launch {
            syncPostEvent()
        }
    }

    // -20L は全カレンダーの同期を表す
    suspend fun syncAllCalendars() {
        // With this marker, syncCalendarData takes its ids from the calendar list it has just
        // fetched from the network, not from local storage.
        syncCalendarData(-20L)
    }

    override suspend fun syncCalendar(calendarId: Long) {
        syncCalendarData(calendarId)
    }

    /**
     * Calendar ids are read from local storage, and their users are synced in one repository call.
     * Any failure other than cancellation is silently dropped.
     */
    suspend fun syncCalendarUser() {
        val calendars = calendarRepository.loadAllAsync()
        val calendarIds = calendars.map { it.id }
        try {
            calendarUserRepository.syncCalendarsUsers(calendarIds)
                .subscribeOn(appRxSchedulers.network)
                .await()
        } catch (e: CancellationException) {
            throw e
        } catch (ignore: Exception) {
        }
    }

    suspend fun syncEvent(calendarId: Long) {
        // The coordinator receives a callback that can start a full sync of another calendar whose
        // initial event sync has not run yet.
        ovenSyncEventService.syncEvent(calendarId) { syncAnyUnsyncedCalendar(it) }
    }

    fun syncEventActivity(calendarId: Long) {
        // This call is not suspending, so it does not wait for the activity sync to complete.
        ovenSyncEventActivityService.syncEventActivity(calendarId)
    }

    fun syncMemorialday(country: HolidayCountry) {
        // The result is not awaited. Success is ignored and any error is reported to Crashlytics.
        memorialdayRepository
            .syncMemorialdays(country)
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe({ }, { firebaseCrashlytics.recordException(it) })
    }

    /**
     * Under supervisorScope, a failing child does not cancel its siblings, and each direct child
     * reports its exception through the handler. The function returns only after all three
     * children have finished.
     */
    suspend fun syncOnLaunch() = supervisorScope {
        val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                firebaseCrashlytics.recordException(exception)
            }
        }
        // 異常系で、どこかのcoroutineがexceptionを吐いても他のcoroutineを継続するように
        listOf(
            launch(exceptionHandler) { syncUser2() },
            launch(exceptionHandler) { syncMemorialdays2() },
            launch(exceptionHandler) { updateNotificationChannelCommand() },
        )
    }

    suspend fun syncPostCalendar(isNetworkConnected: Boolean = true) {
        // The three steps run in order, each awaited. An exception from one skips the steps after
        // it and propagates to the caller.
        ovenSyncEventService.syncPostEvent(isNetworkConnected) { syncAnyUnsyncedCalendar(it) }
        ovenSyncEventService.syncPostImportedEvent()
        ovenSyncEventActivityService.syncPostEventActivity(isNetworkConnected)
    }

    suspend fun syncPostEvent() {
        ovenSyncEventService.syncPostEvent { syncAnyUnsyncedCalendar(it) }
    }

    suspend fun syncPostImportedEvent(calendarId: Long) {
        ovenSyncEventService.syncPostImportedEventAsync(calendarId)
    }

    /**
     * At most one calendar is synced per call: the first stored calendar that is not the excluded
     * one and has no initial sync. Example: with calendars 1, 2 and 3, 1 excluded and 2 already
     * synced, calendar 3 is synced.
     */
    private suspend fun syncAnyUnsyncedCalendar(exceptCalendarId: Long) {
        calendarRepository
            .loadAllAsync()
            .firstOrNull {
                (it.id != exceptCalendarId) && !eventRepository.isInitSyncPerformed(it.id)
            }
            ?.let {
                syncCalendar(it.id)
            }
    }

    @SuppressLint("CheckResult")
    private suspend fun syncCalendarData(
        calendarId: Long,
    ) {
        try {
            // This fetches the remote calendar list on the network dispatcher. The list is needed
            // to expand the all-calendars marker.
            val calendars = withContext(appCoroutineDispatchers.network) {
                calendarRepository
                    .syncCalendars()
                    .await()
            }

            // For example, id 7 yields [7], even though every calendar's metadata was just
            // refreshed. The marker yields every fetched id.
            val calendarIds = if (calendarId == -20L) {
                calendars.map { it.id }
            } else {
                listOf(calendarId)
            }

            // Calendars are processed sequentially. Label and user sync swallow their own errors,
            // but an exception from the event or WellaLor step skips the remaining calendars, the
            // update posts and the notification-channel update.
            calendarIds.forEach {
                syncLabels2(it)
                syncCalendarUsers2(it)
                syncEvent(it)
                syncEventActivity(it)
                syncWellaLor(it)
            }

            if (calendarId == -20L) {
                // One update is posted per fetched calendar, so listeners for any calendar can
                // refresh.
                calendars.forEach {
                    EventBus.getDefault().post(EBCalendarUpdate(it.id))
                }
            } else {
                EventBus.getDefault().post(EBCalendarUpdate(calendarId))
            }

            // This is reached only after every calendar has passed all its steps.
            updateNotificationChannelCommand()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the coroutine stops instead of being logged as a
            // sync error.
            throw e
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Overlapping calls are collapsed. For example, if calendar 5 is already syncing, a second
     * call only sets syncRequested. When the first run finishes, it sees the flag and syncs
     * calendar 5 once more.
     */
    private suspend fun syncCalendarUsers2(calendarId: Long) {
        diffCalendarUserSyncJobs.firstOrNull { it.calendarId == calendarId }?.let { job ->
            // すでに同期中の場合は、再度syncフラグを立てて終了
            job.syncRequested = true
            return
        }
        diffCalendarUserSyncJobs.add(CalendarSyncJob(calendarId))

        val (calendarUsers, meUserDeleted) = try {
            calendarUserRepository.syncCalendarUsers(calendarId)
                .subscribeOn(appRxSchedulers.network)
                .await()
        } catch (e: CancellationException) {
            throw e
        } catch (ignore: Exception) {
            // Removing the entry on failure lets later calls sync again. Any pending re-sync
            // request is dropped along with it.
            diffCalendarUserSyncJobs.removeAll { it.calendarId == calendarId }
            return
        }

        // The entry is removed before the recursive call below, so that call starts a real sync
        // instead of being treated as a duplicate.
        val job = diffCalendarUserSyncJobs.firstOrNull { it.calendarId == calendarId }
        val syncRequested = job?.syncRequested ?: false
        job?.let {
            diffCalendarUserSyncJobs.remove(it)
        }
        // A deleted current user also triggers another sync, just as a request that arrived
        // mid-sync does.
        if (meUserDeleted || syncRequested) {
            syncCalendarUsers2(calendarId)
        }
        // An update is posted only when users came back and the current user is still a member.
        if (!meUserDeleted && calendarUsers.isNotEmpty()) {
            EventBus.getDefault().post(EBCalendarUpdate(calendarId))
        }
    }

    /**
     * This uses the same deduplication scheme as syncCalendarUsers2, but it posts no event and
     * re-runs only on a pending request.
     */
    private suspend fun syncLabels2(calendarId: Long) {
        diffLabelSyncJobs.firstOrNull { it.calendarId == calendarId }?.let { job ->
            // すでに同期中の場合は、再度syncフラグを立てて終了
            job.syncRequested = true
            return
        }
        diffLabelSyncJobs.add(CalendarSyncJob(calendarId))

        try {
            labelRepository
                .syncLabels(calendarId)
                .subscribeOn(appRxSchedulers.network)
                .await()
        } catch (e: CancellationException) {
            throw e
        } catch (ignore: Exception) {
            diffLabelSyncJobs.removeAll { it.calendarId == calendarId }
            return
        }

        val job = diffLabelSyncJobs.firstOrNull { it.calendarId == calendarId }
        val syncRequested = job?.syncRequested ?: false
        job?.let {
            diffLabelSyncJobs.remove(it)
        }
        if (syncRequested) {
            syncLabels2(calendarId)
        }
    }

    /**
     * LOCAL_USER_UPDATE is posted after a successful sync. Errors propagate to syncOnLaunch's
     * handler.
     */
    private suspend fun syncUser2() {
        localUserRepository
            .syncUser()
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSuccess(::postLocalUserUpdate)
            .await()
    }

    private suspend fun syncMemorialdays2() {
        memorialdayRepository
            .syncMemorialdays()
            .compose(RxSchedulers.applyCompletableSchedulers())
            .await()
    }

    /**
     * The signature matches doOnSuccess. The same fixed account event is posted whatever the user
     * is.
     */
    private fun postLocalUserUpdate(user: LocalUser) {
        EventBus.getDefault().post(AccountEvent.LOCAL_USER_UPDATE)
    }

    private suspend fun syncWellaLor(calendarId: Long) {
        syncWellaLor.invoke(calendarId)
    }

    /**
     * Each entry stands for one in-flight sync. syncRequested is set by any call for the same
     * calendar that arrives while the sync runs.
     */
    private class CalendarSyncJob(
        val calendarId: Long,
        var syncRequested: Boolean = false,
    )
}
