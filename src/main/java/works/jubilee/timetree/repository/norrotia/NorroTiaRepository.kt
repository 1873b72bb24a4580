/*
 * Keeps NorroTia records in step across a remote source, a local store and a small in-memory
 * cache, and pushes records to readers through one shared subject. Reads go through the query
 * runnables, which emit a cached or local copy first and then fetch from the server. Writes go to
 * the server first and then through process(), which caches the record, upserts it locally and
 * pushes it to the subject. Readers filter that shared stream by id, alias code or user type. The
 * analytics-help state is kept as one stored number, and an alarm is scheduled for it.
 */
package works.jubilee.timetree.repository.norrotia

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

import java.util.ArrayList

import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.application.alarm.AlarmController
import works.jubilee.timetree.application.alarm.NorroTiaAnalyticsAlarm
import works.jubilee.timetree.db.NorroTia
import works.jubilee.timetree.model.Attachment
import works.jubilee.timetree.repository.PublishReplaySubject
import works.jubilee.timetree.util.KeyValueQueue
import works.jubilee.timetree.util.RxUtils

@Singleton
class NorroTiaRepository @Inject constructor(
    private val localDataSource: NorroTiaLocalDataSource,
    private val remoteDataSource: NorroTiaRemoteDataSource
) {

    /**
     * Shared by every reader: each query pushes any record it finds here, so each observable()
     * variant must filter for its own records.
     */
    private val subject = PublishReplaySubject<NorroTia>()
    private val cache = Cache()

    /**
     * Allows only one recovery refetch at a time after a failed upsert; refreshCache sets it back
     * to true when its request ends.
     */
    private var recoverable = true

    /**
     * The stored number holds three states: a positive value is the id being tracked, a negative
     * value means the help is complete, and 0 means neither. Values of 0 or below read as null
     * here.
     */
    var analyticsHelpId: Long?
        get() {
            val id = localDataSource.analyticsHelpId
            return if (id > 0)
                id
            else
                null
        }
        set(value) {
            // A null assignment is ignored, so the stored id can only be cleared through
            // analyticsHelpComplete.
            if (null != value) {
                localDataSource.analyticsHelpId = value
            }
        }

    var analyticsHelpComplete: Boolean
        get() = localDataSource.analyticsHelpId < 0
        set(value) {
            // Setting true writes -1; setting false writes 0, which also clears any tracked id.
            localDataSource.analyticsHelpId = if (value) -1 else 0
        }

    @JvmOverloads
    fun observable(id: Long, holdUpdate: Boolean = false): Observable<NorroTia> {
        // holdUpdate is passed as the query's sync flag. distinct drops every later emission whose
        // updateStamp this subscription has already seen, not only consecutive repeats.
        return subject.observable(query(id, holdUpdate, false))
                .filter { it.id == id }
                .distinct { it.updateStamp }
    }

    /**
     * Passing holdSubscriptionCount makes the query refetch with holdUpdate when the local copy
     * has no connectionCount. Records without a count are never emitted here.
     */
    fun observableHoldSubscriptionCount(id: Long): Observable<NorroTia> {
        return subject.observable(query(id, false, true))
                .filter { it.id == id }
                .filter { it.connectionCount != null }
                .distinct { it.updateStamp }
    }

    fun observable(aliasCode: String): Observable<NorroTia> {
        return subject.observable(query(aliasCode))
            .filter { it.aliasCode == aliasCode }
            .distinct { it.updateStamp }
    }

    fun observable(): Observable<NorroTia> {
        return subject.observable(query())
                .filter { it.isValidUserType }
                .distinct { it.updateStamp }
    }

    fun load(id: Long, holdUpdate: Boolean = false): Maybe<NorroTia> {
        // Sources are tried in order: cache and local are subscribed only if the remote source
        // completes without a value. take(1) keeps the first record, which is stored through
        // process() before it is returned. The result is empty if no source emits.
        return Observable.concat(remoteDataSource.get(id, holdUpdate), cache.get(id).toObservable(), localDataSource.select(id).toObservable())
                .take(1)
                .flatMapSingle { process(it).toSingleDefault(it) }
                .elementAt(0)
    }

    fun ply(id: Long, holdUpdate: Boolean = false) {
        // Does the same work as load on the io scheduler, but discards the result and any error.
        Observable.concat(remoteDataSource.get(id, holdUpdate), cache.get(id).toObservable(), localDataSource.select(id).toObservable())
                .take(1)
                .flatMapCompletable { process(it) }
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    fun create(norroTia: NorroTia): Single<Long> {
        // The server's copy is stored before the id is emitted, and the help alarm is considered
        // only after that succeeds.
        return remoteDataSource.post(norroTia)
                .flatMap { process(it).toSingleDefault(it.id) }
                .doOnSuccess { startAnalyticsHelp(it) }
    }

    fun update(norroTia: NorroTia): Completable {
        return remoteDataSource.put(norroTia)
                .flatMapCompletable { process(it) }
    }

    fun uploadImage(id: Long, filePath: String): Single<Attachment> {
        return remoteDataSource.postAttachment(id, filePath)
    }

    fun delete(norroTia: NorroTia): Completable {
        // The caller's object is marked deleted, visitor and updated only after the server call
        // completes, then stored so readers see the change.
        return remoteDataSource.delete(norroTia.id)
                .toSingleDefault(norroTia)
                .map { it.setDelete(); it.setVisitor(); it.setUpdated(); it }
                .flatMapCompletable { process(it) }
    }

    fun validateAliasCode(aliasCode: String): Single<Boolean> {
        return remoteDataSource.getAliasCodeValidation(aliasCode)
    }

    fun subscribe(id: Long): Completable {
        return remoteDataSource.postSubscription(id)
                .map { it.setSubscriber(); it.setUpdated(); it }
                .flatMapCompletable { process(it) }
    }

    fun unsubscribe(id: Long): Completable {
        // A cache hit emits at once and wins the amb; on a miss the cache never signals, so the
        // local row decides. If neither holds the record, nothing is stored.
        return remoteDataSource.deleteSubscription(id)
                .andThen(cache.get(id).ambWith(localDataSource.select(id)))
                .map { it.connectionCount = it.connectionCount.dec(); it.setVisitor(); it.setUpdated(); it }
                .flatMapCompletable { process(it) }
    }

    fun leave(norroTiaId: Long, managerId: Long, analytics: Boolean): Completable {
        // Without analytics only the server is told; the local copy and help state stay as they
        // are.
        return if (analytics) {
            remoteDataSource.deleteManager(norroTiaId, managerId)
                    .andThen(cache.get(norroTiaId).ambWith(localDataSource.select(norroTiaId)))
                    .map { it.setVisitor(); it.setUpdated(); it }
                    .flatMapCompletable { process(it) }
                    .doOnComplete { completeAnalyticsHelp(norroTiaId) }
        } else
            remoteDataSource.deleteManager(norroTiaId, managerId)
    }

    fun mark(id: Long): Completable {
        // Records whose badge is already false are filtered out, so they are neither rewritten nor
        // republished.
        return remoteDataSource.putMark(id)
                .andThen(cache.get(id).ambWith(localDataSource.select(id)))
                .filter { it.badge }
                .map { it.badge = false; it.setUpdated(); it }
                .flatMapCompletable { process(it) }
    }

    fun createInvitation(id: Long): Single<NorroTiaInvitation> {
        return remoteDataSource.postInvitation(id)
    }

    fun acceptInvitation(token: String): Single<Long> {
        return remoteDataSource.putInvitationAccept(token)
                .flatMap { process(it).toSingleDefault(it.id) }
    }

    fun analytics(id: Long): Single<NorroTiaAnalytics> {
        return remoteDataSource.getAnalytics(id)
    }

    fun pv(id: Long): Completable {
        return remoteDataSource.postPv(id)
    }

    /**
     * On a hit, the record is emitted and then refetched; on a miss, it is only fetched. For
     * example, with holdSubscriptionCount true and a local copy whose connectionCount is null, the
     * fetch asks with holdUpdate true even when sync is false.
     */
    private fun query(id: Long, sync: Boolean = false, holdSubscriptionCount: Boolean = false): Runnable {
        return Runnable {
            cache.get(id)
                    .ambWith(localDataSource.select(id))
                    .doOnComplete { fetch(id, sync) }
                    .subscribeOn(Schedulers.io())
                    .subscribe {
                        subject.next(it)
                        fetch(id, sync || (holdSubscriptionCount && it.connectionCount == null))
                    }
        }
    }

    /**
     * Alias lookups skip the in-memory cache and read only the local store before fetching.
     */
    private fun query(aliasCode: String): Runnable {
        return Runnable {
            localDataSource.select(aliasCode)
                .doOnComplete { fetch(aliasCode) }
                .subscribeOn(Schedulers.io())
                .subscribe {
                    subject.next(it)
                    fetch(aliasCode)
                }
        }
    }

    private fun query(): Runnable {
        return Runnable {
            // Emits all cached records, then every local managing or subscribing record, and
            // fetches from the server only after both finish.
            Observable.concat(cache.get(), localDataSource.selectManagingOrSubscribing())
                    .doOnComplete { fetch() }
                    .subscribeOn(Schedulers.io())
                    .subscribe { subject.next(it) }
        }
    }

    /**
     * Caches the record when the upsert is subscribed, so cache readers see it before the local
     * write ends. The subject is told only when the write succeeds.
     */
    private fun process(norroTia: NorroTia): Completable {
        return localDataSource.upsert(norroTia)
                .doOnSubscribe { cache.set(norroTia.id, norroTia) }
                .doOnComplete { subject.next(norroTia) }
                .doOnError {
                    // The entry is removed first so later reads fall through to the local store.
                    cache.set(norroTia.id, null)
                    // drop the cached entry and refetch it once from the server
                    if (recoverable) {
                        recoverable = false
                        refreshCache(norroTia.id)
                    }
                }
    }

    private fun fetch(id: Long, holdUpdate: Boolean = false) {
        fetch(remoteDataSource.get(id, holdUpdate))
    }

    private fun fetch(aliasCode: String) {
        fetch(remoteDataSource.getSync(aliasCode))
    }

    private fun fetch(observable: Observable<NorroTia>) {
        // Each fetched record keeps its local badge and last-posted time before it is stored, so a
        // fetch does not reset them.
        observable.map { addBadge(it) }
            .flatMapCompletable { process(it) }
            .subscribe()
    }

    private fun fetch() {
        // Stores the server's list, and also refetches each locally known managing or subscribing
        // record one by one.
        remoteDataSource.get().flatMapCompletable { process(it) }.subscribe()
        localDataSource.selectManagingOrSubscribing().map { it.id }.subscribe { fetch(it) }
    }

    private fun addBadge(norroTia: NorroTia): NorroTia {
        cache.get(norroTia.id)
            .ambWith(localDataSource.select(norroTia.id))
            .subscribe {
                norroTia.badge = it.badge
                norroTia.lastPostedAt = it.lastPostedAt
            }
        return norroTia
    }

    private fun startAnalyticsHelp(id: Long) {
        // A help already being tracked is never replaced by a later creation.
        if (null != analyticsHelpId) {
            return
        }
        if (!analyticsHelpComplete) {
            analyticsHelpId = id
            // alarm fires two days from now
            AlarmController.getInstance().setAlarm(NorroTiaAnalyticsAlarm(AppServices.applicationContext, System.currentTimeMillis() + 172800000))
        }
    }

    private fun completeAnalyticsHelp(id: Long) {
        if (null == analyticsHelpId || analyticsHelpId != id) {
            return
        }
        // Writes 0, so afterwards analyticsHelpId reads null and analyticsHelpComplete reads
        // false.
        analyticsHelpComplete = false
    }

    private fun refreshCache(norroTiaId: Long): Disposable {
        // Fetches with holdUpdate true and puts the result straight into the cache and subject,
        // without going through process() again.
        return remoteDataSource.get(norroTiaId, true)
                .compose(RxUtils.applyObservableSchedulers())
                .doFinally { recoverable = true }
                .subscribe {
                    cache.set(norroTiaId, it)
                    subject.next(it)
                }
    }

    fun isShareTooltipShown(id: Long): Boolean {
        return localDataSource.isShareTooltipShown(id)
    }

    fun completeShareTooltip(id: Long): Completable {
        return localDataSource.completeTooltip(id)
    }

    // debug用
    fun debugFetch(id: Long): Completable {
        return remoteDataSource.get(id).flatMapCompletable { process(it) }
    }

    private class Cache(private val queues: KeyValueQueue = KeyValueQueue(30)) {

        /**
         * A miss returns a Maybe that never signals, which lets ambWith callers fall through to
         * the local source.
         */
        operator fun get(id: Long): Maybe<NorroTia> {
            val value = queues.get(id)
            return if (value != null)
                Maybe.just(value as NorroTia)
            else
                Maybe.never()
        }

        operator fun set(id: Long, norroTia: NorroTia?) {
            if (norroTia != null) {
                queues.add(id, norroTia)
            } else {
                // A null value removes the entry for that id.
                queues.pop(id)
            }
        }

        fun get(): Observable<NorroTia> {
            // Values are copied into a new list before being emitted as NorroTia.
            val list = ArrayList<Any>()
            queues.values(list)
            return Observable.fromIterable(list).cast(NorroTia::class.java)
        }
    }

}
