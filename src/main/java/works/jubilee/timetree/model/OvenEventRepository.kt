/*
 * Stores events in the local greenDAO table and calls the event API to like an event and to remove
 * the user's attendance. Local writes go through scheduleSave, which queues saveAndRefresh on the
 * heavy task queue. saveAndRefresh writes the batch in one transaction and resets the next
 * reminder. It can then start the post-event sync, post an EBEventUpdate on the main thread, and
 * ask the app widget to refresh. Before saving, the network callbacks copy the stored
 * instancesHash onto the response event, so the instance check in saveEvents starts from the saved
 * value.
 */
package works.jubilee.timetree.model

import android.content.Context
import android.text.TextUtils
import works.jubilee.timetree.constant.eventbus.EBEventUpdate
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import org.greenrobot.greendao.query.WhereCondition
import java.util.Locale
import kotlin.math.min
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher
import works.jubilee.timetree.core.core.lazy as lazyFromProvider
import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenEventDao
import works.jubilee.timetree.db.getCurrentInstancesHash
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.db.isAttended
import works.jubilee.timetree.db.isInstancesChanged
import works.jubilee.timetree.db.postInstancesUpdate
import works.jubilee.timetree.net.request.DeleteEventAttendeesRequest
import works.jubilee.timetree.net.ApiListenerRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.net.ResponseListener
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.service.CalendarSyncService
import works.jubilee.timetree.util.TaskQueue
import works.jubilee.timetree.worker.WorkScheduler
import apiresponse.OvenEventCallback

