/*
 * Keeps event activities (text comments and image attachments) in step between a local store and a
 * remote service, and tells listeners about changes through EventBus. Reads go straight to the
 * local store. Each write first marks the activity with a sync action and saves it locally, then
 * calls the remote side, and finally saves it again with either the success flags or the failure
 * status. Fetches are incremental, driven by a per-calendar since cursor kept in the local store.
 * After a background write finishes, a chain posts the changed activities on the main thread and
 * then refetches the whole calendar.
 */
package works.jubilee.timetree.repository.eventactivity

import app.calendar3.EventAttachmentActivities
import android.annotation.SuppressLint
import android.content.Context
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.unsafeSubscribeWith
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import works.jubilee.timetree.constant.throwable.NoSuchElementSinceException
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.isSyncDelete
import works.jubilee.timetree.db.setSyncComplete
import works.jubilee.timetree.db.setSyncFail
import works.jubilee.timetree.model.Attachment
import works.jubilee.timetree.model.OvenEventActivityImage
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.util.ActivityCreator
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.postMain

/**
 * Singleton repository behind EventAttachmentActivities; several of its chains block on local
 * writes (blockingAwait and blockingGet), so they must not run on the main thread.
 */
@Singleton
class EventActivityRepository @Inject constructor(
    localDataSourceProvider: Provider<OvenEventActivityRepository>,
    remoteDataSourceProvider: Provider<EventActivityRepository2>,
    localUserRepository: Provider<LocalUserRepositoryImpl>,
    private val dispatchers: AppCoroutineDispatchers,
) : EventAttachmentActivities {
    private val localDataSource by lazy(localDataSourceProvider)
    private val remoteDataSource by lazy(remoteDataSourceProvider)
    private val localUserRepository by lazy(localUserRepository)

    /**
     * Read from the local user repository on every access instead of being cached, so it always
     * reflects whichever user is current at call time.
     */
    private val localUserId get() = localUserRepository.requireUser().id

    fun loadByEventId(eventId: String): Observable<List<OvenEventActivity>> {
        return localDataSource.loadByEventId(eventId)
    }

    fun loadByEventId(eventId: String, limit: Int): Observable<List<OvenEventActivity>> {
        return localDataSource.loadByEventId(eventId, limit)
    }

    fun loadLatestActivity(eventId: String): Maybe<OvenEventActivity> {
        return localDataSource.loadLatestActivity(eventId)
    }

    fun loadLatestCommentActivities(eventIds: List<String>): Single<Map<String, OvenEventActivity>> {
        return localDataSource.loadLatestCommentActivities(eventIds)
    }

    fun loadLatestActivitiesExceptLocalUser(eventIds: List<String>): Single<Map<String, OvenEventActivity>> {
        return localDataSource.loadLatestActivitiesExceptUserId(eventIds, localUserId)
    }

    /**
     * The calendar's activities updated in the last two weeks, the latest first (the update assistant's list).
     */
    fun loadLatestActivitiesWithinTwoWeeks(calendarId: Long): Single<List<OvenEventActivity>> {
        // Cutoff is now minus 1,209,600,000 ms (14 days); an activity with a null updatedAt counts
        // as 0 and so falls before any positive cutoff.
        val since = System.currentTimeMillis() - java.util.concurrent.TimeUnit.DAYS.toMillis(14)
        return localDataSource.loadByCalendarId(calendarId).map { activities ->
            activities.filter { (it.updatedAt ?: 0L) >= since }.sortedByDescending { it.updatedAt }
        }
    }

    fun loadLatestActivitiesCountExceptLocalUser(eventId: String, createdAt: Long): Single<Int> {
        return localDataSource.loadLatestActivitiesCountExceptUserId(eventId, localUserId, createdAt)
    }

    /**
     * 指定した calendarId のイベントに紐づく OvenEventActivity を API から取得します
     */
    fun fetchByCalendarId(calendarId: Long): Observable<List<OvenEventActivity>> {
        // Observable.create routes any exception thrown by the blocking calls inside
        // fetchPagesRecursive to onError.
        return Observable.create { emitter ->
            fetchPagesRecursive(calendarId, emitter)
        }
    }

    /**
     * Fetches one page from the stored since, saves it locally before emitting it, then stores the
     * page's since; further pages are fetched by recursion on the same emitter.
     */
    private fun fetchPagesRecursive(calendarId: Long, emitter: ObservableEmitter<List<OvenEventActivity>>) {
        val requestSince = getSince(calendarId) ?: 0L
        val result = remoteDataSource.getByCalendarId(calendarId, requestSince).blockingGet()
        localDataSource.upsert(result.data).blockingAwait()
        emitter.onNext(result.data)
        setSince(calendarId, result.since)

        if (result.chunk) {
            // since が進んだ場合のみ次のページを取得します
            val since = getSince(calendarId) ?: 0L
            // Recursion needs both a chunk flag and an advanced cursor; for example, requesting
            // from 100 and storing 250 fetches again from 250, but if 100 comes back the loop
            // stops instead of repeating the same page.
            if (requestSince < since) {
                fetchPagesRecursive(calendarId, emitter)
                return
            }
        }
        emitter.onComplete()
    }

    fun createAttachmentEventActivities(
        context: Context,
        calendarId: Long,
        eventId: String,
        filePathList: List<String>,
        forceSilent: Boolean = false,
    ): Single<List<OvenEventActivity>> {
        // A maxConcurrency of 1 loads the files one at a time in path order; files whose
        // attachment reports it cannot be uploaded are dropped before the activities are built.
        return Observable.fromIterable(filePathList)
            .flatMap({ loadAttachmentFromPath(it) }, 1)
            .filter { it.canUpload() }
            .toList()
            .map {
                // The local user id is read here, when the chain runs, not when the Single is
                // created.
                ActivityCreator.createImageEventActivities(calendarId, eventId, localUserId, it)
            }
            .doOnSuccess { upsertActivities(it) }
            .doOnSuccess { uploadAndPostAttachments(calendarId, forceSilent, context, it) }
    }

    /**
     * fromCallable defers reading the file until subscription and turns a failure in
     * createFromLocal into an onError.
     */
    private fun loadAttachmentFromPath(filePath: String): ObservableSource<Attachment> =
        Observable.fromCallable { Attachment.createFromLocal(filePath) }

    override suspend fun createAttachmentEventActivitiesAsync(
        context: Context,
        calendarId: Long,
        eventId: String,
        filePathList: List<String>,
        forceSilent: Boolean
    ) {
        // Running on the disk dispatcher keeps the blocking local upsert inside the Rx chain off
        // the caller's thread; the suspend call returns once the activities are saved and the
        // upload has been started, without waiting for the upload to finish.
        withContext(dispatchers.disk) {
            createAttachmentEventActivities(
                context,
                calendarId,
                eventId,
                filePathList,
                forceSilent
            ).await()
        }
    }

    /**
     * Blocks until the write completes; callers use it inside doOnSuccess and doOnError, where a
     * Completable could not be chained.
     */
    private fun upsertActivities(eventActivities: List<OvenEventActivity>) {
        localDataSource.upsert(eventActivities).blockingAwait()
    }

    private fun upsertActivity(eventActivity: OvenEventActivity) {
        localDataSource.upsert(eventActivity).blockingAwait()
    }

    /**
     * Emits the same list once the write completes, so the batch can continue in the chain.
     */
    private fun upsertUnsynced(list: List<OvenEventActivity>): Single<List<OvenEventActivity>> =
        localDataSource.upsert(list).toSingleDefault(list)

    /**
     * Only changes the object in memory; each caller saves it afterwards with upsertActivity.
     */
    private fun setSyncPendingFlags(eventActivity: OvenEventActivity) {
        eventActivity.syncStatusFlags = 2
    }

    /**
     * Changes the object in memory only; callers follow it with upsertActivity so the failure is
     * saved.
     */
    private fun setSyncFailed(eventActivity: OvenEventActivity) {
        eventActivity.syncStatus = 3
    }

    private fun setSyncActionCompletable(
        eventActivity: OvenEventActivity,
        syncAction: Int,
        syncSilent: Boolean
    ): Completable {
        // fromAction defers the change until subscription, so the marking takes place in chain
        // order, just before the local upsert that saves it.
        return Completable.fromAction { applySyncAction(eventActivity, syncAction, syncSilent) }
    }

    /**
     * Sets the sync status and records the requested action and its silent flag on the object,
     * which is saved by the next upsert in the caller's chain.
     */
    private fun applySyncAction(
        eventActivity: OvenEventActivity,
        syncAction: Int,
        syncSilent: Boolean,
    ) {
        eventActivity.apply {
            syncStatus = 1
            this.syncAction = syncAction
            this.syncSilent = syncSilent
        }
    }

    /**
     * Fire-and-forget: the subscription is not kept, so the caller cannot cancel it or see its
     * result.
     */
    @SuppressLint("CheckResult")
    private fun uploadAndPostAttachments(
        calendarId: Long,
        forceSilent: Boolean,
        context: Context,
        list: List<OvenEventActivity>
    ) {
        // Only the last activity may notify unless forceSilent is set; with three activities,
        // indexes 0 and 1 are silent and index 2 is silent only if forceSilent is true.
        Observable.fromIterable(
            list.mapIndexed { index, eventActivity ->
                val silent = (index != list.lastIndex) || forceSilent
                // Each call only builds a cold Observable; nothing is uploaded until the flatMap
                // below subscribes to it.
                uploadAttachments(calendarId, eventActivity, silent)
            }
        )
            .subscribeOn(Schedulers.io())
            .flatMap({ it }, true, 1)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { ErrorDialogs.showErrorAsToast(context, it) }
            .doOnTerminate { postActivityList(calendarId, list) }
            .doOnTerminate { refreshFetchedCalendar(calendarId) }
            .subscribe()
    }

    /**
     * Refetches after a terminal event and reposts every fetched page, so listeners also see
     * server-side changes made by others.
     */
    private fun refreshFetchedCalendar(calendarId: Long) {
        fetchByCalendarId(calendarId)
            .compose(RxSchedulers.applyObservableSchedulers())
            .doOnNext { postFetchedList(calendarId, it) }
            .subscribe()
    }

    private fun postActivityList(calendarId: Long, list: List<OvenEventActivity>) {
        EventBus.getDefault().postMain(EBEventActivitiesCreateOrUpdate(calendarId, list))
    }

    private fun postFetchedList(calendarId: Long, list: List<OvenEventActivity>) {
        EventBus.getDefault().postMain(EBEventActivitiesCreateOrUpdate(calendarId, list))
    }

    /**
     * Builds the local comment object and hands it to the two-argument overload, which saves it
     * locally and sends it in the background.
     */
    fun createCommentEventActivity(
        context: Context,
        calendarId: Long,
        eventId: String,
        comment: String
    ): Single<OvenEventActivity> =
        Single
            .just(ActivityCreator.createTextComment(calendarId, eventId, localUserId, comment))
            .flatMap { createCommentEventActivity(context, it) }

    fun setSince(calendarId: Long, since: Long) {
        localDataSource.setSince(calendarId, since)
    }

    fun getSince(calendarId: Long): Long? = localDataSource.getSince(calendarId)

    fun removeByEventId(eventId: String) = localDataSource.removeByEventId(eventId)

    /**
     * The activity is marked and saved locally before the network call, so an interrupted call
     * still leaves a locally recorded pending action; either outcome is saved again afterwards.
     */
    fun update(eventActivity: OvenEventActivity): Single<OvenEventActivity> {
        return setSyncActionCompletable(
            eventActivity,
            syncAction = 8,
            syncSilent = true
        )
            .andThen(localDataSource.upsert(eventActivity))
            .andThen(remoteDataSource.putEventActivity(eventActivity))
            .doOnSuccess { setSyncPendingFlags(it) }
            .doOnSuccess { upsertActivity(it) }
            .doOnError { setSyncFailed(eventActivity) }
            .doOnError { upsertActivity(eventActivity) }
    }

    fun isInitSyncPerformed(calendarId: Long): Boolean = localDataSource.isInitSyncPerformed(calendarId)

    fun getInitStartSince(calendarId: Long): Long? = localDataSource.getInitStartSince(calendarId)

    fun setInitStartSince(calendarId: Long, since: Long) = localDataSource.setInitStartSince(calendarId, since)

    fun removeInitStartSince(calendarId: Long) = localDataSource.removeInitStartSince(calendarId)

    fun getInitEndSince(calendarId: Long): Long? = localDataSource.getInitEndSince(calendarId)

    fun setInitEndSince(calendarId: Long, since: Long) = localDataSource.setInitEndSince(calendarId, since)

    fun removeInitEndSince(calendarId: Long) = localDataSource.removeInitEndSince(calendarId)

    /**
     * The since cursor is removed only after the local delete succeeds, so the next fetch falls
     * back to 0 and reloads the whole calendar.
     */
    fun deleteAll(calendarId: Long): Completable =
        localDataSource.deleteAll(calendarId)
            .doOnComplete { localDataSource.removeSince(calendarId) }

    /**
     * On success the success flags are set and deactivatedAt is stamped before the single upsert
     * saves both; on failure only the failed status is saved and deactivatedAt stays as it was.
     */
    fun delete(eventActivity: OvenEventActivity): Completable =
        setSyncActionCompletable(
            eventActivity,
            syncAction = 12,
            syncSilent = true
        )
            .andThen(localDataSource.upsert(eventActivity))
            .andThen(remoteDataSource.deleteEventActivity(eventActivity))
            .toSingleDefault(eventActivity)
            .doOnSuccess { setSyncPendingFlags(it) }
            .doOnSuccess { it.deactivatedAt = System.currentTimeMillis() }
            .doOnSuccess { upsertActivity(it) }
            .doOnError { setSyncFailed(eventActivity) }
            .doOnError { upsertActivity(eventActivity) }
            .ignoreElement()

    /**
     * The returned Single completes once the local save finishes and does not wait for the
     * network; postCommentActivity receives the same object twice, because toSingleDefault emits
     * act itself.
     */
    fun createCommentEventActivity(context: Context, act: OvenEventActivity): Single<OvenEventActivity> =
        setSyncActionCompletable(act, syncAction = 4, syncSilent = false)
            .andThen(localDataSource.upsert(act))
            .toSingleDefault(act)
            .doOnSuccess { postCommentActivity(context, act, it) }

    @SuppressLint("CheckResult")
    fun resendAttachment(
        calendarId: Long,
        eventActivity: OvenEventActivity,
        silent: Boolean
    ): Observable<OvenEventActivity> {
        // This status change is saved only by the upsert that follows the upload's success or
        // failure.
        eventActivity.syncStatus = 1
        return uploadAttachments(calendarId, eventActivity, silent)
            .doOnTerminate { postActivityUpdate(calendarId, eventActivity) }
            .doOnTerminate { refreshCalendar(calendarId) }
    }

    /**
     * Uploads each image attachment that still needs it, replaces the activity's images with the
     * returned attachments, then posts the activity; on error the activity is marked failed and
     * saved.
     */
    private fun uploadAttachments(
        calendarId: Long,
        eventActivity: OvenEventActivity,
        silent: Boolean
    ): Observable<OvenEventActivity> {
        val eventActivities = eventActivity.images.map { it.attachment }
        return Observable.fromIterable(eventActivities)
            .flatMapSingle { uploadIfNeeded(calendarId, it) }
            .map { OvenEventActivityImage(it) }
            .toList()
            .doOnSuccess {
                eventActivity.images = it
                eventActivity.images = eventActivity.images
            }
            .flatMap { remoteDataSource.postEventActivity(eventActivity, silent) }
            .doOnSuccess { setSyncPendingFlags(it) }
            .doOnSuccess { upsertActivity(it) }
            .doOnError { setSyncFailed(eventActivity) }
            .doOnError { upsertActivity(eventActivity) }
            .toObservable()
    }

    /**
     * Attachments already uploaded pass through unchanged, so a resend re-uploads only what is
     * still missing.
     */
    private fun uploadIfNeeded(calendarId: Long, attachment: Attachment): SingleSource<Attachment> {
        return if (attachment.needUpload()) {
            remoteDataSource.postAttachment(calendarId, attachment)
        } else {
            Single.just(attachment)
        }
    }

    private fun postActivityUpdate(calendarId: Long, eventActivity: OvenEventActivity) {
        EventBus.getDefault().postMain(EBEventActivitiesCreateOrUpdate(calendarId, listOf(eventActivity)))
    }

    private fun postListUpdate(calendarId: Long, list: List<OvenEventActivity>) {
        EventBus.getDefault().postMain(EBEventActivitiesCreateOrUpdate(calendarId, list))
    }

    /**
     * Same as refreshFetchedCalendar, but without the scheduler transformer, so the blocking fetch
     * runs on whichever thread calls this from doOnTerminate.
     */
    private fun refreshCalendar(calendarId: Long) {
        fetchByCalendarId(calendarId)
            .doOnNext { postListUpdate(calendarId, it) }
            .unsafeSubscribeWith()
    }

    fun countUserActionActivity(eventId: String): Single<Long> {
        return localDataSource.countUserActionActivity(eventId)
    }

    fun parseBatchEventActivityResponse(
        response: JSONObject,
        calendarId: Long
    ): Single<List<OvenEventActivity>> {
        // fromCallable defers the parse and the blocking save until subscription and turns any
        // exception into onError.
        return Single.fromCallable { parseAndStoreBatch(response, calendarId) }
    }

    private fun parseAndStoreBatch(response: JSONObject, calendarId: Long): List<OvenEventActivity> {
        val (data, newSince) = remoteDataSource.parseEventActivityResponse(response)
        // Throws before anything is saved if the calendar has no stored cursor, so a batch
        // response is only applied after a sync has set one.
        val currentSince = localDataSource.getSince(calendarId) ?: throw NoSuchElementSinceException()
        localDataSource.upsert(data)
            .doOnComplete { updateSinceIfNewerBatch(newSince, currentSince, calendarId) }
            .blockingAwait()
        return data
    }

    /**
     * Keeps the cursor moving forward only: with a current value of 300, a newSince of 500 is
     * stored, while 200 leaves 300.
     */
    private fun updateSinceIfNewerBatch(newSince: Long, currentSince: Long, calendarId: Long) {
        if (newSince > currentSince) {
            localDataSource.setSince(calendarId, newSince)
        }
    }

    fun syncEventActivity(
        calendarId: Long,
        requestSince: Long? = null,
        isInitSync: Boolean = false,
    ): Single<Triple<List<OvenEventActivity>, Long, Boolean>> {
        // The Elvis chain falls back to the stored cursor and then to 0; only when neither exists
        // is 0 also stored, so the getSince inside flatMap below does not throw.
        val since = requestSince ?: localDataSource.getSince(calendarId) ?: 0L.also {
            localDataSource.setSince(calendarId, 0)
        }
        // An initial sync calls a different remote method; both return the list, the next since
        // and the chunk flag.
        return if (isInitSync) {
            remoteDataSource.getEventActivitiesActives(calendarId, since)
        } else {
            remoteDataSource.getEventActivities(calendarId, since)
        }.flatMap { triple ->
            val (list, newSince, chunk) = triple
            // The cursor is read again after the response arrives and compared with newSince, so a
            // cursor advanced in the meantime is never moved back.
            val currentSince = localDataSource.getSince(calendarId) ?: throw NoSuchElementSinceException()
            localDataSource.upsert(list)
                .doOnComplete { updateSinceIfNewerPage(newSince, currentSince, calendarId) }
                .toSingleDefault(Triple(list, newSince, chunk))
        }
    }

    /** 取得した since が新しい場合のみ since を更新する */
    private fun updateSinceIfNewerPage(newSince: Long, currentSince: Long, calendarId: Long) {
        if (newSince > currentSince) {
            localDataSource.setSince(calendarId, newSince)
        }
    }

    /*
     * post activity that have not been synced yet
     */
    fun syncPostEventActivity(): Single<Pair<List<OvenEventActivity>, Boolean>> =
        localDataSource.selectUnsyncEventActivities(20)
            .toObservable()
            .flatMapIterable { it }
            .flatMap { syncPostActivity(it) }
            .toList()
            .flatMap { upsertUnsynced(it) }
            .map { checkMoreUnsynced(it) }

    /** activity を送信し、結果に応じて同期状態を更新する */
    private fun syncPostActivity(ovenEventActivity: OvenEventActivity): ObservableSource<OvenEventActivity> =
        remoteDataSource.syncPostEventActivity(ovenEventActivity, ovenEventActivity.syncSilent)
            .map { activity ->
                activity.setSyncComplete()
                // For a delete action the success case stamps deactivatedAt, while the failure
                // branch below clears it back to null.
                if (activity.isSyncDelete()) {
                    activity.apply { deactivatedAt = System.currentTimeMillis() }
                }
                activity
            }
            .onErrorResumeNext { throwable ->
                ovenEventActivity.setSyncFail()
                if (ovenEventActivity.isSyncDelete()) {
                    ovenEventActivity.apply { deactivatedAt = null }
                }
                Single.just(ovenEventActivity)
            }
            .toObservable()

    /**
     * Checks for more only when the batch was full: 20 activities trigger a blocking query for one
     * more unsynced row, while 7 give false without a query.
     */
    private fun checkMoreUnsynced(list: List<OvenEventActivity>): Pair<List<OvenEventActivity>, Boolean> {
        val moreUnsynced = if (list.size == 20) {
            !localDataSource.selectUnsyncEventActivities(1).blockingGet().isEmpty()
        } else {
            false
        }
        return list to moreUnsynced
    }

    /**
     * Fire-and-forget send on the io scheduler; whatever the outcome, the activity is posted to
     * listeners and the calendar is refetched once the send terminates.
     */
    private fun postCommentActivity(context: Context, activity: OvenEventActivity, act: OvenEventActivity) {
        remoteDataSource.postEventActivity(act)
            .subscribeOn(Schedulers.io())
            .doOnSuccess { setSyncPendingFlags(it) }
            .doOnSuccess { upsertActivity(it) }
            .doOnError { setSyncFailed(act) }
            .doOnError { upsertActivity(act) }
            .toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { ErrorDialogs.showErrorAsToast(context, it) }
            .doOnTerminate { postCalendarActivity(activity, act) }
            .doOnTerminate { refreshCalendarAfterCommit(activity) }
            .subscribe()
    }

    /**
     * Uses the calendar id stored on the activity itself, converted to Long for the event.
     */
    private fun postCalendarActivity(activity: OvenEventActivity, act: OvenEventActivity) {
        EventBus.getDefault().postMain(EBEventActivitiesCreateOrUpdate(activity.calendarId.toLong(), listOf(act)))
    }

    private fun refreshCalendarAfterCommit(activity: OvenEventActivity) {
        fetchByCalendarId(activity.calendarId.toLong())
            .compose(RxSchedulers.applyObservableSchedulers())
            .doOnNext { postCalendarList(activity, it) }
            .subscribe()
    }

    private fun postCalendarList(activity: OvenEventActivity, list: List<OvenEventActivity>) {
        EventBus.getDefault().postMain(EBEventActivitiesCreateOrUpdate(activity.calendarId.toLong(), list))
    }

    companion object {
        private const val FEED_ACTIVITIES_LIMIT = 50
    }
}
