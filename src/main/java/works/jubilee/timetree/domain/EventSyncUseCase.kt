/*
 * Applies one batch of event creations, updates and deletions to both the oven store
 * (eventRepository) and the local store (localEventRepository), then runs side effects. execute
 * first marks sync flags and works out edits to recurring parent events, storing them in mutable
 * lists on the EventChangeParams. It then saves everything in a DB transaction, records history
 * and schedules the next reminder. Only after all of that succeeds does it start a network sync,
 * delete ad habituations, post an EventBus batch, refresh widgets, warn about being offline and
 * reset the count alarm. The params object is shared state between these steps, so
 * syncLocalAndOvenEvents must run before any step that reads the parent lists.
 */
package works.jubilee.timetree.domain

import android.app.Application
import android.os.Handler
import android.os.Looper
import app.account.events.AccountEvent
import app.oven.EventBatch
import io.reactivex.Completable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.localimage.DbTransactionManager
import works.jubilee.timetree.application.DeviceStatus
import works.jubilee.timetree.application.alarm.CountReminderAlarm
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher
import works.jubilee.timetree.data.state.ReviewState
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.db.removeDate
import works.jubilee.timetree.db.setRecurrencesEXDateRecreate
import works.jubilee.timetree.db.setRecurrencesUntilBefore
import works.jubilee.timetree.db.setSyncCreate
import works.jubilee.timetree.db.setSyncDelete
import works.jubilee.timetree.db.setSyncUpdate
import works.jubilee.timetree.domain.ads.usecase.timetree.DeleteHabituationsUseCase
import works.jubilee.timetree.repository.event.EventRepository
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.service.CalendarSyncService
import works.jubilee.timetree.util.EventUrlHelper
import works.jubilee.timetree.util.postMain
import works.jubilee.timetree.worker.WorkScheduler