@Singleton
class OvenEventRepository @Inject constructor(
    daoSessionProvider: Provider<DaoSession>,
    ovenSyncServiceProvider: Provider<CalendarSyncService>,
    queueableJobsProvider: Provider<WorkScheduler>,
    appWidgetManagerProvider: Provider<AppWidgetRefresher>,
    private val postEvent: MainThreadPoster
) {
    /**
     * These collaborators are resolved on first use rather than at injection.
     */
    private val ovenSyncService by lazyFromProvider(ovenSyncServiceProvider)
    private val queueableJobs by lazyFromProvider(queueableJobsProvider)
    private val appWidgetManager by lazyFromProvider(appWidgetManagerProvider)

    private fun postHeavyTask(task: Runnable) {
        TaskQueue.instance.addHeavyTask(task)
    }

    private val dao by lazy { daoSessionProvider.get().ovenEventDao }
    /**
     * If the event has no stored row, the response keeps its own hash.
     */
    private fun syncInstancesHash(event: OvenEvent) {
        val dbEvent = dao.load(event.id)
        if (dbEvent != null) {
            event.instancesHash = dbEvent.instancesHash
        }
    }

    /**
     * If insertOrReplace returns -1, the method returns before setTransactionSuccessful.
     * endTransaction then rolls back the whole batch, including the rows already written in this
     * call.
     */
    private fun saveEvents(events: List<OvenEvent>): Boolean {
        try {
            dao.database.beginTransaction()
            for (event in events) {
                // The hash is stored after the update is posted, so a later save with unchanged
                // instances does not post again.
                if (event.isInstancesChanged()) {
                    event.postInstancesUpdate()
                    event.instancesHash = event.getCurrentInstancesHash()
                }
                EventRepository2.updatePrefix(event)
                val id = dao.insertOrReplace(event)
                if (id == -1L) {
                    return false
                }
            }
            // This runs inside the transaction, after every row is written.
            queueableJobs.setNextReminder()
            dao.database.setTransactionSuccessful()
        } finally {
            // The finally block ends the transaction on every path, including a failed insert or
            // an exception.
            dao.database.endTransaction()
        }
        return true
    }

    /**
     * In SQLite, & binds tighter than =, so the condition reads (flags&3)=1: bit 1 is set and bit
     * 2 is clear. Flags 1 and 5 are counted; flags 3 is not.
     */
    fun countUnsync(): Long {
        // 未同期かつインポートされていない予定の件数
        val where = WhereCondition.StringCondition(
            String.format(
                Locale.US,
                "%s&%s=%s AND (%s=%s OR %s IS NULL)",
                OvenEventDao.Properties.SyncStatusFlags.columnName,
                3,
                1,
                OvenEventDao.Properties.Imported.columnName, "0",
                OvenEventDao.Properties.Imported.columnName
            )
        )
        return dao
            .queryBuilder()
            .where(where)
            .count()
    }

    /**
     * @param updatedAt この日時より後に更新された未同期の予定を数える
     */
    fun countUnsyncAll(updatedAt: Long): Long {
        // Only bit 1 is tested here, so flags 3 is counted, unlike in countUnsync. Deactivated
        // events are left out.
        val where = WhereCondition.StringCondition(
            String.format(
                Locale.US,
                "(%s&%s)=%s",
                OvenEventDao.Properties.SyncStatusFlags.columnName,
                1,
                1
            )
        )
        return dao
            .queryBuilder()
            .where(OvenEventDao.Properties.DeactivatedAt.isNull)
            .where(where)
            .where(OvenEventDao.Properties.UpdatedAt.gt(updatedAt))
            .count()
    }

    fun deleteLocalUserAttendee(
        context: Context,
        event: OvenEvent,
        listener: ResponseListener?
    ) {
        // No request is sent when the user is not an attendee.
        if (!event.isAttended()) {
            return
        }
        val id = event.id
        val calendarId = event.calendarId
        val callback = DeleteAttendeeCallback(listener, context)
        DeleteEventAttendeesRequest(calendarId, id, callback).run {
            request()
        }
    }

    fun like(
        context: Context,
        event: OvenEvent,
        isLike: Boolean,
        listener: OvenEventCallback?
    ) {
        // The same URI is used for both actions: POST adds the like and DELETE removes it.
        // LikeCallback stores the returned event.
        val id = event.id
        val calendarId = event.calendarId
        val callback = LikeCallback(listener, context)
        // The like request of net/request/EventLikeRequest.kt; the build holds the Volley copy of
        // that class, which the older OvenEventModel builds.
        ApiListenerRequest(
            if (isLike) HttpMethod.POST else HttpMethod.DELETE,
            TimeTreeUrls.getEventLikeURI(calendarId, id),
            callback
        ).run {
            request()
        }
    }

    fun load(eventId: String): OvenEvent? {
        return dao.load(eventId)
    }

    fun loadSingle(eventId: String): Single<OvenEvent> {
        // In RxJava 2, a null returned by the callable makes the Single fail with a
        // NullPointerException instead of emitting a value.
        return Single.fromCallable { load(eventId) }
    }

    /**
     * Birthday parent events are saved with their sync fields untouched. Any other event gets
     * syncStatus 1 and syncSilent false, and its syncAction becomes 8 unless it is already 4.
     */
    private fun prepareAndSync(context: Context, event: OvenEvent) {
        if (!event.isBirthdayParent) {
            event.syncStatus = 1
            if (event.syncAction != 4) {
                event.syncAction = 8
            }
            event.syncSilent = false
        }
        // Saving here also launches the sync service and posts the update event.
        scheduleSave(context, listOf(event), true, true)
    }

    fun update(context: Context, event: OvenEvent) {
        val eventSidStr = event.id
        // Nothing is saved when the event has no stored copy.
        val originEvent = load(eventSidStr) ?: return
        // TextUtils.equals treats two nulls as equal, so clearing a URL that was already empty
        // keeps the OGP.
        if (!TextUtils.equals(event.url, originEvent.url)) {
            // URL変更時はOGPを消す
            event.ogp = null
        }
        prepareAndSync(context, event)
    }

    private fun scheduleSave(
        context: Context,
        events: List<OvenEvent>,
        syncService: Boolean,
        notify: Boolean
    ) {
        // This check also protects events[0] in saveAndRefresh.
        if (events.isEmpty()) {
            return
        }
        // The work runs later on TaskQueue's heavy queue, so callers return before the database
        // write.
        postHeavyTask { saveAndRefresh(context, events, syncService, notify) }
    }

    private fun saveAndRefresh(
        context: Context,
        events: List<OvenEvent>,
        syncService: Boolean,
        notify: Boolean
    ) {
        saveEvents(events)
        if (syncService) {
            ovenSyncService.launchSyncPostEvent()
        }
        var refreshAppWidget = false
        // Without notify, the loop stops at the first event whose recurrences or display range
        // need a widget refresh. With notify, only events[0] is posted and checked. For example,
        // with three events and notify set, the second and third are never looked at.
        if (!notify) {
            for (event in events) {
                refreshAppWidget = appWidgetManager.needRefresh(
                    event.recurrences,
                    event.getDisplayStartAt(context),
                    event.getDisplayEndAt(context)
                )
                if (refreshAppWidget) {
                    break
                }
            }
        } else {
            val event = events[0]
            postEvent(EBEventUpdate(event.calendarId, event.id))
            refreshAppWidget = appWidgetManager.needRefresh(
                event.recurrences,
                event.getDisplayStartAt(context),
                event.getDisplayEndAt(context)
            )
        }
        if (refreshAppWidget) {
            appWidgetManager.postRefresh()
        }
    }

    /**
     * The liked event is saved without an EBEventUpdate, because notify is false.
     */
    private inner class LikeCallback(listener: OvenEventCallback?, private val context: Context) :
        OvenEventCallback(
            listener
        ) {
        override fun onSuccess(responseEvent: OvenEvent): Boolean {
            syncInstancesHash(responseEvent)
            updateToDB(context, responseEvent, false)
            return false
        }
    }

    /**
     * This overload saves with notify set to true and does not start the sync service.
     */
    fun updateToDB(context: Context, event: OvenEvent) {
        scheduleSave(context, listOf(event), false, true)
    }

    fun updateToDB(context: Context, event: OvenEvent, notify: Boolean) {
        scheduleSave(context, listOf(event), false, notify)
    }

    /**
     * The ids are queried in chunks of 100 per IN clause. For example, 250 ids give the ranges
     * 0–100, 100–200 and 200–250. The results follow the database order within each chunk, and ids
     * with no row are skipped.
     */
    fun load(eventIds: List<String>): List<OvenEvent> {
        return buildList {
            var pos = 0
            while (pos < eventIds.size) {
                val end = min(pos + 100, eventIds.size)
                val chunkList = dao
                    .queryBuilder()
                    .where(OvenEventDao.Properties.Id.`in`(eventIds.subList(pos, end)))
                    .list()
                addAll(chunkList)
                pos += 100
            }
        }
    }

    /**
     * After the attendee is removed, a sync of that calendar's event activity is started, and the
     * event is saved with notify set to true.
     */
    private inner class DeleteAttendeeCallback(listener: ResponseListener?, private val context: Context) :
        OvenEventCallback(
            listener
        ) {
        override fun onSuccess(responseEvent: OvenEvent): Boolean {
            ovenSyncService.syncEventActivity(responseEvent.calendarId)
            syncInstancesHash(responseEvent)
            updateToDB(context, responseEvent)
            return false
        }
    }
}
