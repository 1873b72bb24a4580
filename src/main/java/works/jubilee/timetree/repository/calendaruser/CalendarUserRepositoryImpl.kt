/*
 * Serves calendar users from a local store and a remote service, offering them as Rx types,
 * suspend functions and Flows. Local CalendarUser rows become domain models through the injected
 * mapper, and most domain-facing reads keep only the RealUser variant. The sync methods read a
 * per-calendar since value, storing 0 first when it is absent. They then fetch users newer than
 * it, upsert them locally, and advance since only when the server reports a larger value. Saving a
 * profile loads the stored row on the database dispatcher and hands it to UserProfileSaver on the
 * network dispatcher.
 */
package works.jubilee.timetree.repository.calendaruser

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapLatest
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import android.content.Context
import calendaruser.CalendarUserRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import works.jubilee.timetree.model.LocalUserModel
import org.json.JSONObject
import app.rx.AppRxSchedulers
import works.jubilee.timetree.constant.throwable.NoSuchElementSinceException
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences
import works.jubilee.timetree.domain.xt.ImageUri
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.attendee.CalendarUserDefaults

/**
 * The unknownUser default is built from the context once, when the instance is constructed, and is
 * then shared by every call that falls back to it.
 */
@Singleton
@Suppress("LargeClass", "TooManyFunctions", "LongParameterList")
class CalendarUserRepositoryImpl @Inject constructor(
    context: Context,
    remoteDataSourceProvider: Provider<CalendarUserRemoteDataSource>,
    localDataSourceProvider: Provider<CalendarUserLocalDataSource>,
    sharedPreferencesHelperProvider: Provider<VersionedSharedPreferences>,
    mergedCalendarManagerProvider: Provider<MergedCalendarDisplayIds>,
    private val schedulers: AppRxSchedulers,
    private val dispatchers: AppCoroutineDispatchers,
    private val calendarUserToDomainModelMapper: CalendarUserDomainMapper,
) : CalendarUserRepository {

    /**
     * Each get builds a new cold chain: null lists from the local store are dropped by
     * ListOnlyFlow, and every row is mapped, so non-real variants stay in the result.
     */
    @Deprecated(message = "")
    override val calendarUsers: Flow<List<CalendarUserDomainModel>>
        get() = MappedUserListFlow(ListOnlyFlow(localDataSource.getAllAsFlow()))

    @Deprecated(message = "")
    override fun getCalendarUsersByCalendarId(calendarIds: Flow<List<String>>): Flow<List<CalendarUserDomainModel>> {
        // Switches to the users of the latest emitted calendar ids
        val transformed = calendarIds.flatMapLatest { ids -> localDataSource.getFlowByCalendarIds(ids) }
        // Unlike realUsers, this keeps every mapped variant, not only RealUser.
        return MappedUserListFlow(transformed)
    }

    /**
     * Each emitted list is mapped and filtered to RealUser; a list with no real users is emitted
     * as an empty list, not skipped.
     */
    override val realUsers: Flow<List<CalendarUserDomainModel.RealUser>>
        get() = RealUserListFlow(localDataSource.getAllAsFlow())

    /**
     * A row that maps to a variant other than RealUser is skipped silently, so the returned flow
     * may emit nothing for such a user.
     */
    override fun getRealUserProfileById(
        calendarId: String,
        userId: String
    ): Flow<CalendarUserDomainModel.RealUser> {
        val localFlow = localDataSource.getRealUserById(calendarId, userId)
        val mapped = MappedUserModelFlow(localFlow, calendarUserToDomainModelMapper)
        return RealUserFlow(mapped)
    }

    /**
     * Maps each upstream element; the mapper is passed in because this nested class is not inner
     * and cannot reach the repository's mapper field.
     */
    private class MappedUserModelFlow(
        private val upstream: Flow<CalendarUser>,
        private val mapper: (CalendarUser) -> CalendarUserDomainModel
    ) : Flow<CalendarUserDomainModel> {

        override suspend fun collect(collector: FlowCollector<CalendarUserDomainModel>) {
            upstream.collect(object : FlowCollector<CalendarUser> {
                override suspend fun emit(value: CalendarUser) {
                    // Mapping runs in the collecting coroutine, and emit suspends until downstream
                    // has handled the value.
                    val mapped = mapper(value)
                    collector.emit(mapped)
                }
            })
        }
    }

    /**
     * Skips null emissions, so downstream sees nothing until the first non-null list arrives.
     */
    private class ListOnlyFlow(
        private val upstream: Flow<List<CalendarUser>?>
    ) : Flow<List<CalendarUser>> {

        override suspend fun collect(collector: FlowCollector<List<CalendarUser>>) {
            upstream.collect(object : FlowCollector<List<CalendarUser>?> {
                override suspend fun emit(value: List<CalendarUser>?) {
                    // Only list values are passed on
                    if (value is List<CalendarUser>) {
                        collector.emit(value)
                    }
                }
            })
        }
    }

    /**
     * Declared inner so it can use the repository's mapper directly.
     */
    private inner class RealUserListFlow(
        private val upstream: Flow<List<CalendarUser>>
    ) : Flow<List<CalendarUserDomainModel.RealUser>> {

        override suspend fun collect(collector: FlowCollector<List<CalendarUserDomainModel.RealUser>>) {
            upstream.collect(object : FlowCollector<List<CalendarUser>> {
                override suspend fun emit(value: List<CalendarUser>) {
                    // Example: rows mapping to RealUser A, another variant B and RealUser C emit
                    // the list A, C; this runs on every upstream emission.
                    val real = value.map(calendarUserToDomainModelMapper)
                        .filterIsInstance<CalendarUserDomainModel.RealUser>()
                    collector.emit(real)
                }
            })
        }
    }

    /**
     * Inner for access to the mapper; it emits one mapped list per upstream list, empty lists
     * included, and keeps every variant.
     */
    private inner class MappedUserListFlow(
        private val upstream: Flow<List<CalendarUser>>
    ) : Flow<List<CalendarUserDomainModel>> {

        override suspend fun collect(collector: FlowCollector<List<CalendarUserDomainModel>>) {
            upstream.collect(object : FlowCollector<List<CalendarUser>> {
                override suspend fun emit(value: List<CalendarUser>) {
                    val mapCollector = value.map(calendarUserToDomainModelMapper)
                    collector.emit(mapCollector)
                }
            })
        }
    }

    /**
     * Drops non-RealUser values without error, unlike the casts in
     * loadDomainModelByCalendarIdAndUserId and updateCalendarUserProfileEnabled, which throw.
     */
    private class RealUserFlow(
        private val upstream: Flow<CalendarUserDomainModel>
    ) : Flow<CalendarUserDomainModel.RealUser> {

        override suspend fun collect(collector: FlowCollector<CalendarUserDomainModel.RealUser>) {
            upstream.collect(object : FlowCollector<CalendarUserDomainModel> {
                override suspend fun emit(value: CalendarUserDomainModel) {
                    when (value) {
                        is CalendarUserDomainModel.RealUser -> collector.emit(value)
                        else -> Unit
                    }
                }
            })
        }
    }

    private val remoteDataSource: CalendarUserRemoteDataSource by lazy(remoteDataSourceProvider)

    private val localDataSource: CalendarUserLocalDataSource by lazy(localDataSourceProvider)

    private val sharedPreferencesHelper: VersionedSharedPreferences by lazy(sharedPreferencesHelperProvider)

    private val mergedCalendarManager: MergedCalendarDisplayIds by lazy(mergedCalendarManagerProvider)

    /**
     * Default row returned by loadById and loadByIdAsyncWithDefault when no stored user is found.
     */
    private val unknownUser = CalendarUserDefaults.unknownUser(context)

    /**
     * Preference key for a calendar's since value; for calendar 42 it is calendar_user_since:42.
     */
    private fun buildSinceKey(calendarId: Long): String {
        return "calendar_user_since:$calendarId"
    }

    /**
     * The remote delete runs first; local rows and the since key are cleared only after it
     * completes, and a remote error skips the local step.
     */
    fun deleteAll(calendarId: Long, userId: Long): Completable {
        return remoteDataSource
            .deleteUser(calendarId, userId)
            .andThen(deleteAllFromDB(calendarId))
    }

    /**
     * The preference under buildSinceKey is removed only after the local delete succeeds, so a
     * failed delete keeps it.
     */
    fun deleteAllFromDB(calendarId: Long): Completable {
        return localDataSource
            .deleteAll(calendarId)
            .doOnComplete {
                sharedPreferencesHelper.remove(
                    buildSinceKey(calendarId)
                )
            }
    }

    fun getSince(calendarId: Long) =
        localDataSource.getSince(calendarId)

    /**
     * Rows that map to a variant other than RealUser are dropped.
     */
    override suspend fun loadAll(): List<CalendarUserDomainModel.RealUser> {
        return localDataSource.loadAllAsync()
            .map { calendarUser -> calendarUserToDomainModelMapper.invoke(calendarUser) }
            .filterIsInstance<CalendarUserDomainModel.RealUser>()
    }

    fun loadByCalendarId(calendarId: Long) =
        localDataSource.loadByCalendarId(calendarId)

    /**
     * subscribeOn moves the Rx query onto the database scheduler before await suspends for its
     * result.
     */
    override suspend fun loadByCalendarIdAsync(calendarId: Long): List<CalendarUserDomainModel.RealUser> {
        return localDataSource.loadByCalendarId(calendarId)
            .subscribeOn(schedulers.database)
            .await()
            .map { calendarUser -> calendarUserToDomainModelMapper.invoke(calendarUser) }
            .filterIsInstance<CalendarUserDomainModel.RealUser>()
    }

    /**
     * Runs the count query inside the database dispatcher and suspends until it yields.
     */
    suspend fun getMultiUsersCalendarSizeAsync() =
        withContext(dispatchers.database) {
            localDataSource.countMultiUsersCalendarSize().await()
        }

    fun loadByCalendarIdsAndUserId(calendarIds: List<Long>, userId: Long) =
        localDataSource.loadByCalendarIdsAndUserId(calendarIds, userId)

    suspend fun loadByCalendarIdsAndUserIdAsync(
        calendarIds: List<Long>,
        userId: Long,
    ): List<CalendarUser> = withContext(dispatchers.database) {
        loadByCalendarIdsAndUserId(calendarIds, userId).await()
    }

    suspend fun loadByCalendarIdAndUserIds(
        calendarId: Long,
        userIds: List<Long>,
    ): List<CalendarUser> {
        return withContext(dispatchers.database) {
            localDataSource
                .loadByCalendarIdAndUserIds(calendarId, userIds)
                .await()
        }
    }

    /**
     * JvmOverloads gives Java callers a two-argument form that uses unknownUser; toSingle turns an
     * empty lookup into that default instead of an error.
     */
    @JvmOverloads
    fun loadById(calendarId: Long, userId: Long, defaultUser: CalendarUser = unknownUser): Single<CalendarUser> {
        return localDataSource.loadById(calendarId, userId)
            .toSingle(defaultUser)
    }

    /**
     * Returns null when no row exists; loadByIdAsyncWithDefault below substitutes a default
     * instead.
     */
    suspend fun loadByIdAsync(calendarId: Long, userId: Long): CalendarUser? =
        localDataSource.loadByIdAsync(calendarId, userId)

    suspend fun loadByIdAsyncWithDefault(calendarId: Long, userId: Long, defaultUser: CalendarUser = unknownUser): CalendarUser {
        return localDataSource.loadByIdAsync(calendarId, userId) ?: defaultUser
    }

    /**
     * Throws instead of returning null: requireNotNull raises IllegalArgumentException for a
     * missing row, and the cast raises ClassCastException for another variant.
     */
    override suspend fun loadDomainModelByCalendarIdAndUserId(calendarId: Long, userId: Long): CalendarUserDomainModel.RealUser {
        return localDataSource.loadByCalendarIdAndUserIdAsync(calendarId, userId)
            .let { calendarUser ->
                requireNotNull(calendarUser)
                calendarUserToDomainModelMapper.invoke(calendarUser)
            }
            .run { this as CalendarUserDomainModel.RealUser }
    }

    /**
     * Emissions whose row maps to another variant are skipped rather than failing the flow.
     */
    override fun getFlowByCalendarIdAndUserId(calendarId: Long, userId: Long): Flow<CalendarUserDomainModel.RealUser> {
        return localDataSource.getFlowByCalendarIdAndUserId(calendarId, userId)
            .map { calendarUser -> calendarUserToDomainModelMapper.invoke(calendarUser) }
            .filterIsInstance<CalendarUserDomainModel.RealUser>()
    }

    /**
     * Maps, then filters in a second step; a calendar with no real users yields an empty list.
     */
    override fun getFlowByCalendarId(calendarId: Long): Flow<List<CalendarUserDomainModel.RealUser>> {
        return localDataSource.getFlowByCalendarId(calendarId)
            .map { calendarUsers ->
                calendarUsers.map { calendarUser -> calendarUserToDomainModelMapper.invoke(calendarUser) }
            }
            .map { domainModels -> domainModels.filterIsInstance<CalendarUserDomainModel.RealUser>() }
    }

    override fun getFlowByCalendarIdOrMerged(calendarId: Long): Flow<List<CalendarUserDomainModel.RealUser>> {
        // -20 はマージされたカレンダーを表す
        return if (calendarId == -20L) {
            getFlowByMergedCalendars()
        } else {
            // Any other id, including other negative values, is read as a single calendar.
            getFlowByCalendarId(calendarId)
        }
    }

    /**
     * flatMapLatest cancels the query for the previous id list whenever the displayed calendar ids
     * change, so only users of the newest set are emitted. flowOn runs the id source, the queries
     * and the mapping on the computation dispatcher, leaving the collector's context unchanged.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun getFlowByMergedCalendars(): Flow<List<CalendarUserDomainModel.RealUser>> {
        return mergedCalendarManager.getDisplayOvenCalendarIdsFlow()
            .flatMapLatest { calendarIds ->
                localDataSource.getFlowByCalendarIds(calendarIds)
            }
            .map { calendarUsers ->
                calendarUsers
                    .map { calendarUser -> calendarUserToDomainModelMapper.invoke(calendarUser) }
                    .filterIsInstance<CalendarUserDomainModel.RealUser>()
            }
            .flowOn(dispatchers.computation)
    }

    fun loadCalendarAuthors(calendarId: Long) =
        localDataSource.loadCalendarAuthors(calendarId)

    /**
     * Fetches one page of users newer than the stored since. A missing since is stored as 0 first,
     * so the second read after the network call finds it. The result pairs the page with the
     * server's hasMore flag and leaves further paging to the caller. Example: with stored since
     * 100, maxSince 150 stores 150, while maxSince 90 leaves 100.
     */
    fun syncCalendarUsers(calendarId: Long): Single<Pair<List<CalendarUser>, Boolean>> {
        val since = localDataSource.getSince(calendarId) ?: run {
            localDataSource.setSince(calendarId, 0)
            0L
        }
        // logCalendarShared runs only after the upsert and the since update succeed, and only with
        // this page's users.
        return remoteDataSource.getCalendarUsers(calendarId, since)
            .flatMap { response ->
                val (calendarUsers, maxSince, hasMore) = response
                // Since is read again after the response, so the comparison uses the current
                // value; if it is gone, the Single fails with NoSuchElementSinceException.
                localDataSource.getSince(calendarId)?.let { since ->
                    localDataSource.upsert(calendarUsers).doOnComplete {
                        // 取得したsinceの方が新しい場合のみ更新する
                        if (maxSince > since) localDataSource.setSince(calendarId, maxSince)
                    }.toSingleDefault(Pair(calendarUsers, hasMore))
                } ?: run {
                    throw NoSuchElementSinceException()
                }
            }.doOnSuccess { (calendarUsers, _) ->
                localDataSource.logCalendarShared(calendarUsers)
            }
    }

    /**
     * Batch form of syncCalendarUsers. It seeds missing since values with 0 and sends every (id,
     * since) pair in one remote call. Each calendar's result is then handled separately, and all
     * results are collected into one list. A per-calendar failure travels inside the Triple
     * instead of ending the stream.
     */
    fun syncCalendarsUsers(calendarIds: List<Long>) =
        calendarIds.map { calendarId ->
            val since = localDataSource.getSince(calendarId) ?: run {
                localDataSource.setSince(calendarId, 0)
                0L
            }
            calendarId to since
        }.let { calendarIdsAndSince ->
            remoteDataSource.getCalendarsUsers(calendarIdsAndSince)
        }
            .toObservable()
            .flatMapIterable { it }
            .flatMap { calendarIdAndCalendarUsersWithError ->
                val (calendarId, response) = calendarIdAndCalendarUsersWithError
                val (calendarUsers, maxSince, hasMore) = response
                // third carries an error attached by the remote result for this calendar; the
                // users are still upserted and the error is passed through.
                val error: Throwable? = calendarIdAndCalendarUsersWithError.third

                localDataSource.getSince(calendarId)?.let { since ->
                    localDataSource.upsert(calendarUsers)
                        .doOnComplete {
                            if (maxSince > since) {
                                localDataSource.setSince(calendarId, maxSince)
                            }
                        }
                        .toSingleDefault(
                            Pair(calendarId, Triple(calendarUsers, hasMore, error))
                        )
                        .toObservable()
                } ?: run {
                    // Nothing is upserted in this branch; the missing since is reported as this
                    // calendar's error.
                    Observable.just(Pair(calendarId, Triple(calendarUsers, hasMore, NoSuchElementSinceException())))
                }
            }
            .toList()

    /**
     * Same page step as syncCalendarUsers, but it recurses while hasMore is true, so the
     * Completable completes only after the last page is stored. Each round rereads since, which
     * the previous page advanced. Example: pages with maxSince 50 then 80, and hasMore true then
     * false, take two requests and leave since at 80. An error on any page fails the whole
     * Completable.
     */
    fun fetchCalendarUsers(calendarId: Long): Completable {
        val since = localDataSource.getSince(calendarId) ?: run {
            localDataSource.setSince(calendarId, 0)
            0L
        }
        return remoteDataSource.getCalendarUsers(calendarId, since)
            .flatMap { response ->
                val (calendarUsers, maxSince, hasMore) = response
                localDataSource.getSince(calendarId)?.let { since ->
                    localDataSource.upsert(calendarUsers).doOnComplete {
                        // 取得したsinceの方が新しい場合のみ更新する
                        if (maxSince > since) localDataSource.setSince(calendarId, maxSince)
                    }.toSingleDefault(Pair(calendarUsers, hasMore))
                } ?: run {
                    throw NoSuchElementSinceException()
                }
            }.doOnSuccess { (calendarUsers, _) ->
                localDataSource.logCalendarShared(calendarUsers)
            }.flatMapCompletable { (_, hasMore) ->
                if (hasMore) {
                    fetchCalendarUsers(calendarId)
                } else {
                    Completable.complete()
                }
            }
    }

    /**
     * Handles an already fetched JSON response inside fromCallable, on whatever scheduler the
     * caller subscribes with. blockingAwait makes sure the rows and since are stored before the
     * users are logged and emitted. A missing since fails the Single with
     * NoSuchElementSinceException.
     */
    fun parseBatchCalendarUserResponse(response: JSONObject, calendarId: Long) = Single.fromCallable {
        val responseWithSyncIncomplete = remoteDataSource.parseCalendarUserResponse(response)
        val (responseWithSyncComplete, maxSince) = responseWithSyncIncomplete
        val calendarUsers = responseWithSyncComplete

        localDataSource.getSince(calendarId)?.let { since ->
            localDataSource.upsert(calendarUsers).doOnComplete {
                // 取得したsinceの方が新しい場合のみ更新する
                if (maxSince > since) localDataSource.setSince(calendarId, maxSince)
            }.blockingAwait()
        } ?: run {
            throw NoSuchElementSinceException()
        }

        localDataSource.logCalendarShared(responseWithSyncIncomplete.first)

        responseWithSyncIncomplete.first
    }

    // region domain model
    override suspend fun saveDomainModel(calendarUserDomainModel: CalendarUserDomainModel.RealUser): CalendarUserDomainModel.RealUser {
        // The stored row must exist; requireNotNull throws IllegalArgumentException otherwise,
        // before any network call.
        val savedCalendarUser = withContext(dispatchers.database) {
            requireNotNull(
                localDataSource.loadByCalendarIdAndUserIdAsync(
                    calendarUserDomainModel.calendarId,
                    calendarUserDomainModel.id
                )
            )
        }
        // The stored row and the requested model are handed to UserProfileSaver, which runs on the
        // network dispatcher.
        return withContext(dispatchers.network) {
            UserProfileSaver(
                repository = this@CalendarUserRepositoryImpl,
                oldCalendarUser = savedCalendarUser,
                newDomainModel = calendarUserDomainModel,
            ).invoke()
        }
    }

    /**
     * Uploads on the network scheduler and suspends for the returned image uri.
     */
    override suspend fun uploadCalendarProfileIconImage(localUser: LocalUserModel, file: File): ImageUri {
        return remoteDataSource.uploadProfileImage(localUser, file.absolutePath)
            .subscribeOn(schedulers.network)
            .await()
    }

    override suspend fun updateCalendarUserProfileEnabled(
        calendarId: Long,
        localUserId: Long,
        isCalendarUserProfileEnabled: Boolean,
    ): CalendarUserDomainModel.RealUser {
        // The row returned by the server, not the caller's flag, is what gets mapped and returned;
        // the cast throws ClassCastException for another variant.
        val calendarUser = remoteDataSource.putCalendarProfileEnabled(calendarId, localUserId, isCalendarUserProfileEnabled)
        localDataSource.upsert(calendarUser)
        return calendarUserToDomainModelMapper.invoke(calendarUser)
            .run { this as CalendarUserDomainModel.RealUser }
    }

    // endregion domain model

    fun uploadProfileImage(user: LocalUser, profileImagePath: String): Single<JSONObject> =
        remoteDataSource.uploadProfileImage(user, profileImagePath)

}