class EventSyncUseCase @Inject constructor(
    private val applicationScope: CoroutineScope,
    private val application: Application,
    private val eventRepository: EventRepository2,
    private val localEventRepository: EventRepository,
    private val deviceManager: DeviceStatus,
    private val transactionManager: DbTransactionManager,
    private val reviewStateManager: ReviewState,
    private val ovenSyncService: CalendarSyncService,
    private val queueableJobs: WorkScheduler,
    private val appWidgetManager: AppWidgetRefresher,
    private val deleteAdsTimeTreeHabituations: DeleteHabituationsUseCase
) : CompletableUseCase<EventSyncUseCase.EventChangeParams> {

    override fun execute(params: EventChangeParams): Completable {
        // The chain runs syncLocalAndOvenEvents before saving because it fills
        // updateOvenParentEvents, updateLocalParentEvents and deleteLocalParentInstances, which
        // saveEvents and the later callbacks read. The doOnComplete steps run in the listed order
        // and only if the sync and save steps finished without error.
        return syncLocalAndOvenEvents(params)
            .andThen(Completable.fromAction { transactionAndScheduleReminder(params) })
            .doOnComplete { startOvenSyncIfOnline() }
            .doOnComplete { cleanAdsHabituations(params) }
            .doOnComplete { notifyEventChanges(params) }
            .doOnComplete { refreshWidgets(params) }
            .doOnComplete { showOfflineWarningIfNeeded(params) }
            .doOnComplete { resetReminderAlarmAsync() }
    }

    private fun transactionAndScheduleReminder(params: EventChangeParams) {
        // Both saves block inside the transaction block, so the event writes and the history
        // writes happen in the same call. setNextReminder runs only after transaction returns.
        transactionManager.transaction { saveEventsAndHistory(params) }
        queueableJobs.setNextReminder()
    }


    private fun saveEventsAndHistory(params: EventChangeParams) {
        // blockingAwait keeps the work on the thread that runs the transaction block, rather than
        // letting it continue after the transaction returns.
        saveEvents(params).blockingAwait()
        saveEventHistoryCompletable(params).blockingAwait()
    }

    private fun startOvenSyncIfOnline() {
        if (deviceManager.isNetworkConnected) {
            // The sync is launched on applicationScope, so it is not tied to the returned
            // Completable. When offline it is skipped, and showOfflineWarning may tell the user
            // instead.
            applicationScope.launch { ovenSyncService.syncPostEvent() }
        }
    }

    private fun cleanAdsHabituations(params: EventChangeParams) {
        deleteAdsHabituations(params)
    }

    private fun notifyEventChanges(params: EventChangeParams) {
        postChangeEvent(params)
    }

    private fun refreshWidgets(params: EventChangeParams) {
        refreshWidgetsIfNeeded(params)
    }

    private fun showOfflineWarningIfNeeded(params: EventChangeParams) {
        showOfflineWarning(params)
    }

    private fun resetReminderAlarmAsync() {
        // The alarm reset is posted to the main looper, so it runs after this callback returns.
        Handler(Looper.getMainLooper()).post {
            resetReminderAlarm()
        }
    }

    private fun resetReminderAlarm() {
        CountReminderAlarm(application).resetAlarm()
    }

    private fun postChangeEvent(params: EventChangeParams) {
        if (params.notify) {
            // Oven and local deletions are merged into one list. The last argument passes the
            // parent events whose single instances are being deleted.
            EventBus.getDefault().postMain(EventBatch(
                    params.createEvents,
                    params.updateEvents,
                    params.deleteOvenEvents + params.deleteLocalEvents,
                    params.updateOvenParentEvents,
                    params.deleteLocalParentInstances.map { it.ovenEvent }
                ))
        }
    }

    private fun refreshWidgetsIfNeeded(params: EventChangeParams) {
        // firstOrNull stops at the first event that needs a refresh, so at most one refresh is
        // posted however many events qualify.
        params.allEvents.firstOrNull {
            appWidgetManager.needRefresh(
                it.recurrences,
                it.getDisplayStartAt(application),
                it.getDisplayEndAt(application)
            )
        }?.let {
            Handler(Looper.getMainLooper()).post { refreshWidgetsOnMain() }
        }
    }

    private fun refreshWidgetsOnMain() {
        appWidgetManager.postRefresh()
    }

    private fun showOfflineWarning(params: EventChangeParams) {
        // All three must hold: the caller asked for the warning, at least one oven event was
        // involved (as counted when the params were built), and there is no network. The dialog
        // event is posted after a 1000 ms delay on the main looper.
        if (params.warningOffline && params.existOvenEvent && !deviceManager.isNetworkConnected) {
            Handler(Looper.getMainLooper()).postDelayed({
                showOfflineErrorDialog()
            }, 1000)
        }
    }

    private fun showOfflineErrorDialog() {
        EventBus.getDefault().post(AccountEvent.SHOW_OFFLINE_ERROR_DIALOG)
    }

    /**
     * API & ローカル予定の作成、更新、削除を実行します
     */
    private fun saveEvents(params: EventChangeParams): Completable {
        return Completable.fromAction {
            // allOvenEvents is a getter, so it also includes the parent events that
            // syncLocalAndOvenEvents added to updateOvenParentEvents.
            eventRepository.queryUpdate(params.allOvenEvents).blockingAwait()
            localEventRepository.create(params.createLocalEvents).blockingAwait()
            localEventRepository.update(params.updateLocalEvents).blockingAwait()
            localEventRepository.delete(params.deleteLocalEvents).blockingAwait()
            localEventRepository.update(params.updateLocalParentEvents).blockingAwait()
            localEventRepository.deleteInstance(params.deleteLocalParentInstances)
                .blockingAwait()

            // The review counter goes up once per batch, not once per event, and local creations
            // count too.
            if (params.createEvents.isNotEmpty()) {
                reviewStateManager.incrementReviewEventCreateCount()
            }
        }
    }

    /**
     * 作成・更新したAPI予定(誕生日を除く)の履歴を保存します
     */
    private fun saveEventHistoryCompletable(params: EventChangeParams): Completable {
        return Completable.fromAction {
            // DeleteEventParams always passes false here, so deletions never record history.
            if (params.enableHistory) {

                params.createOvenEvents
                    .filter { !it.isBirthday }
                    .forEach { EventUrlHelper.saveEventHistory(application, it) }

                params.updateOvenEvents
                    .filter { !it.isBirthday }
                    .forEach { EventUrlHelper.saveEventHistory(application, it) }
            }
        }
    }

    /**
     * ローカル及びAPI予定の繰り返し編集を実行します
     */
    private fun syncLocalAndOvenEvents(params: EventChangeParams): Completable {
        return Completable.fromAction {
            // 作成同期
            params.createOvenEvents.forEach {
                // Every created oven event is flagged for create sync, carrying the caller's
                // silent flag.
                it.setSyncCreate(params.silent)
            }

            // 作成予定のうち繰り返しの子予定(チェーン構造のなった）予定の親予定を取得
            val parentEvents =
                params.createOvenEvents.filter { !it.parentId.isNullOrEmpty() }.map { it.parentId }
                    .let {
                        // Loads the parents named by the children's parentId. For each loaded
                        // parent, only the first child in createOvenEvents with that parentId is
                        // applied.
                        eventRepository.loadByIds(it).toObservable()
                            .flatMapIterable { it }
                            .blockingIterable()
                            .map { parent ->
                                params.createOvenEvents.first { it.parentId == parent.id }.let {
                                    // A non-null parentAfterAt makes the child split the series.
                                    // The parent's recurrence is cut to end before that time, its
                                    // excluded dates are rebuilt, and the child's parentId is
                                    // cleared. Otherwise only the single date parentRemoveAt is
                                    // removed from the parent.
                                    if (it.parentAfterAt != null) {
                                        parent.setRecurrencesUntilBefore(it.parentAfterAt!!)
                                        parent.setRecurrencesEXDateRecreate()
                                        it.parentId = null // 子予定の処理終了したためnull化
                                    } else {
                                        parent.removeDate(it.parentRemoveAt)
                                    }
                                    // Parent edits are flagged for update sync with silent false,
                                    // whatever params.silent is.
                                    parent.setSyncUpdate(false)
                                    parent
                                }
                            }
                    }
            // This changes the shared params, so allOvenEvents and existOvenEvent-independent
            // getters see these parents from now on.
            params.updateOvenParentEvents.addAll(parentEvents)


            // 作成予定のローカルイベントが帰属する親予定の更新・インスタンス削除を追加
            params.createLocalEvents
                .filter { !it.parentId.isNullOrEmpty() }
                .mapNotNull {
                    // The local parent is loaded blocking, and a missing parent is skipped. Unlike
                    // the oven path, the local child's parentId is left as it is.
                    localEventRepository.loadById(it.parentId).blockingGet()
                        .also { parent ->
                            if (parent != null) {
                                if (it.parentAfterAt != null) {
                                    parent.setRecurrencesUntilBefore(it.parentAfterAt!!)
                                    parent.setRecurrencesEXDateRecreate()
                                    params.updateLocalParentEvents.add(parent)
                                } else {
                                    // The instance starts at parentRemoveAt and keeps the parent's
                                    // length. Example: a parent with startAt 1000 and endAt 4600
                                    // and a parentRemoveAt of 50000 give an instance spanning
                                    // 50000 to 53600.
                                    params.deleteLocalParentInstances.add(
                                        OvenInstance(
                                            0L,
                                            it.parentRemoveAt,
                                            parent.endAt - parent.startAt + it.parentRemoveAt,
                                            parent
                                        )
                                    )
                                }
                            }
                        }
                }

            // 編集同期
            params.updateOvenEvents.forEach { it.setSyncUpdate(params.silent) }
            // 削除同期
            params.deleteOvenEvents.forEach { it.setSyncDelete(params.silent) }

            // 削除するAPI予定のうち、繰り返しの子予定の親予定を取得
            params.deleteParentEvents
                .filter { !it.isLocalEvent() }
                .map { it.parentId }
                .let {
                    // deleteParentEvents holds only events with a null id. For the non-local ones,
                    // the parent is loaded and the single occurrence at parentRemoveAt is removed
                    // from it.
                    eventRepository.loadByIds(it).toObservable()
                        .flatMapIterable { it }
                        .blockingIterable()
                        .map { parent ->
                            params.deleteParentEvents.first {
                                // The same first-match rule applies: if several deletions share
                                // one parent, only the first one's parentRemoveAt is removed.
                                !it.isLocalEvent() && it.parentId == parent.id
                            }.let {
                                parent.removeDate(it.parentRemoveAt)
                                parent.setSyncUpdate(false)
                                parent
                            }
                        }
                }
                .also { params.updateOvenParentEvents.addAll(it) }

            // 削除予定のローカルイベントが帰属する親予定のインスタンス削除を追加
            params.deleteParentEvents
                .filter { it.isLocalEvent() }
                .mapNotNull { event ->
                    localEventRepository.loadById(event.parentId).blockingGet()
                        ?.also { parent ->
                            params.deleteLocalParentInstances.add(
                                OvenInstance(
                                    0L,
                                    event.parentRemoveAt,
                                    event.parentRemoveAt + (parent.endAt - parent.startAt),
                                    parent
                                )
                            )
                        }
                }
        }
    }

    /**
     * 更新・削除したAPI予定に紐づく広告のHabituationを削除します
     */
    private fun deleteAdsHabituations(params: EventChangeParams) {
        // Only updated and deleted oven events are collected. Created and local events are not
        // passed on.
        val ids = mutableListOf<OvenEvent>()
            .apply {
                addAll(params.updateOvenEvents)
                addAll(params.deleteOvenEvents)
            }.map {
                it.id
            }.toList()
        deleteAdsTimeTreeHabituations(ids)
    }

    /**
     * The constructor takes plain lists. Derived views split them by isLocalEvent and by whether
     * id is null. The three mutable lists start empty and are filled by syncLocalAndOvenEvents.
     */
    open class EventChangeParams(
        val createEvents: List<OvenEvent> = emptyList(),
        val updateEvents: List<OvenEvent> = emptyList(),
        val deleteEvents: List<OvenEvent> = emptyList(),
        val silent: Boolean,
        val notify: Boolean,
        val enableHistory: Boolean,
        val warningOffline: Boolean
    ) {

        /**
         * Deleted events with a null id are in neither deleteOvenEvents nor deleteLocalEvents.
         * They only go to deleteParentEvents, where their parentId and parentRemoveAt mark one
         * occurrence of a recurring parent.
         */
        val deleteOvenEvents =
            deleteEvents.filter { !it.isLocalEvent() && it.id != null }
        val deleteLocalEvents =
            deleteEvents.filter { it.isLocalEvent() && it.id != null }
        val deleteParentEvents =
            deleteEvents.filter { it.id == null }

        // 繰り返しの予定処理における同期更新リスト
        val updateOvenParentEvents = mutableListOf<OvenEvent>()
        /**
         * Filled only from local children that split a series via parentAfterAt, and saved with
         * localEventRepository.update.
         */
        val updateLocalParentEvents = mutableListOf<OvenEvent>()
        /**
         * Each entry carries id 0L and the parent event. localEventRepository.deleteInstance
         * consumes it, and its ovenEvent is also used for notification and widget checks.
         */
        val deleteLocalParentInstances = mutableListOf<OvenInstance>()

        /**
         * This getter is recomputed on every access, so reads made after the sync step include the
         * parent lists.
         */
        val allEvents: List<OvenEvent>
            get() = createEvents + updateEvents + deleteOvenEvents + deleteLocalEvents +
                    updateOvenParentEvents + updateLocalParentEvents +
                    deleteLocalParentInstances.map { it.ovenEvent }

        val allOvenEvents: List<OvenEvent>
            get() = createOvenEvents + updateOvenEvents + deleteOvenEvents + updateOvenParentEvents

        /**
         * Unlike the getters, this value is computed once when the object is built, while
         * updateOvenParentEvents is still empty. So it reflects only the events the caller passed
         * in.
         */
        val existOvenEvent =
            createOvenEvents.size + updateOvenEvents.size + deleteOvenEvents.size + updateOvenParentEvents.size > 0

        /**
         * Each access filters createEvents again and returns a new list, so callers holding a
         * result do not see later changes.
         */
        val createLocalEvents: List<OvenEvent>
            get() = createEvents.filter { it.isLocalEvent() }

        val createOvenEvents: List<OvenEvent>
            get() = createEvents.filter { !it.isLocalEvent() }

        val updateLocalEvents: List<OvenEvent>
            get() = updateEvents.filter { it.isLocalEvent() }

        val updateOvenEvents: List<OvenEvent>
            get() = updateEvents.filter { !it.isLocalEvent() }
    }

    /**
     * Fills only createEvents. The other lists stay empty, so only the create paths do any work.
     */
    class CreateEventParams(
        events: List<OvenEvent>,
        silent: Boolean,
        notify: Boolean,
        enableHistory: Boolean,
        warningOffline: Boolean
    ) : EventChangeParams(
        createEvents = events,
        silent = silent,
        notify = notify,
        enableHistory = enableHistory,
        warningOffline = warningOffline
    )

    class UpdateEventParams(
        events: List<OvenEvent>,
        silent: Boolean,
        notify: Boolean,
        enableHistory: Boolean,
        warningOffline: Boolean
    ) : EventChangeParams(
        updateEvents = events,
        silent = silent,
        notify = notify,
        enableHistory = enableHistory,
        warningOffline = warningOffline
    )

    /**
     * Fills only deleteEvents and fixes enableHistory to false.
     */
    class DeleteEventParams(
        events: List<OvenEvent>,
        silent: Boolean,
        notify: Boolean,
        warningOffline: Boolean
    ) : EventChangeParams(
        deleteEvents = events,
        silent = silent,
        notify = notify,
        enableHistory = false,
        warningOffline = warningOffline
    )
}
