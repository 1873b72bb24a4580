/*
 * Keeps a local store of events in step with a remote API and exposes it to callers as flows or
 * one-shot results. Create, copy and update calls go to the API first and then upsert the returned
 * event locally, so DAO flows emit the change. Read flows only observe the DAOs and map entities
 * to domain models. Sync calls return at once and do their work on the application scope, with
 * suppression flags deciding whether to skip them. Monthly sync writes a month's rows only when
 * its summary record differs from the stored one.
 */
package works.jubilee.timetree.data.repository.tortanor

import app.api.AppAnalyticsResponse as AppOfficialEventAnalytics
import app.api.AppPresetImagesResponse as AppOfficialEventPresetImages
import app.tortanor.TortaNorRepository as OfficialEventApiDataSource
import app.entity.TortaNorEntity
import app.entity.TortaNorMonthlyDiffEntity
import app.entity.TortaNorMonthlyEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import tortanor.mapper.toTortaNorDomainModel as toOfficialEventDomainModel
import tortanor.mapper.toTortaNorEntity as toOfficialEventEntity
import app.norrotia.model.TortaNorRequestParam
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import cyranix.repository.TortaNorRepository as OfficialEventRepository
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.coroutines.parallelFlatMap
import works.jubilee.timetree.core.coroutines.parallelMap
import works.jubilee.timetree.core.datetime.EpochRangeCalculator
import works.jubilee.timetree.core.datetime.offsetSeconds
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.data.database.dao.TortaNorDao
import works.jubilee.timetree.data.database.dao.TortaNorMonthlyDao
import works.jubilee.timetree.data.database.dao.TortaNorMonthlyDiffDao
import works.jubilee.timetree.data.preferencesdatastore.di.TortaNorPreferences
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.tortanor.model.TortaNorAnalyticsDomainModel
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.domain.tortanor.model.TortaNorPresetImagesDomainModel

/**
 * Three DAOs are used: one for event rows, one for rows linking an event to a calendar month, and
 * one for per-month summary records. The suppressor holds flags that let reads and syncs skip the
 * network.
 */
