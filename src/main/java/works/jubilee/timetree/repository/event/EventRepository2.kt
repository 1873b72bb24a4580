package works.jubilee.timetree.repository.event

import app.account.events.CalendarRefreshEvent
import app.account.events.EventChangedEvent
import app.calendar4.EventType
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.json.JSONObject
import works.jubilee.timetree.attendee.getAllAttendees
import works.jubilee.timetree.constant.throwable.NoSuchElementSinceException
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.isSyncCreate
import works.jubilee.timetree.db.isSyncDelete
import works.jubilee.timetree.db.setSyncComplete
import works.jubilee.timetree.db.setSyncCreate
import works.jubilee.timetree.db.setSyncDelete
import works.jubilee.timetree.db.setSyncFail
import works.jubilee.timetree.db.setSyncIgnore
import works.jubilee.timetree.db.setSyncUpdate
import works.jubilee.timetree.db.toInstances
import works.jubilee.timetree.db.toInstancesForSearch
import works.jubilee.timetree.db.updateQueryData
import works.jubilee.timetree.model.EventAttendee
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository2
import works.jubilee.timetree.service.CalendarSyncService
import works.jubilee.timetree.util.postMain

/**
 * Coordinates the local store, the remote API and the term cache for events. Writes mark the sync
 * state on the event first, save it locally, and then send it, so a failed request still leaves a
 * row with a failed state on the device.
 */
