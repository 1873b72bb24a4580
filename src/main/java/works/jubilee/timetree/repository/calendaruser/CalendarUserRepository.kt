/*
 * Keeps a local store of calendar members in step with the server and exposes it through Rx,
 * suspend and Flow APIs. The sync methods read a per-calendar "since" cursor from the local
 * source, using 0 when none is stored, and ask the remote source for changes after it. They upsert
 * the returned users and move the cursor forward only when the server's value is larger. Read
 * methods query the local source and pass each entity through the injected mapper, mostly keeping
 * only the RealUser results. Profile and delete operations call the remote source first and touch
 * local data only once that step returns or completes. The nested Flow classes are hand-written
 * mapping and filtering operators over untyped source flows.
 */
package works.jubilee.timetree.repository.calendaruser

import android.content.Context
import app.calendar.user.CalendarUserDefaults
import app.prefs.SharedPreferencesHelper
import app.rx.AppRxSchedulers
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.json.JSONObject
import calendaruser.CalendarUserRepository as CalendarUserDomainRepository
import works.jubilee.timetree.constant.throwable.NoSuchElementSinceException
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.image.ImageUri
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds as MergedCalendarManager
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel
import works.jubilee.timetree.model.LocalUser

@Singleton
public class CalendarUserRepository @Inject constructor(
    context: Context,
    remoteDataSourceProvider: Provider<CalendarUserRepository3>,
    localDataSourceProvider: Provider<CalendarUserRepository2>,
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>,
    mergedCalendarManagerProvider: Provider<MergedCalendarManager>,
    private val schedulers: AppRxSchedulers,
    private val dispatchers: AppCoroutineDispatchers,
    private val calendarUserToDomainModelMapper: CalendarUserDomainMapper
) : CalendarUserDomainRepository {

    /**
     * Each data source and helper is read through the lazy delegate over its injected Provider,
     * not taken from the constructor directly.
     */
    private val remoteDataSource by lazy(remoteDataSourceProvider)
    private val localDataSource by lazy(localDataSourceProvider)
    private val sharedPreferencesHelper by lazy(sharedPreferencesHelperProvider)
    private val mergedCalendarManager by lazy(mergedCalendarManagerProvider)

    /**
     * Built once per repository from the context. It is the fallback returned by loadById and
     * loadByIdAsyncWithDefault when no row matches.
     */
    private val unknownUser = CalendarUserDefaults.unknownUser(context)

    /**
     * Builds the preference key for one calendar's cursor; for example, calendarId 42 gives
     * "calendar_user_since:42".
     */
    private fun calendarUserSinceKey(
        calendarId: Long
    ): String {
        return String.format("calendar_user_since:%s", calendarId)
    }

    /**
     * Removes only the preference stored under this calendar's key; no other calendar's entry is
     * affected.
     */
    private fun clearSince(
        calendarId: Long,
    ) {
        sharedPreferencesHelper.remove(calendarUserSinceKey(calendarId))
    }

    /**
     * Pages through all changed users for one calendar by calling itself while the server reports
     * more. Each pass re-reads the cursor, so it requests from the value the previous page stored.
     */
    fun fetchCalendarUsers(
        calendarId: Long,
    ): Completable {
        // On first use the cursor is stored as 0 before the request, so the reads inside the
        // response handler find a value.
        val since = localDataSource.getSince(calendarId) ?: run {
            localDataSource.setSince(calendarId, 0)
            0L
        }
        // The cursor is read again after the response instead of reusing since. If it was removed
        // in the meantime, NoSuchElementSinceException fails the chain before any upsert.
        return remoteDataSource.getCalendarUsers(calendarId, since)
            .flatMap { (users, serverSince, hasMore) ->
                val mostRecentSince = localDataSource.getSince(calendarId)
                    ?: throw NoSuchElementSinceException()
                localDataSource.upsert(users)
                    .doOnComplete {
                        // The cursor never moves backward. With 100 stored and 80 from the server
                        // it stays 100; with 150 from the server it becomes 150. It is written
                        // only after the upsert completes, so a failed upsert leaves the old
                        // cursor in place.
                        if (serverSince > mostRecentSince) {
                            localDataSource.setSince(calendarId, serverSince)
                        }
                    }
                    .toSingleDefault(users to hasMore)
            }
            .doOnSuccess { (users, _) ->
                localDataSource.logCalendarShared(users)
            }
            .flatMapCompletable { (_, hasMore) ->
                if (hasMore) {
                    // The next page is built only after this page's upsert, cursor update and
                    // logging have run. Pages are therefore fetched strictly one after another.
                    fetchCalendarUsers(calendarId)
                } else {
                    Completable.complete()
                }
            }
    }

    /**
     * Emits again whenever the local list changes. Entries the mapper turns into anything other
     * than RealUser are dropped, so an emitted list can be shorter than the stored one.
     */
    override fun getAllCalendarUsersFlow(): Flow<List<CalendarUserDomainModel.RealUser>> {
        return localDataSource
            .allUsersFlow
            .map { users -> users.map(calendarUserToDomainModelMapper::invoke) }
            .map { it.filterIsInstance<CalendarUserDomainModel.RealUser>() }
    }

    override fun getFlowByCalendarId(calendarId: Long): Flow<List<CalendarUserDomainModel.RealUser>> {
        return localDataSource
            .getFlowByCalendarId(calendarId)
            .map { users -> users.map(calendarUserToDomainModelMapper::invoke) }
            .map { it.filterIsInstance<CalendarUserDomainModel.RealUser>() }
    }

    /**
     * Unlike the list variants, a single non-RealUser result is skipped entirely, so collectors
     * see no emission for it.
     */
    override fun getFlowByCalendarIdAndUserId(calendarId: Long, userId: Long): Flow<CalendarUserDomainModel.RealUser> {
        return localDataSource
            .getFlowByCalendarIdAndUserId(calendarId, userId)
            .map(calendarUserToDomainModelMapper::invoke)
            .filterIsInstance<CalendarUserDomainModel.RealUser>()
    }

    /**
     * transformLatest cancels the local query for the previous id list as soon as a new list of
     * displayed calendar ids arrives. Only members of the current selection are emitted.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun getFlowByMergedCalendars(): Flow<List<CalendarUserDomainModel.RealUser>> {
        return mergedCalendarManager
            .getDisplayOvenCalendarIdsFlow()
            .transformLatest { calendarIds ->
                emitAll(localDataSource.getFlowByCalendarIds(calendarIds))
            }
            .map { users ->
                users.map(calendarUserToDomainModelMapper::invoke)
                    .filterIsInstance<CalendarUserDomainModel.RealUser>()
            }
            .flowOn(dispatchers.computation)
    }

    /**
     * Same filtering as the flows: non-RealUser mappings are removed from the returned list.
     */
    override suspend fun loadAll(): List<CalendarUserDomainModel.RealUser> {
        return localDataSource
            .loadAllAsync()
            .map { calendarUserToDomainModelMapper(it) }
            .filterIsInstance<CalendarUserDomainModel.RealUser>()
    }

    /**
     * subscribeOn runs the Single on the database scheduler, and await suspends until it emits or
     * fails.
     */
    override suspend fun loadByCalendarIdAsync(calendarId: Long): List<CalendarUserDomainModel.RealUser> {
        return localDataSource
            .loadByCalendarId(calendarId)
            .subscribeOn(schedulers.database)
            .await()
            .map { calendarUserToDomainModelMapper(it) }
            .filterIsInstance<CalendarUserDomainModel.RealUser>()
    }

    /**
     * Precondition: the row must exist, or requireNotNull throws IllegalArgumentException. The
     * mapped result must also be a RealUser, or the cast throws ClassCastException.
     */
    override suspend fun loadDomainModelByCalendarIdAndUserId(calendarId: Long, userId: Long): CalendarUserDomainModel.RealUser {
        return requireNotNull(localDataSource.loadByCalendarIdAndUserIdAsync(calendarId, userId))
            .let(calendarUserToDomainModelMapper::invoke) as CalendarUserDomainModel.RealUser
    }

    /**
     * Only the merged path switches dispatcher through flowOn; a single calendar's flow runs in
     * the collector's context.
     */
    override fun getFlowByCalendarIdOrMerged(calendarId: Long): Flow<List<CalendarUserDomainModel.RealUser>> {
        return when (calendarId) {
            // -20 stands for the merged calendar
            -20L -> getFlowByMergedCalendars()
            else -> getFlowByCalendarId(calendarId)
        }
    }

    /**
     * Only isCalendarProfileEnabled is taken from the argument; every other field comes from the
     * stored row.
     */
    override suspend fun saveDomainModel(
        calendarUserDomainModel: CalendarUserDomainModel.RealUser
    ): CalendarUserDomainModel.RealUser {
        // The stored entity is loaded on the database dispatcher and must exist, or requireNotNull
        // throws IllegalArgumentException.
        val user = withContext(dispatchers.database) {
            requireNotNull(
                localDataSource
                    .loadByCalendarIdAndUserIdAsync(
                        calendarUserDomainModel.calendarId,
                        calendarUserDomainModel.id
                    )
            )
        }

        // Runs on the network dispatcher in this order: copy the flag onto the loaded entity, map
        // it, send it to the server, map the server's reply, then save. The local save happens
        // only after the remote call returns, so the saved model is the server's version.
        return withContext(dispatchers.network) {
            user.apply {
                this.calendarProfile = calendarUserDomainModel.isCalendarProfileEnabled
            }
            .let(calendarUserToDomainModelMapper::invoke)
            .let {
                remoteDataSource.putUserProfile(it as CalendarUserDomainModel.RealUser)
            }
            .let(calendarUserToDomainModelMapper::invoke)
            .let { it as CalendarUserDomainModel.RealUser }
            .also {
                localDataSource.save(it)
            }
        }
    }

    override suspend fun updateCalendarUserProfileEnabled(
        calendarId: Long,
        localUserId: Long,
        isCalendarUserProfileEnabled: Boolean
    ): CalendarUserDomainModel.RealUser {
        // The server's returned user, not the arguments, is what gets mapped and returned. It must
        // map to a RealUser, or the cast throws ClassCastException.
        return remoteDataSource.putCalendarProfileEnabled(
            calendarId,
            localUserId,
            isCalendarUserProfileEnabled
        ).also {
            localDataSource.upsert(it)
        }.let(calendarUserToDomainModelMapper::invoke) as CalendarUserDomainModel.RealUser
    }

    override suspend fun uploadCalendarProfileIconImage(
        localUser: LocalUserDomainModel,
        file: File
    ): ImageUri {
        // Only the file's absolute path is passed on; the upload runs on the network scheduler and
        // the call suspends until the image URI arrives.
        return remoteDataSource
            .uploadProfileImage(
                localUser,
                file.absolutePath
            )
            .subscribeOn(schedulers.network)
            .await()
    }

    suspend fun getMultiUsersCalendarSizeAsync(): Int {
        // The Rx count is awaited inside the database dispatcher, so the suspend caller is not
        // blocked.
        return withContext(dispatchers.database) {
            localDataSource.countMultiUsersCalendarSize().await()
        }
    }

    /**
     * andThen subscribes to the local deletion only after the remote delete completes. If the
     * server call fails, local rows and the cursor key stay as they were.
     */
    fun deleteAll(
        calendarId: Long,
        userId: Long
    ): Completable {
        return remoteDataSource.deleteUser(calendarId, userId)
            .andThen(deleteAllFromDB(calendarId))
    }

    /**
     * The cursor key is cleared only after the local rows are deleted successfully; on failure the
     * key is kept.
     */
    fun deleteAllFromDB(calendarId: Long): Completable {
        return localDataSource.deleteAll(calendarId)
            .doOnComplete {
                clearSince(calendarId)
            }
    }

    fun getSince(calendarId: Long): Long? {
        return localDataSource.getSince(calendarId)
    }

    /**
     * The list query is awaited on the database dispatcher.
     */
    suspend fun loadByCalendarIdAndUserIds(
        calendarId: Long,
        userIds: List<Long>
    ): List<CalendarUser> {
        return withContext(dispatchers.database) {
            localDataSource.loadByCalendarIdAndUserIds(calendarId, userIds).await()
        }
    }

    fun loadByCalendarId(calendarId: Long): Single<List<CalendarUser>> {
        return localDataSource.loadByCalendarId(calendarId)
    }

    /**
     * fromCallable defers the local lookup until subscription and turns an exception from it into
     * an error signal.
     */
    fun loadByCalendarIds(calendarIds: List<Long>): Single<List<CalendarUser>> {
        return Single.fromCallable {
            localDataSource.loadByCalendarIds(calendarIds)
        }
    }

    fun loadByCalendarIdsAndUserId(
        calendarIds: List<Long>,
        userId: Long
    ): Single<List<CalendarUser>> {
        return localDataSource.loadByCalendarIdsAndUserId(calendarIds, userId)
    }

    /**
     * Wraps the Rx variant, awaiting it on the database dispatcher.
     */
    suspend fun loadByCalendarIdsAndUserIdAsync(
        calendarIds: List<Long>,
        userId: Long
    ): List<CalendarUser> {
        return withContext(dispatchers.database) {
            loadByCalendarIdsAndUserId(
                calendarIds = calendarIds,
                userId = userId
            ).await()
        }
    }

    /**
     * @return the matching [CalendarUser], or [defaultUser] when none is found
     */
    @JvmOverloads
    fun loadById(
        calendarId: Long,
        userId: Long,
        defaultUser: CalendarUser = unknownUser
    ): Single<CalendarUser> {
        // toSingle(defaultUser) emits defaultUser when the lookup completes empty, so this Single
        // never fails only because no row matched.
        return localDataSource.loadById(calendarId, userId).toSingle(defaultUser)
    }

    /**
     * Returns null when no row matches; loadByIdAsyncWithDefault is the variant that substitutes a
     * default.
     */
    suspend fun loadByIdAsync(
        calendarId: Long,
        userId: Long
    ): CalendarUser? {
        return localDataSource.loadByIdAsync(
            calendarId = calendarId,
            userId = userId
        )
    }

    suspend fun loadByIdAsyncWithDefault(
        calendarId: Long,
        userId: Long,
        defaultUser: CalendarUser = unknownUser
    ): CalendarUser {
        return localDataSource.loadByIdAsync(calendarId, userId)
            ?: defaultUser
    }

    fun loadCalendarAuthors(
        calendarId: Long
    ): Single<List<CalendarUser>> {
        return localDataSource.loadCalendarAuthors(calendarId)
    }

    /**
     * Handles a response obtained elsewhere, doing the upsert and cursor update synchronously
     * inside the callable. Unlike the fetch paths it never initialises the cursor, so a calendar
     * with no stored since fails with NoSuchElementSinceException.
     */
    fun parseBatchCalendarUserResponse(
        response: JSONObject,
        calendarId: Long
    ): Single<List<CalendarUser>> = Single.fromCallable {
        val (calendarUsers, since) = remoteDataSource.parseCalendarUserResponse(response)
        val realSince = localDataSource.getSince(calendarId) ?: throw NoSuchElementSinceException()
        localDataSource.upsert(calendarUsers)
            .doOnComplete {
                // Same forward-only rule as the fetch path: the cursor changes only when the
                // parsed since is larger than the stored one.
                if (since > realSince) {
                    localDataSource.setSince(calendarId, since)
                }
            }
            .blockingAwait()
        localDataSource.logCalendarShared(calendarUsers)
        calendarUsers
    }

    /**
     * One page of the same sync as fetchCalendarUsers. It returns the users with the hasMore flag
     * and leaves further paging to the caller.
     */
    fun syncCalendarUsers(
        calendarId: Long
    ): Single<Pair<List<CalendarUser>, Boolean>> {
        val since = localDataSource.getSince(calendarId) ?: run {
            localDataSource.setSince(calendarId, 0)
            0L
        }
        return remoteDataSource.getCalendarUsers(calendarId, since)
            .flatMap { (users, serverSince, hasMore) ->
                val mostRecentSince = localDataSource.getSince(calendarId)
                    ?: throw NoSuchElementSinceException()
                localDataSource.upsert(users)
                    .doOnComplete {
                        if (serverSince > mostRecentSince) {
                            localDataSource.setSince(calendarId, serverSince)
                        }
                    }
                    .toSingleDefault(users to hasMore)
            }
            .doOnSuccess { (users, _) ->
                localDataSource.logCalendarShared(users)
            }
    }

    /**
     * @return [List] of [Pair] includes of [Long] as calendar id, [List] of [CalendarUser], has more and [Throwable] inside [Triple]
     */
    fun syncCalendarsUsers(
        calendarIds: List<Long>
    ): Single<List<Pair<Long, Triple<List<CalendarUser>, Boolean, Throwable?>>>> {
        // Every requested calendar without a cursor gets 0 stored before the batch request, so
        // each pair sent carries a since value.
        val calendarIdsWithSinceList = calendarIds.map { calendarId ->
            val since = getSince(calendarId) ?: run {
                localDataSource.setSince(calendarId, 0L)
                0L
            }
            calendarId to since
        }
        // The batch reply is split into one item per calendar, and each is handled on its own. The
        // per-calendar results are collected back into one list by toList.
        return remoteDataSource.getCalendarsUsers(calendarIdsWithSinceList)
            .toObservable()
            .flatMapIterable { it }
            .flatMap { (calendarId, responses, error) ->
                val (calendarUsers, sinceResponse, hasMore) = responses
                // The cursor is read again per calendar at response time. A missing cursor now
                // skips that calendar's upsert, and its result carries NoSuchElementSinceException
                // instead of the server's error.
                val sinceRequest = localDataSource.getSince(calendarId)
                if (sinceRequest != null) {
                    localDataSource
                        .upsert(calendarUsers)
                        .doOnComplete {
                            // Forward-only update as elsewhere; for example, stored 10 and
                            // response 25 stores 25, while a response of 5 keeps 10. Any error
                            // from the server for this calendar is passed through unchanged in the
                            // Triple.
                            if (sinceResponse > sinceRequest) {
                                localDataSource.setSince(calendarId, sinceResponse)
                            }
                        }
                        .toSingleDefault(calendarId to Triple(calendarUsers, hasMore, error))
                        .toObservable()
                } else {
                    Observable.just(
                        calendarId to Triple(
                            calendarUsers,
                            hasMore,
                            NoSuchElementSinceException()
                        )
                    )
                }
            }
            .toList()
    }

    fun uploadProfileImage(
        user: LocalUser,
        profileImagePath: String
    ): Single<JSONObject> {
        return remoteDataSource.uploadProfileImage(user, profileImagePath)
    }

    // Maps every emitted list to domain models and keeps only the real users.
    fun mapToRealUserList(calendarUsers: Flow<List<CalendarUser>>): Flow<List<CalendarUserDomainModel.RealUser>> =
        calendarUsers.map { list ->
          list.map(calendarUserToDomainModelMapper).filterIsInstance<CalendarUserDomainModel.RealUser>()
        }


    // Maps every emitted list of calendar users to a list of domain models.
    inner class CalendarUserListFlow(
        private val source: Flow<Any>
    ) : Flow<List<CalendarUserDomainModel>> {
        /**
         * Each collect call subscribes to the source anew and wraps the caller's collector in the
         * mapping collector.
         */
        override suspend fun collect(collector: FlowCollector<List<CalendarUserDomainModel>>) {
            source.collect(CalendarUserListMappingCollector(collector))
        }

        private inner class CalendarUserListMappingCollector(
            private val downstream: FlowCollector<List<CalendarUserDomainModel>>
        ) : FlowCollector<Any> {
            /**
             * The cast to List of CalendarUser does not check the element type. A non-list value
             * throws ClassCastException here, and a wrong element type fails only when the mapper
             * receives it.
             */
            override suspend fun emit(value: Any) {
                val calendarUsers = value as List<CalendarUser>
                val result = calendarUsers.map { calendarUserToDomainModelMapper.invoke(it) }
                downstream.emit(result)
            }
        }
    }

    // Maps every emitted list of calendar users to a list of domain models.
    inner class DomainModelListFlow(
        private val source: Flow<Any>
    ) : Flow<List<CalendarUserDomainModel>> {
        /**
         * Each collect call wraps the downstream collector and collects the source once with it.
         */
        override suspend fun collect(collector: FlowCollector<List<CalendarUserDomainModel>>) {
            source.collect(DomainModelListMappingCollector(collector))
        }

        private inner class DomainModelListMappingCollector(
            private val downstream: FlowCollector<List<CalendarUserDomainModel>>
        ) : FlowCollector<Any> {
            /**
             * Every value must be a List; each element is cast to CalendarUser as it reaches the
             * mapper. The mapped list is emitted with all mapped variants kept, not only real
             * users.
             */
            override suspend fun emit(value: Any) {
                val calendarUsers = value as List<CalendarUser>
                val result = calendarUsers.map { calendarUserToDomainModelMapper.invoke(it) }
                downstream.emit(result)
            }
        }
    }

    // Maps every emitted calendar user to its domain model.
    class UserToDomainModelFlow(
        private val source: Flow<Any>,
        private val callee: CalendarUserDomainMapper
    ) : Flow<CalendarUserDomainModel> {
        override suspend fun collect(collector: FlowCollector<CalendarUserDomainModel>) {
            source.collect(UserToDomainModelCollector(collector, callee))
        }

        private class UserToDomainModelCollector(
            private val downstream: FlowCollector<CalendarUserDomainModel>,
            private val callee: CalendarUserDomainMapper
        ) : FlowCollector<Any> {
            /**
             * Every value must be a CalendarUser, or the cast throws ClassCastException. One
             * mapped model is emitted per source value.
             */
            override suspend fun emit(value: Any) {
                val user = value as CalendarUser
                downstream.emit(callee.invoke(user))
            }
        }
    }

    // Passes on only the emitted values that are lists.
    class RawListFlow(
        private val source: Flow<Any>
    ) : Flow<Any?> {
        /**
         * Values are forwarded unchanged, so downstream sees the list typed only as Any?.
         */
        override suspend fun collect(collector: FlowCollector<Any?>) {
            source.collect(ListOnlyCollector(collector))
        }

        private class ListOnlyCollector(
            private val downstream: FlowCollector<Any?>
        ) : FlowCollector<Any> {
            /**
             * Non-list values are dropped silently, with no emission and no error.
             */
            override suspend fun emit(value: Any) {
                if (value is List<*>) {
                    downstream.emit(value)
                }
            }
        }
    }

    // Passes on only the emitted values that are lists.
    class RawListFlow1(
        private val source: Flow<Any>
    ) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            source.collect(ListOnlyCollector(collector))
        }

        private class ListOnlyCollector(
            private val downstream: FlowCollector<Any?>
        ) : FlowCollector<Any> {
            /**
             * Same rule as the other list-only collector: only List instances reach downstream.
             */
            override suspend fun emit(value: Any) {
                if (value is List<*>) {
                    downstream.emit(value)
                }
            }
        }
    }

    // Passes on only the emitted values that are real users.
    class RealUserFilterFlow(
        private val source: Flow<Any>
    ) : Flow<Any?> {
        /**
         * Collecting passes each source value through the real-user check before it reaches the
         * caller's collector.
         */
        override suspend fun collect(collector: FlowCollector<Any?>) {
            source.collect(RealUserFilterCollector(collector))
        }

        private class RealUserFilterCollector(
            private val downstream: FlowCollector<Any?>
        ) : FlowCollector<Any> {
            /**
             * Anything that is not a RealUser, including other domain model variants, is dropped.
             */
            override suspend fun emit(value: Any) {
                if (value is CalendarUserDomainModel.RealUser) {
                    downstream.emit(value)
                }
            }
        }
    }

    // Emits everything from the local flow of the given calendar ids.
    inner class CalendarIdsFlatMapLambda {
        /**
         * Declared inner so it can use localDataSource. It re-emits everything from the local
         * query for the given ids and returns only when that flow completes. ids must be a List of
         * Long, or the cast throws ClassCastException.
         */
        suspend fun invoke(collector: FlowCollector<Any?>, ids: Any?) {
            collector.emitAll(localDataSource.getFlowByCalendarIds(ids as List<Long>))
        }
    }
}