class TortaNorRepositoryImpl2 @Inject constructor(
    private val tortaNorDao: TortaNorDao,
    private val tortaNorMonthlyDao: TortaNorMonthlyDao,
    private val tortaNorMonthlyDiffDao: TortaNorMonthlyDiffDao,
    private val tortaNorApiDataSource: OfficialEventApiDataSource,
    private val tortaNorSuppressedManager: TortaNorSuppressor,
    internal val userSettingManager: UserSettingRepository,
    internal val zoneIdProvider: Provider<ZoneId>,
    private val tortaNorDataStore: TortaNorPreferences,
    private val calendarMonthlyDivider: EpochRangeCalculator,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val applicationScope: CoroutineScope,
) : OfficialEventRepository {

    /**
     * The API call comes first, so if it throws, nothing is stored and the error reaches the
     * caller. The returned id comes from the server response, not from the request.
     */
    override suspend fun copyPublicEvent(
        norroTiaId: Long,
        publicEventId: String,
        tortaNorCreateParam: TortaNorRequestParam,
    ): String {
        val tortaNor = tortaNorApiDataSource.copyTortaNor(
            norroTiaId = norroTiaId,
            publicEventId = publicEventId,
            publicEventCreateParam = tortaNorCreateParam,
        )
        // If this upsert throws, the copy already exists on the server but its id is not returned.
        tortaNorDao.upsert(tortaNor.toOfficialEventEntity())
        return tortaNor.id
    }

    /**
     * Follows the same order as copyPublicEvent: create remotely, upsert the response locally,
     * then return its id.
     */
    override suspend fun createTortaNor(
        cyraNixId: Long,
        tortaNorCreateParam: TortaNorRequestParam,
    ): String = tortaNorApiDataSource.createTortaNor(
        cyraNixId = cyraNixId,
        tortaNorCreateParam = tortaNorCreateParam,
    ).also { tortaNor -> tortaNorDao.upsert(tortaNor.toOfficialEventEntity()) }.id

    /**
     * The local row is marked deleted only after the API call returns. If the API throws, the row
     * is left as it was and the caller gets no signal.
     */
    override suspend fun deleteTortaNor(
        cyraNixId: Long,
        tortaNorId: String,
    ) {
        try {
            tortaNorApiDataSource.deleteTortaNor(
                cyraNixId = cyraNixId,
                tortaNorId = tortaNorId,
            )
            tortaNorDao.updateDeletedStatus(id = tortaNorId)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the generic catch below cannot swallow the cancellation
            // of the calling coroutine.
            throw e
        } catch (e: Exception) {
            // Failures are not reported to the caller.
        }
    }

    /**
     * Every emission from the DAO query is mapped as a whole list, so the flow emits again
     * whenever the DAO flow does.
     */
    override fun flowLatestOfficialEvents(
        cyraNixId: Long,
        from: Long,
    ): Flow<List<TortaNorDomainModel>> = tortaNorDao
        .flowLatestEvents(
            from = from,
            cyraNixId = cyraNixId,
        )
        .map { officialEvents -> officialEvents.map { it.toOfficialEventDomainModel() } }

    override fun flowTortaNor(tortaNorId: String): Flow<TortaNorDomainModel?> = tortaNorDao
        .flow(id = tortaNorId)
        .map { it?.toOfficialEventDomainModel() }

    /**
     * Reads the month's link rows. Rows whose value is null are dropped instead of failing the
     * list.
     */
    override fun flowOfficialEvents(
        cyraNixId: Long,
        epochMonth: Long,
        from: Long,
        to: Long,
    ): Flow<List<TortaNorDomainModel>> = tortaNorMonthlyDao
        .flow(
            epochMonth = epochMonth,
            cyraNixId = cyraNixId,
        )
        .map { officialEvents -> officialEvents.mapNotNull { it.value?.toOfficialEventDomainModel() } }

    /**
     * Same as the single-calendar overload, but the DAO query covers several calendars for one
     * month.
     */
    override fun flowOfficialEvents(
        cyraNixIds: List<Long>,
        epochMonth: Long,
        from: Long,
        to: Long,
    ): Flow<List<TortaNorDomainModel>> = tortaNorMonthlyDao
        .flow(
            epochMonth = epochMonth,
            cyraNixIds = cyraNixIds,
        )
        .map { officialEvents -> officialEvents.mapNotNull { it.value?.toOfficialEventDomainModel() } }

    /**
     * Ids with no local row come back as null and are dropped, so the result can be shorter than
     * the list passed in.
     */
    override fun flowOfficialEvents(tortaNorIds: List<String>): Flow<List<TortaNorDomainModel>> = tortaNorDao
        .flowEvents(ids = tortaNorIds)
        .map { officialEvents -> officialEvents.mapNotNull { it?.toOfficialEventDomainModel() } }

    override fun flowOfficialEventsUpdatedAt(cyraNixIds: List<Long>): Flow<Long> {
        // An empty id list returns a single 0 without querying. A null result from the DAO,
        // meaning no matching rows, also becomes 0.
        if (cyraNixIds.isEmpty()) return flowOf(0L)
        return tortaNorDao.flowEventsUpdatedAt(cyraNixIds = cyraNixIds).map { it ?: 0L }
    }

    /**
     * The diff is the current view count minus the count stored after the last successful call.
     * For example, a stored 40 and a fetched 55 give a diff of 15, and 55 is then stored.
     */
    override suspend fun getAnalytics(tortaNorId: String): TortaNorAnalyticsDomainModel {
        val result = try {
            Result.success(
                tortaNorApiDataSource.getAnalytics(tortaNorId = tortaNorId)
                    .let { analytics ->
                        val lastPvCount = tortaNorDataStore.getLastPvCount(tortaNorId)
                        analytics.toDomainModel(lastPvCount = lastPvCount)
                    },
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        // The count is saved only on success, so a failed call leaves the baseline for the next
        // delta unchanged, and the failure reaches the caller. This block runs
        // outside the try, so a failing write propagates.
        return result.onSuccess { analytics ->
            tortaNorDataStore.setLastPvCount(tortaNorId, analytics.pvCount)
        }.getOrThrow()
    }

    /**
     * Reads only the local month table and never calls the network. Any failure, such as a
     * database error, returns an empty list instead of throwing.
     */
    override suspend fun getOfficialCalendarsEvents(
        cyraNixIds: List<Long>,
        epochMonth: Long,
        from: Long,
        to: Long,
    ): List<TortaNorDomainModel> = try {
        tortaNorMonthlyDao.selectByCyraNixIds(
            epochMonth = epochMonth,
            cyraNixIds = cyraNixIds,
        ).mapNotNull { it.value?.toOfficialEventDomainModel() }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        emptyList()
    }

    /**
     * Returns the cached row only while this event is marked suppressed and a row exists. In every
     * other case it fetches, stores the result and sets the flag, so later calls use the cache
     * until the flag is cleared.
     */
    override suspend fun getTortaNor(
        cyraNixId: Long,
        tortaNorId: String,
        isManager: Boolean,
    ): TortaNorDomainModel = try {
        val tortaNorEntity = tortaNorDao.select(id = tortaNorId)
        when {
            // A suppressed id with no local row still falls through to the network fetch.
            tortaNorSuppressedManager.isTortaNorSuppressed(tortaNorId) && tortaNorEntity != null -> {
                tortaNorEntity
            }

            else -> {
                tortaNorApiDataSource.getTortaNor(
                    cyraNixId = cyraNixId,
                    tortaNorId = tortaNorId,
                    isManager = isManager,
                ).toOfficialEventEntity().also { tortaNor ->
                    tortaNorDao.upsert(tortaNorEntity = tortaNor)
                    // The flag is set after the upsert, so a failed write leaves the event
                    // unsuppressed and the next call fetches again.
                    tortaNorSuppressedManager.setTortaNorSuppressed(tortaNorId = tortaNorId)
                }
            }
        }.toOfficialEventDomainModel()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any failure, including a network error, reaches the caller.
        throw e
    }

    /**
     * Never reads or writes the local store. The response is converted to an entity only to reuse
     * the entity-to-domain mapper.
     */
    override suspend fun getTortaNorLegacy(tortaNorId: String): TortaNorDomainModel = try {
        tortaNorApiDataSource.getTortaNorLegacy(tortaNorId = tortaNorId)
            .toOfficialEventEntity()
            .toOfficialEventDomainModel()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        throw e
    }

    /**
     * Fetches the images every time and caches nothing.
     */
    override suspend fun getPresetImages(): TortaNorPresetImagesDomainModel = tortaNorApiDataSource
        .getPresetImages()
        .toDomainModel()

    /**
     * Failures to report a view are swallowed, so the caller cannot tell whether the view was
     * recorded.
     */
    override suspend fun pv(tortaNorId: String) {
        try {
            tortaNorApiDataSource.pvTortaNor(tortaNorId = tortaNorId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Failures are not reported to the caller.
        }
    }

    /**
     * The suppression check runs on the caller's thread before anything is launched. The flag is
     * set only after the upsert succeeds, so a failed sync is tried again on the next call.
     */
    override fun syncLatestOfficialEvents(cyraNixId: Long) {
        if (tortaNorSuppressedManager.isLatestOfficialEventsSuppressed(cyraNixId = cyraNixId)) return

        applicationScope.launch(appCoroutineDispatchers.computation) {
            try {
                tortaNorApiDataSource.getLatestOfficialEvents(cyraNixId = cyraNixId)
                    .parallelMap { it.toOfficialEventEntity() }.also { officialEvents ->
                        tortaNorDao.upsert(tortaNorEntities = officialEvents)
                    }
                tortaNorSuppressedManager.setLatestOfficialEventsSuppressed(cyraNixId = cyraNixId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Sync failures are ignored.
            }
        }
    }

    /**
     * Unlike the other syncs, this one has no suppression check and always launches a fetch.
     */
    override fun syncTortaNor(
        cyraNixId: Long,
        tortaNorId: String,
        isManager: Boolean,
    ) {
        applicationScope.launch(appCoroutineDispatchers.computation) {
            try {
                tortaNorApiDataSource.getTortaNor(
                    cyraNixId = cyraNixId,
                    tortaNorId = tortaNorId,
                    isManager = isManager,
                ).also { tortaNor ->
                    tortaNorDao.upsert(tortaNorEntity = tortaNor.toOfficialEventEntity())
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Sync failures are ignored.
            }
        }
    }

    /**
     * Works out the request range, sets the month's suppression flag on the caller's thread, and
     * then launches the fetch. If the fetch fails, the flag is cleared so a later call can retry.
     * Setting ignoreSuppressed skips only the check; the flag is still set.
     */
    override fun syncOfficialEvents(
        cyraNixId: Long,
        epochMonth: Long,
        isManager: Boolean,
        ignoreSuppressed: Boolean,
    ) {
        // Passed as monthlyTerm, so the calculated range spans three months around the requested
        // one.
        val syncDuration = 3.toLong()
        val (requestEpochMonth, from, to) = calendarMonthlyDivider
            .getEpochMillisRange(epochMonth = epochMonth, monthlyTerm = syncDuration, firstDayOfWeek = userSettingManager.firstDayOfWeek)
        if (!ignoreSuppressed && tortaNorSuppressedManager
            .isOfficialEventsSuppressed(
                cyraNixId,
                requestEpochMonth,
                from,
            )
        ) {
            return
        }
        // The flag is set before launching, so a second call for the same month made while the
        // first is still running returns early.
        tortaNorSuppressedManager.setOfficialCalendarsSuppressed(
            cyraNixId,
            requestEpochMonth,
            from,
        )
        applicationScope.launch(appCoroutineDispatchers.computation) {
            try {
                syncCalendarEvents(
                    cyraNixId = cyraNixId,
                    from = from,
                    to = to,
                    isManager = isManager,
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Clearing uses the same key as the set above. Flags already set for single months
                // inside syncCalendarEvents are left in place.
                tortaNorSuppressedManager.clearOfficialCalendarsSuppressed(
                    cyraNixId,
                    requestEpochMonth,
                    from,
                )
            }
        }
    }

    /**
     * Fetches the range once and spreads the events over the months inside it. groupBy yields only
     * months that have at least one event, so an empty response writes nothing and leaves the old
     * monthly rows in place.
     */
    private suspend fun syncCalendarEvents(
        cyraNixId: Long,
        from: Long,
        to: Long,
        isManager: Boolean,
    ) {
        // Offsets previous and next month due to start of week.
        val offsetSeconds = zoneIdProvider.get().offsetSeconds(millis = from)
        // Adding a week moves a start that falls in the last days of the previous month into the
        // first whole month. For example, the 29th of a 31-day month becomes the 5th of the next
        // month. The end is moved back a week the same way.
        val fromEpochMonth = Instant.ofEpochMilli(from)
            .toLocalDate(zoneIdProvider.get())
            .plusWeeks(1)
            .toEpochMonth.toLong()
        val toEpochMonth = Instant.ofEpochMilli(to)
            .toLocalDate(zoneIdProvider.get())
            .minusWeeks(1)
            .toEpochMonth.toLong()
        // The zone offset of the range start is sent with the request and is later stored in each
        // month's summary record.
        val officialCalendars = tortaNorApiDataSource.getOfficialEvents(
            cyraNixId = cyraNixId,
            from = from,
            to = to,
            offset = offsetSeconds,
            isManager = isManager,
        )
        // Each event is paired with every month that calculateTortaNorMonths returns, then
        // grouped by month. For example, 10 events over 3 months give 30 pairs and 3 lists of 10.
        officialCalendars
            .parallelFlatMap { cyraNixEvent ->
            calculateTortaNorMonths(
                from = fromEpochMonth,
                to = toEpochMonth,
                timeZone = zoneIdProvider.get(),
            ).map { epochMonth -> epochMonth to cyraNixEvent.toOfficialEventEntity() }
        }
            .groupBy(keySelector = { it.first }, valueTransform = { it.second })
            .mapNotNull { (epochMonth, tortaNorEntities) ->
                // Only months whose diff changed are written.
                resolveMonthlyDiff(
                    cyraNixId = cyraNixId,
                    epochMonth = epochMonth,
                    from = from,
                    previous = offsetSeconds,
                    officialEvents = tortaNorEntities,
                )?.let { tortaNorEntities to it }
            }
            .forEach { (tortaNorEntities, monthlyDiff) ->
                tortaNorDao.upsert(tortaNorEntities = tortaNorEntities)
                // Event rows are upserted first so the link rows written here point at stored
                // events. replace swaps out the month's whole link set for this calendar.
                tortaNorMonthlyDao.replace(
                    epochMonth = monthlyDiff.epochMonth,
                    cyraNixId = cyraNixId,
                    tortaNorMonthlyEntities = tortaNorEntities.map { tortaNor ->
                        tortaNor.toTortaNorMonthlyEntity(
                            epochMonth = monthlyDiff.epochMonth,
                        )
                    },
                )
                // The summary record is written after the rows. If an earlier write throws, the
                // old record stays and the next sync still sees a difference and writes again.
                tortaNorMonthlyDiffDao.upsert(tortaNorMonthlyDiffEntity = monthlyDiff)
                // The flag is keyed by the requested range start, the same key syncOfficialEvents
                // uses for its own month.
                tortaNorSuppressedManager
                    .setOfficialCalendarsSuppressed(
                        cyraNixId,
                        monthlyDiff.epochMonth,
                        from,
                    )
            }
    }

    /**
     * Sends the update parameters under the create-parameter name, then upserts the response so
     * flows emit the updated event. Nothing is returned.
     */
    override suspend fun updateTortaNor(
        cyraNixId: Long,
        tortaNorId: String,
        tortaNorUpdateParam: TortaNorRequestParam,
    ) {
        tortaNorApiDataSource
            .updateTortaNor(
                cyraNixId = cyraNixId,
                tortaNorId = tortaNorId,
                tortaNorCreateParam = tortaNorUpdateParam,
            )
            .also { tortaNor -> tortaNorDao.upsert(tortaNor.toOfficialEventEntity()) }
    }

    /**
     * Returns the API's pair unchanged and stores nothing locally.
     */
    override suspend fun uploadTortaNorImage(
        cyraNixId: Long,
        filePath: String,
    ): Pair<String, String> = tortaNorApiDataSource
        .uploadImage(
            cyraNixId = cyraNixId,
            filePath = filePath,
        )

    // Every epoch month from [from] to [to], both included; none when from is after to.
    private fun calculateTortaNorMonths(from: Long, to: Long, timeZone: ZoneId): List<Long> = (from..to).toList()

    // Returns the new diff only when it differs from the stored one.
    private suspend fun resolveMonthlyDiff(
        cyraNixId: Long,
        epochMonth: Long,
        from: Long,
        previous: Int,
        officialEvents: List<TortaNorEntity>,
    ): TortaNorMonthlyDiffEntity? {
        // The count and the latest updatedAt together stand in for the month's content. Changes
        // that alter neither value are not detected.
        val count = officialEvents.size
        // An empty list gives 0.
        val digest = officialEvents.maxOfOrNull { tortaNor -> tortaNor.updatedAt } ?: 0L
        // The request start and the offset are part of the record, so a different range or zone
        // offset counts as a change even when the events are the same.
        val monthlyDiffEntity = TortaNorMonthlyDiffEntity(
            cyraNixId = cyraNixId,
            epochMonth = epochMonth,
            requestFrom = from,
            requestOffset = previous,
            tortaNorCount = count,
            tortaNorLatestUpdatedAt = digest,
        )
        val monthlyDiff = tortaNorMonthlyDiffDao
            .select(
                cyraNixId = cyraNixId,
                epochMonth = epochMonth,
            )
        // Compared with != through the entity's equals. A month with no stored record always
        // returns the new record. For example, a stored record and a new one with 10 events, the
        // same latest updatedAt, start and offset give null, and the month is skipped.
        return monthlyDiffEntity.takeIf { it != monthlyDiff }
    }

    /**
     * A link row holds only the month, the calendar id and the event id. The event data stays in
     * the event table.
     */
    private fun TortaNorEntity.toTortaNorMonthlyEntity(epochMonth: Long): TortaNorMonthlyEntity = TortaNorMonthlyEntity(
        epochMonth = epochMonth,
        cyraNixId = cyraNixId,
        tortaNorId = id,
    )

    /**
     * The diff is negative if the server count drops below the stored one, for example 30 against
     * a stored 40 gives -10.
     */
    private fun AppOfficialEventAnalytics.toDomainModel(lastPvCount: Int): TortaNorAnalyticsDomainModel = TortaNorAnalyticsDomainModel(
        id = id.toString(),
        pvCount = pvCount,
        diff = pvCount - lastPvCount,
    )

    /**
     * Copies each preset's category id and name onto its own image entry alongside its URLs.
     */
    private fun AppOfficialEventPresetImages.toDomainModel(): TortaNorPresetImagesDomainModel = TortaNorPresetImagesDomainModel(
        images = images.map { preset ->
            TortaNorPresetImagesDomainModel.TortaNorPresetImage(
                id = preset.category.id,
                name = preset.category.name,
                urls = preset.urls,
            )
        },
    )
}