@Singleton
class EventRepository2
@Inject constructor(
    cacheDataSourceProvider: Provider<CalendarEventCache>,
    localDataSourceProvider: Provider<OvenEventRepository>,
    remoteDataSourceProvider: Provider<EventRepository3>,
    calendarUserDataSourceProvider: Provider<CalendarUserRepository2>,
    private val currentTimeProvider: DateTimeProvider,
    private val ovenSyncService: Provider<CalendarSyncService>,
    private val dateTimeZoneProvider: Provider<DateTimeZone>,
    private val applicationScope: CoroutineScope,
    private val dispatchers: AppCoroutineDispatchers
) {

    private val cacheDataSource by cacheDataSourceProvider.lazy()
    private val localDataSource by localDataSourceProvider.lazy()
    private val remoteDataSource by remoteDataSourceProvider.lazy()
    private val calendarUserLocalDataSource by calendarUserDataSourceProvider.lazy()
    // Serialises cache misses in loadByTerm. The cache is read before the lock is taken, so cache
    // hits never wait on it.
    private val loadByTermLock = ReentrantLock()

    /**
     * idの辞書順にソートするComparator
     */
    private val compareById = compareBy<OvenEvent> { it.id }

    /** カレンダーイベントを作成する。成功した場合は保存されたイベントが、失敗した場合はエラーを返す */
    fun create(event: OvenEvent, silent: Boolean): Single<OvenEvent> {
        // 同期状態を作成中にする
        event.setSyncCreate(silent)
        // setSyncCreate has already run, when create was called, so the event is mutated even if
        // the Single is never subscribed.
        return localDataSource
            .upsert(event)
            .toSingleDefault(event)
            .flatMap { postEvent(it, silent) }
    }

    /** イベントをサーバーに送信する。成功した場合は保存されたイベントが、失敗した場合はエラーを返す */
    fun postEvent(event: OvenEvent, silent: Boolean): Single<OvenEvent> {
        // The sync state is changed on subscription, not at call time.
        return Completable.fromAction { event.setSyncIgnore() }
            .andThen(remoteDataSource.postEvent(event, silent))
            .map { (returned, prefix) ->
                if (prefix) {
                    // Query data and the calendar cache are updated on applicationScope, so this
                    // finishes even if the caller disposes. It may still be running when the
                    // Single succeeds.
                    applicationScope.launch {
                        returned.updateQueryData()
                        CalendarEventCache.clear(calendarId = returned.calendarId)
                    }
                    EventBus.getDefault().postMain(CalendarRefreshEvent(returned.calendarId))
                }
                returned.setSyncComplete()
                returned
            }
            .doOnSuccess { localDataSource.upsert(it).blockingAwait() }
            // 同期状態を失敗にする
            .doOnError {
                // This doOnError must stay before the upsert below, so the saved row carries the
                // failed state. On error, the event as passed in is saved, not a server copy.
                event.setSyncFail()
            }
            // 失敗しても端末に保存しておく
            .doOnError {
                localDataSource.upsert(event).blockingAwait()
            }
    }

    /** オブジェクトを更新する。成功した場合は保存されたイベントが、失敗した場合はエラーを返す */
    fun putEvent(event: OvenEvent, silent: Boolean): Single<OvenEvent> {
        // 誕生日の親イベントは端末にのみ保存する
        if (event.type == EventType.BIRTHDAY_PARENT) {
            // A birthday parent is only saved locally. It never gets a sync state and is never
            // sent.
            return localDataSource.upsert(event).andThen(Single.just(event))
        }
        // The pending-update state is written to disk before the request goes out.
        return Completable.fromAction { event.setSyncUpdate(silent) }
            .andThen(localDataSource.upsert(event))
            .andThen(remoteDataSource.putEvent(event, silent))
            .map { (returned, prefix) ->
                if (prefix) {
                    applicationScope.launch {
                        returned.updateQueryData()
                        CalendarEventCache.clear(calendarId = returned.calendarId)
                    }
                }
                returned.setSyncComplete()
                returned
            }
            .doOnSuccess { localDataSource.upsert(it).blockingAwait() }

            // 同期状態を失敗にする
            .doOnError {
                event.setSyncFail()
            }
            // 失敗しても端末に保存しておく
            .doOnError {
                localDataSource.upsert(event).blockingAwait()
            }
    }

    /** イベントを削除する。端末の同期状態を削除中にしてからサーバーに送信する */
    fun deleteEvent(event: OvenEvent): Completable {
        // setSyncDelete runs when deleteEvent is called.
        event.setSyncDelete(false)
        // deactivatedAt is set only after the server delete succeeds. On failure, the row keeps
        // the delete state marked as failed, without deactivatedAt.
        return localDataSource
            .upsert(event)
            .andThen(remoteDataSource.deleteEvent(event))
            .andThen(Completable.fromAction { event.setSyncComplete() })
            .andThen(Completable.fromAction { event.deactivatedAt = System.currentTimeMillis() })
            .andThen(localDataSource.upsert(event))
            // 同期状態を失敗にする
            .doOnError {
                event.setSyncFail()
            }
            // 失敗しても端末に保存しておく
            .doOnError {
                localDataSource.upsert(event).blockingAwait()
            }
    }

    /** 未同期のイベントを最大20件サーバーに送信し、同期状態を端末に保存する
     * @return 各イベントの結果と、まだ未同期のイベントが残っているか
     */
    fun syncPostEvent(): Single<Pair<List<Triple<OvenEvent, Boolean, Throwable?>>, Boolean>> {
        // This is a batch size. hasNext is true only when a full batch of 20 was sent and another
        // query still finds an unsynced row. A batch of 19 skips that query.
        val limit = 20
        return localDataSource
            .selectUnsyncEvents(limit)
            .toObservable()
            // 1件ずつ取り出す
            .flatMapIterable { it }
            .flatMap { event ->
                val create = event.isSyncCreate()
                // flatMap runs the requests concurrently, so results may come back in any order.
                remoteDataSource.syncPostEvent(event, event.syncSilent)
                    .doOnSuccess {
                        // EventChangedEvent is posted only for events that were pending creation.
                        if (create) {
                            EventBus.getDefault()
                                .postMain(EventChangedEvent(it.first.calendarId, it.first.id, it.first.category))
                        }
                    }
                    .map {
                        val (returned, prefix) = it
                        returned.setSyncComplete()
                        if (returned.isSyncDelete()) {
                            returned.deactivatedAt = System.currentTimeMillis()
                        }
                        Triple<OvenEvent, Boolean, Throwable?>(returned, prefix, null)
                    }
                    // 失敗したら同期状態を失敗にする
                    .onErrorResumeNext {
                        // A failed request becomes a result holding its Throwable, so one failure
                        // does not end the batch. Only local reads and writes can fail the whole
                        // Single.
                        event.setSyncFail()
                        Single.just(Triple<OvenEvent, Boolean, Throwable?>(event, false, it))
                    }
                    .toObservable()
            }
            .flatMap { pair ->
                // 端末に同期状態を保存してから返す
                localDataSource
                    .upsert(pair.first)
                    .toSingleDefault(pair)
                    .toObservable()
            }
            .toList()
            .map {
                // 上限まで送信していて、まだ未同期のイベントが残っているか
                val hasNext = it.size == limit && localDataSource.selectUnsyncEvents(1).blockingGet().isNotEmpty()
                it to hasNext
            }
    }

    /** sinceを対象にしたdiffを取得し永続化する。
     * @param requestSince 差分リクエストのsince。nullの場合は保存済みのsinceを使い、それもなければ0で全件リクエストする。
     * @return events, since, more */
    fun syncEvent(calendarId: Long, requestSince: Long? = null, isInitSync: Boolean = false): Single<Triple<List<OvenEvent>, Long, Boolean>> {
        // With no stored since, 0 is both used and saved. The saved 0 is what keeps the getSince
        // call in flatMap from throwing on the first sync. A given requestSince with nothing
        // stored still throws there.
        val since = requestSince ?: localDataSource.getSince(calendarId) ?: 0L.also { localDataSource.setSince(calendarId, 0) }
        // An initial sync requests only active events.
        return (if (isInitSync) remoteDataSource.getEventsActives(calendarId, since) else remoteDataSource.getEvents(calendarId, since))
            // 取得したEventを永続化する
            .flatMap { (events, newSince, more) ->
                val oldSince = localDataSource.getSince(calendarId) ?: throw NoSuchElementSinceException()
                localDataSource
                    .upsert(events)
                    .doOnComplete {
                        // 新しいsinceの場合のみセットする
                        if (newSince > oldSince) {
                            // since only moves forward, so a response with an older since never
                            // rewinds the stored value.
                            localDataSource.setSince(calendarId, newSince)
                        }
                    }
                    .toSingleDefault(Triple(events, newSince, more))
            }
    }

    /** イベントを保存する */
    fun queryCreate(ovenEvent: OvenEvent): Completable {
        return localDataSource.upsert(ovenEvent)
    }

    /** イベントを保存する */
    fun queryUpdate(ovenEvent: OvenEvent): Completable {
        return localDataSource.upsert(ovenEvent)
    }

    /** イベントを保存する */
    fun queryUpdate(ovenEvents: List<OvenEvent>): Completable {
        return localDataSource.upsert(ovenEvents)
    }

    /** idに一致するイベントを削除する */
    fun queryDeleteById(id: String): Completable {
        return localDataSource.deleteById(id)
    }

    /**
     * 指定したカレンダーIDのイベントを全削除し、各種sinceを削除する。
     */
    fun deleteAll(calendarId: Long): Completable {
        return localDataSource.deleteByCalendarId(calendarId)
            .doOnComplete {
                // The since values are cleared only after the rows are deleted. If the delete
                // fails, they are kept.
                localDataSource.removeSince(calendarId)
                localDataSource.removeInitStartSince(calendarId)
                localDataSource.removeInitEndSince(calendarId)
            }
    }

    /**
     * 同期したINITのラストリクエスト値を取得する。
     */
    fun getInitStartSince(calendarId: Long) = localDataSource.getInitStartSince(calendarId)

    fun setInitStartSince(calendarId: Long, since: Long) = localDataSource.setInitStartSince(calendarId, since)

    fun removeInitStartSince(calendarId: Long) = localDataSource.removeInitStartSince(calendarId)

    fun setInitEndSince(calendarId: Long, since: Long) = localDataSource.setInitEndSince(calendarId, since)

    fun getInitEndSince(calendarId: Long) = localDataSource.getInitEndSince(calendarId)

    fun removeInitEndSince(calendarId: Long) = localDataSource.removeInitEndSince(calendarId)

    /**
     * INITの同期が済んでいるか否かを判定する。
     */
    fun isInitSyncPerformed(calendarId: Long) = localDataSource.isInitSyncPerformed(calendarId)

    /** 指定した作成者のイベントが存在するか */
    suspend fun existAuthorEvents(calendarId: Long, authorId: Long): Boolean =
        localDataSource.existAuthorEvents(calendarId, authorId)

    /** 指定した作成者以外のイベントが存在するか */
    suspend fun existOtherAuthorEvents(calendarId: Long, excludeAuthorId: Long): Boolean =
        localDataSource.existOtherAuthorEvents(calendarId, excludeAuthorId)

    /**
     * 同期したラストリクエスト値を取得する。
     */
    fun getSince(calendarId: Long) = localDataSource.getSince(calendarId)

    /**
     * 同期したラストリクエスト値をカレンダー単位で保存する。
     * @param since 同期したラストリクエスト値
     */
    fun setSince(calendarId: Long, since: Long) = localDataSource.setSince(calendarId, since)

    /**
     * デバイス内に保存された日数カウントのイベントを取得する
     */
    fun loadDayCountEvents() = localDataSource.selectDayCountEvents()

    /**
     * 指定した期間でデバイス内に保存されたスケジュールのイベントを取得する。キャッシュがあればキャッシュから返す
     */
    fun loadByTerm(calendarIds: List<Long>, begin: Long, end: Long, enableSaveCache: Boolean) =
        Observable.fromCallable {
            // On a miss, every waiter queries the database, because the cache is not read again
            // inside the lock. blockingGet runs on the subscriber's thread.
            cacheDataSource.get(calendarIds, begin, end) ?: loadByTermLock.withLock {
                // カレンダーユーザをcalendarIdとidごとにまとめる
                val cuSingle = Single
                    .fromCallable {
                        calendarUserLocalDataSource
                            .loadByCalendarIds(calendarIds)
                            // calendarIdごとにGroupBy
                            .groupBy(CalendarUser::calendarId)
                            // calendarIdごとにidをキーに
                            .mapValues {
                                // If two calendar users share an id within a calendar, the first
                                // one is kept.
                                it.value.groupBy(CalendarUser::id).mapValues { entry ->
                                    entry.value.first()
                                }
                            }
                    }
                return@withLock localDataSource
                    .selectScheduleEventsByTerm(calendarIds, begin, end)
                    .zipWith(cuSingle, ::Pair)
                    .flatMap { localDataSource.applyAuthorSingleWithCalendarUser(it.first, it.second) }
                    .doOnSuccess {
                        // loadInstancesByTerm and getDoubleBookingUserIds pass false, so their
                        // ranges are never cached.
                        if (enableSaveCache) {
                            cacheDataSource.add(calendarIds, begin, end, it)
                        }
                    }.blockingGet()
            }
        }.flatMapIterable { it }

    /**
     * 検索条件に一致するイベントのインスタンスを500件ずつ流す
     */
    fun searchInstances(calendarIds: List<Long>, searchParameters: EventFilter): Observable<List<OvenInstance>> =
        Observable.create<List<OvenInstance>>({ emitter ->
            val size = 200
            var i = 0
            // The loop reads 200 events per page from the database. It ends when the emitter is
            // disposed, and onComplete also disposes an Observable.create emitter, so a short page
            // stops the loop as well.
            while (!emitter.isDisposed) {
                val events = localDataSource
                    .selectScheduleEventsForSearch(calendarIds, size, i)
                    .blockingGet()
                if (events.isNotEmpty()) {
                    if (!emitter.isDisposed) {
                        val filteredList = events.filter {
                            matchesEvent(searchParameters, it)
                        }.map { it.toInstancesForSearch(currentTimeProvider.get()) }.flatten()
                        val instanceSize = filteredList.size
                        var j = 0
                        while (j < instanceSize) {
                            // 2回目以降は100ミリ秒待つ
                            if (j != 0) {
                                try {
                                    Thread.sleep(100)
                                } catch (err: InterruptedException) {
                                    // NOP
                                }
                            }
                            if (!emitter.isDisposed) {
                                val fromIndex: Int = j
                                // A page is expanded into instances and emitted in slices of 500,
                                // with a 100 ms pause before every slice but the first. For
                                // example, 1,200 instances give slices of 500, 500 and 200, with
                                // two pauses.
                                val toIndex = j + 500
                                // onNext に渡す件数。最後は残りの件数
                                val count = if (toIndex > instanceSize) {
                                    // On the last slice toIndex passes the end, so only the
                                    // remainder is taken. This keeps subList in range.
                                    instanceSize - j
                                } else {
                                    500
                                }
                                emitter.onNext(filteredList.subList(fromIndex, fromIndex + count))
                                j = toIndex
                            } else {
                                // emitterが解放されたら何もしない
                                return@create
                            }
                        }
                    } else {
                        // emitterが解放されたら何もしない
                        return@create
                    }
                }
                // DBから取得した件数がsizeより少ない場合は取得を終了する
                if (events.size < size)
                    // A page with fewer than 200 rows means the table is exhausted. An empty first
                    // page completes the stream without emitting anything.
                    emitter.onComplete()
                i += size
            }
        })

    /**
     * 指定した期間のイベントをインスタンスに展開して取得する
     */
    fun loadInstancesByTerm(calendarIds: List<Long>, begin: Long, end: Long) =
        loadByTerm(calendarIds, begin, end, false).flatMapIterable {
            // Both range ends become local dates in the provider's zone. begin and end are epoch
            // milliseconds.
            it.toInstances(
                LocalDate(begin, dateTimeZoneProvider.get()),
                LocalDate(end, dateTimeZoneProvider.get()),
                dateTimeZoneProvider.get()
            )
        }

    /** カレンダーに属するメモのイベントの件数を取得する */
    fun countMemoEvents(calendarIds: List<Long>) = localDataSource.countMemoByCalendarIds(calendarIds)

    /** カレンダーに属するスケジュールのイベントの件数を取得する */
    fun countScheduleEvents(calendarIds: List<Long>) = localDataSource.countScheduleByCalendarIds(calendarIds)

    /**
     * @param type [MemoOrder]
     */
    fun loadMemoEvents(calendarIds: List<Long>, limit: Int, offset: Int, type: MemoOrder) = when (type) {
        MemoOrder.CREATED_AT -> localDataSource.selectMemoEventsByCreatedAt(calendarIds, limit, offset)
        MemoOrder.UPDATED_AT -> localDataSource.selectMemoEventsByUpdatedAt(calendarIds, limit, offset)
        MemoOrder.ROW_ORDER -> localDataSource.selectMemoEventsByRowOrder(calendarIds, limit, offset)
    }

    /** メモの並び順を変更する */
    fun sortMemo(event: OvenEvent, position: Int): Single<OvenEvent> = remoteDataSource
        .putEvent(event, false, position)
        .map { (returned, prefix) ->
            if (prefix) {
                // sortMemo sets no sync state. The local row changes only after the server accepts
                // the new position.
                applicationScope.launch {
                    returned.updateQueryData()
                    CalendarEventCache.clear(calendarId = returned.calendarId)
                }
            }
            returned
        }
        .flatMap { localDataSource.upsert(it).andThen(Single.just(it)) }

    /**
     * 指定したカレンダーIDと指定された時刻から前の最後のイベントをデバイス内に保存されたスケジュールから取得する
     */
    fun getPrevEvent(calendarIds: List<Long>, startAt: Long): Maybe<OvenEvent> {
        return localDataSource.selectPrevScheduleEvent(calendarIds, startAt)
    }

    /**
     * 指定したカレンダーIDと指定された時刻から次の最初のイベントをデバイス内に保存されたスケジュールから取得する
     */
    fun getNextEvent(calendarIds: List<Long>, endAt: Long): Maybe<OvenEvent> {
        return localDataSource.selectNextScheduleEvent(calendarIds, endAt)
    }

    /** カレンダーに所属するイベントを取得 */
    fun loadByCalendarId(calendarId: Long) =
        localDataSource.selectByCalendarId(calendarId)

    /** idに一致するイベントを取得 */
    fun loadById(eventId: String): Maybe<OvenEvent> = localDataSource.selectById(eventId)

    /** idに一致するイベントを取得 */
    fun loadByIds(eventIds: List<String>): Single<List<OvenEvent>> = localDataSource.selectByIds(eventIds)

    fun getDoubleBookingUserIds(
        calendarId: Long,
        currentEventId: String?,
        startAt: Long,
        endAt: Long,
        allDay: Boolean
    ): Single<ArrayList<EventAttendee>> {
        return Single.fromCallable {
            // 終日の時の日付範囲を生成する
            val (start: Long, end: Long) = if (allDay) {
                // For all-day searches, startAt and endAt are read as UTC wall-clock fields and
                // then moved into the local zone with the same fields. The range runs from local
                // midnight of the start day to local midnight after the end day.
                val allDayStartAt =
                    DateTime(startAt, DateTimeZone.UTC)
                        .withZoneRetainFields(dateTimeZoneProvider.get())
                        .withTimeAtStartOfDay()
                        .millis
                val allDayEndAt =
                    DateTime(endAt, DateTimeZone.UTC)
                        .withZoneRetainFields(dateTimeZoneProvider.get())
                        .withTimeAtStartOfDay()
                        .plusDays(1)
                        .millis
                allDayStartAt to allDayEndAt
            } else {
                // For timed searches, the range is widened to whole local days, from the start of
                // startAt's day to the start of the day after endAt.
                val start =
                    DateTime(startAt, dateTimeZoneProvider.get())
                        .withTimeAtStartOfDay()
                        .millis
                val end =
                    DateTime(endAt, dateTimeZoneProvider.get())
                        .withTimeAtStartOfDay()
                        .plusDays(1)
                        .millis
                start to end
            }
            // endLong is one millisecond before the next midnight, so an instance that begins
            // exactly at that midnight falls outside the window. Birthdays and currentEventId are
            // then filtered out.
            val endLong = end - 1
            // イベントを取得してから重複判定を行う
            val events: List<OvenInstance> = loadByTerm(listOf(calendarId), start, endLong, false)
                .filter { it.queryStartAt < endLong && it.queryEndAt > start }
                .filter { !it.isBirthday }
                // 選択されたイベント以外を対象にする
                .filter { it.id != currentEventId }
                .flatMapIterable {
                    it.toInstances(
                        LocalDate(start, dateTimeZoneProvider.get()),
                        LocalDate(endLong, dateTimeZoneProvider.get()),
                        dateTimeZoneProvider.get()
                    )
                }
                .toList()
                .blockingGet()

            val newUserIds: ArrayList<EventAttendee> = ArrayList()
            for (i in events) {
                when {
                    allDay || i.allDay -> {
                        newUserIds.addAll(getAllAttendees(i.ovenEvent))
                    }
                    else -> {
                        // The overlap test uses strict inequalities, so back-to-back events such
                        // as 9:00–10:00 and 10:00–11:00 do not clash. A zero-length side is
                        // widened by 1 ms: a 10:00–10:00 event does clash with 10:00–11:00,
                        // because 10:00 < 10:00 + 1. If either side is all-day, any instance in
                        // the day range counts.
                        val isEqualStartAt = startAt == endAt
                        val isEqualAt = i.startAt == i.endAt
                        when {
                            // 重なりの判定
                            startAt < i.endAt + (if (isEqualAt) 1 else 0) && endAt + (if (isEqualStartAt) 1 else 0) > i.startAt -> {
                                newUserIds.addAll(getAllAttendees(i.ovenEvent))
                            }
                        }
                    }
                }

            }

            // Attendees are deduplicated through HashSet, which relies on EventAttendee equality.
            // The returned order is not defined.
            val set: HashSet<EventAttendee> = HashSet(newUserIds)

            ArrayList(set)
        }
    }

    /** イベントにいいねする */
    fun like(event: OvenEvent): Single<OvenEvent> = remoteDataSource
        .postLike(event)
        .flatMap { localDataSource.upsert(it).toSingleDefault(it) }

    /** いいねを取り消す */
    fun unlike(event: OvenEvent): Single<OvenEvent> = remoteDataSource
        .deleteLike(event)
        .flatMap { localDataSource.upsert(it).toSingleDefault(it) }

    /** 出席する */
    fun attend(event: OvenEvent): Single<OvenEvent> = remoteDataSource
        .postAttend(event)
        .flatMap {localDataSource.upsert(it).toSingleDefault(it)}

    /** 出席を取り消す */
    fun unattend(event: OvenEvent): Single<OvenEvent> = remoteDataSource
        .deleteAttend(event)
        .flatMap { localDataSource.upsert(it).toSingleDefault(it) }

    /**
     * バッチ取得したイベントのレスポンスを解析して端末に保存する。
     *
     * @param response イベントのレスポンス
     * @param calendarId カレンダーID
     */
    fun parseBatchEventResponse(response: JSONObject, calendarId: Long): Single<List<OvenEvent>> = Single.fromCallable {

        val (events: List<OvenEvent>, since: Long) = remoteDataSource.parseEventResponse(response)
        // Throws before anything is saved if this calendar has no stored since. As in syncEvent,
        // since is stored only when it is larger.
        val oldSince = localDataSource.getSince(calendarId) ?: throw NoSuchElementSinceException()
        localDataSource
            .upsert(events)
            .doOnComplete {
                // 新しいsinceの場合のみセットする
                if (since > oldSince) {
                    localDataSource.setSince(calendarId, since)
                }
            }
            .blockingAwait()

        events
    }

    /**
     * インポートされた未同期のイベントを同期します。
     *
     * 同期したイベントを保存します。
     *
     * @param calendarId カレンダーIDを指定すると、指定されたカレンダーのイベントのみ同期します。
     */
    fun syncPostImportedEvents(calendarId: Long): Single<Pair<List<OvenEvent>, Boolean>> =
        localDataSource
            .selectUnsyncImportedEvents(calendarId, 100)
            .flatMap { eventsToSync ->
                when {
                    eventsToSync.isEmpty() -> Single.just(eventsToSync to false)
                    else -> {
                        // A full batch of 100 implies there may be more; fewer than 100 means the
                        // imported backlog is done. An empty selection returns false without a
                        // request.
                        val hasNext = eventsToSync.size == 100
                        // Returned events are marked complete and no longer imported, then saved
                        // together with the failures.
                        remoteDataSource.postEvents(calendarId, eventsToSync)
                                .map { postedEvents ->
                                    postedEvents.forEach {
                                        it.setSyncComplete()
                                        it.imported = false
                                    }
                                    // Failed events are the ones sent but not returned. They are
                                    // compared by id only, through TreeSets ordered by
                                    // compareById, and events sharing an id collapse into one. For
                                    // example, 100 sent and 97 returned gives 3 failures and
                                    // hasNext true.
                                    val failed = ((eventsToSync.toSortedSet(compareById) subtract postedEvents.toSortedSet(compareById)).apply {forEach {it.setSyncFail()}})
                                    postedEvents.plus(failed) to hasNext
                                }
                                .flatMap { localDataSource.upsert(it.first).toSingleDefault(it) }
                    }
                }
            }

    suspend fun loadByIdsAsync(eventIds: List<String>): List<OvenEvent> = withContext(dispatchers.database) {
        loadByIds(eventIds).await()
    }

    suspend fun loadByTermAsync(
        calendarIds: List<Long>,
        begin: Long,
        end: Long,
        enableSaveCache: Boolean
    ): List<OvenEvent> = withContext(dispatchers.database) {
        loadByTerm(calendarIds, begin, end, enableSaveCache).toList().await()
    }

    // This is the coroutine form of syncPostImportedEvents. It uses the same batch of 100 and the
    // same id-based failure detection, and reads, posts and writes on separate dispatchers.
    suspend fun syncPostImportedEventsAsync(calendarId: Long): Boolean {
        val eventsToSync = withContext(dispatchers.database) {
            localDataSource.selectUnsyncImportedEvents(calendarId, 100).await()
        }
        if (eventsToSync.isEmpty()) {
            return false
        }
        val hasNext = eventsToSync.size == 100
        val postedEvents = withContext(dispatchers.network) {
            remoteDataSource.postEvents(calendarId, eventsToSync).await()
        }
        postedEvents.forEach {
            it.setSyncComplete()
            it.imported = false
        }
        // Failure is set on the local copies that have no returned counterpart by id.
        val failed = (eventsToSync.toSortedSet(compareById) subtract postedEvents.toSortedSet(compareById))
            .apply { forEach(::setSyncFail) }
        withContext(dispatchers.database) {
            localDataSource.upsert(postedEvents + failed).await()
        }

        return hasNext
    }

    companion object {

        /** イベントのクエリ用データを更新し、カレンダーのキャッシュを破棄する */
        @JvmStatic
        fun updatePrefix(ovenEvent: OvenEvent) {
            // This is the synchronous form of the block launched after a prefixed response: it
            // rebuilds query data, then drops that calendar's cached terms.
            ovenEvent.updateQueryData()
            CalendarEventCache.clear(calendarId = ovenEvent.calendarId)
        }
    }

    enum class MemoOrder {
        CREATED_AT, UPDATED_AT, ROW_ORDER
    }
}
