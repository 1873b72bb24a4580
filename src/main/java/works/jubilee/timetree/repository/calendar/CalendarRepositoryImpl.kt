/*
 * Connects a local calendar store to a remote calendar API and turns stored OvenCalendar records
 * into CalendarDomainModel values for callers. Most writes go to the remote source first, and the
 * calendar it returns is then upserted locally; reads come from the local store, either as flows
 * or as one-shot loads. The calendar flows restart whenever the merged-calendar display state
 * emits, so each domain model carries the latest enabled flag. Edits made through update can
 * resync every calendar when a profile flag is set, and on success they post an update event on
 * the main thread.
 */
package works.jubilee.timetree.repository.calendar

import android.net.Uri

import org.greenrobot.eventbus.EventBus as AppEventBus
import app.calendar2.CalendarRepository
import works.jubilee.timetree.repository.calendar.CalendarRepository as CalendarLocalDataSource
import calendaruser.CalendarUserRepository
import app.config3.AppEnvironment
import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.threeten.bp.ZoneId as ZoneId2
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.image.ImageUri
import works.jubilee.timetree.core.net.ApiErrorCode
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import works.jubilee.timetree.data.app.calendar.ObveRoMap
import works.jubilee.timetree.data.repository.mergedcalendar.CalendarEnabledStore
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.db.purposeType
import works.jubilee.timetree.domain.CalendarGroupReloader
import works.jubilee.timetree.domain.DeleteCalendarUseCase
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.domain.calendar.InvitedCalendarDomainModel
import works.jubilee.timetree.domain.calendar.NotificationType
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper
import works.jubilee.timetree.ui.calendarsetting.CalendarNotificationSettingActivity
import works.jubilee.timetree.util.postMain

/**
 * Dependencies arrive as Providers, so the two data sources are only resolved when a method first
 * needs them.
 */
@Singleton
class CalendarRepositoryImpl @Inject constructor(
    private val localDataSourceProvider: Provider<CalendarLocalDataSource>,
    private val remoteDataSourceProvider: Provider<CalendarRepository2>,
    private val switchCurrentCalendarProvider: Provider<CalendarGroupReloader>,
    private val leaveCalendarProvider: Provider<DeleteCalendarUseCase>,
    private val dispatchers: AppCoroutineDispatchers,
    private val environmentConfig: AppEnvironment,
    private val zoneIdProvider: Provider<ZoneId2>,
    private val calendarUserToDomainModelMapper: CalendarUserDomainMapper,
    private val appCalendarUserRepository: CalendarUserRepository,
    @Named("time_tree_merged_calendar_display_state")
    private val mergedCalendarDisplayState: CalendarEnabledStore
) : CalendarRepository {

    /**
     * Resolved once on first access and then reused for the life of this singleton.
     */
    private val localDataSource: CalendarLocalDataSource by lazy {
        localDataSourceProvider.get()
    }
    private val remoteDataSource: CalendarRepository2 by lazy {
        remoteDataSourceProvider.get()
    }

    internal fun watchAllCalendars(): Flow<List<OvenCalendar>> {
        return localDataSource.allCalendarFlow
    }

    internal fun watchCalendar(calendarId: Long): Flow<OvenCalendar?> {
        return localDataSource.getCalendarFlow(calendarId)
    }

    /**
     * Ids are widened to Long and a null profileFlag counts as false. The badge object key becomes
     * an ImageUri under the configured attachments URL. The notification type uses the provider's
     * current zone id, and the enabled flag is read from the merged-calendar store at call time. A
     * missing background image URL stays null; a present one is parsed into a Uri.
     */
    internal fun toDomainModel(calendar: OvenCalendar): CalendarDomainModel {
        return CalendarDomainModel(
            calendar.id.toLong(),
            calendar.aliasCode,
            calendar.name,
            calendar.authorId.toLong(),
            ImageUri.fromObjectKey(environmentConfig.attachmentsUrl, calendar.badge),
            calendar.pushAlert,
            calendar.purpose,
            calendar.orderBy,
            calendar.profileFlag == true,
            notificationTypeOf(calendar, zoneIdProvider.get().id),
            mergedCalendarDisplayState.get(calendar.id.toLong()),
            calendar.mediaContentAttachLocation,
            calendar.backgroundImageUrl?.let(Uri::parse)
        )
    }

    /**
     * Builds the settings-screen Setting from the stored calendar and converts it. The calendar's
     * own summarized-push timezone is passed along; when that is null, the device zone id is used
     * in its place.
     */
    private fun notificationTypeOf(ovenCalendar: OvenCalendar, zoneId: String): NotificationType {
        return CalendarNotificationSettingActivity.Setting.getInstanceFromCalendar(ovenCalendar).toNotificationType(
            ovenCalendar.summarizedPushNotificationTimezone,
            zoneId
        )
    }

    override fun getAllCalendarsFlow(): Flow<List<CalendarDomainModel>> =
        mergedCalendarDisplayState.updateFlow
            .transformLatest { emitAll(watchAllCalendars()) }
            .map { calendars -> calendars.map { toDomainModel(it) } }
            .flowOn(dispatchers.computation)

    /**
     * Same restart-on-display-change pattern as the all-calendars flow, but without flowOn, so it
     * runs in the collector's context. It emits null while the local store has no calendar with
     * this id.
     */
    override fun getCalendarFlow(calendarId: Long): Flow<CalendarDomainModel?> =
        mergedCalendarDisplayState.updateFlow
            .transformLatest { emitAll(watchCalendar(calendarId)) }
            .map { calendar -> calendar?.let { toDomainModel(it) } }

    /**
     * Members are grouped by their own calendarId, so a merged request can give several keys. For
     * example, members of calendars 1, 1 and 2 yield a map with keys 1 and 2, holding two and one
     * members.
     */
    override fun getMembersForCalendar(calendarId: Long): Flow<MembersByCalendarId> =
        appCalendarUserRepository.getFlowByCalendarIdOrMerged(calendarId)
            .map { members -> MembersByCalendarId(members.groupBy { it.calendarId }.mapValues { ObveRoMap(it.value) }) }

    /**
     * The locally upserted server response is returned, not the argument, so ids assigned by the
     * server are kept.
     */
    fun create(calendar: OvenCalendar): Single<OvenCalendar> {
        return remoteDataSource.postCalendar(calendar)
            .flatMap { localDataSource.upsert(it) }
    }

    fun delete(calendarId: Long): Completable {
        return localDataSource.delete(calendarId)
    }

    /**
     * The remote result passes through upsertOrDelete, and a null from that step yields null
     * instead of a domain model.
     */
    override suspend fun fetchCalendar(calendarId: Long): CalendarDomainModel? {
        return remoteDataSource.getCalendar(calendarId)
            .let { localDataSource.upsertOrDelete(it) }
            ?.let { toDomainModel(it) }
    }

    /**
     * The inviter is kept only when the mapper returns a RealUser; a missing inviter or any other
     * user kind becomes null.
     */
    fun fetchInvitedCalendar(signature: String): Single<InvitedCalendarDomainModel> =
        remoteDataSource.getInvitedCalendar(signature).map { invitedCalendar ->
            InvitedCalendarDomainModel(
                invitedCalendar.calendar.id.toLong(),
                invitedCalendar.calendar.name,
                invitedCalendar.calendar.purposeType,
                ImageUri.fromObjectKey(environmentConfig.attachmentsUrl, invitedCalendar.calendar.badge),
                invitedCalendar.inviter?.let { calendarUserToDomainModelMapper(it) } as? CalendarUserDomainModel.RealUser,
            )
        }

    fun joinCalendar(signature: String, profile: works.jubilee.timetree.net.request.ProfileParams): Single<OvenCalendar> {
        return remoteDataSource.postJoinInvitedCalendar(signature, profile)
            .flatMap { localDataSource.upsert(it) }
    }

    /**
     * The use case runs on the network dispatcher. Its outcome is held in a Result so that the
     * current-calendar switch still happens before any failure is rethrown.
     */
    override suspend fun leaveCalendar(
        calendarId: Long,
        delete: Boolean
    ) {
        val result = try {
            withContext(dispatchers.network) {
                leaveCalendarProvider.get().execute(
                    DeleteCalendarUseCase.Params(calendarId, delete)
                ).await()
            }
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        // The current calendar is switched even if leaving failed; the failure is rethrown afterwards
        switchCurrentCalendarProvider.get().invoke(calendarId)
        result.getOrThrow()
    }

    fun load(calendarId: Long): Single<OvenCalendar> {
        return localDataSource.load(calendarId)
    }

    /**
     * fromCallable defers the blocking local read until subscription, and a thrown error reaches
     * onError.
     */
    fun loadAll(): Single<List<OvenCalendar>> =
        Single.fromCallable { localDataSource.loadAll() }

    /**
     * The read runs on the database dispatcher, and the mapping to domain models runs afterwards
     * on the computation dispatcher.
     */
    override suspend fun loadAllAsync(): List<CalendarDomainModel> {
        return withContext(dispatchers.database) {
            loadAll().await()
        }.let { withContext(dispatchers.computation) { it.map { calendar -> toDomainModel(calendar) } } }
    }

    /**
     * Blocks the calling thread on the local store.
     */
    fun loadAllAsList(): List<OvenCalendar> {
        return localDataSource.loadAll()
    }

    override fun loadAllSync(): List<CalendarDomainModel> {
        return loadAllAsList().map { toDomainModel(it) }
    }

    override suspend fun loadAsync(calendarId: Long): CalendarDomainModel? {
        return localDataSource.loadAsync(calendarId)?.let { toDomainModel(it) }
    }

    /**
     * Throws IllegalArgumentException, via requireNotNull, when the calendar is not stored
     * locally.
     */
    override suspend fun loadDomainModelAsync(calendarId: Long): CalendarDomainModel {
        return requireCalendar(calendarId).let { toDomainModel(it) }
    }

    suspend fun markCalendarReadAsync(calendarId: Long) {
        return withContext(dispatchers.network) { remoteDataSource.putCalendarMarkRequest(calendarId).await() }
    }

    /**
     * Parsing runs inside fromCallable, so malformed JSON surfaces as a Single error rather than a
     * thrown exception.
     */
    fun parseBatchCalendarResponse(response: JSONObject): Single<List<OvenCalendar>> {
        return Single.fromCallable { response.parseCalendars() }
            .flatMap { localDataSource.upsertOrDelete(it) }
    }

    suspend fun requireCalendar(calendarId: Long): OvenCalendar {
        return requireNotNull(localDataSource.loadAsync(calendarId))
    }

    /**
     * Only the name and the cover image object key are copied from the domain model; its other
     * fields are ignored. A null cover image clears the badge. The write then goes through update,
     * including its possible resync and event.
     */
    override suspend fun saveDomainModel(calendarDomainModel: CalendarDomainModel): CalendarDomainModel {
        return withContext(dispatchers.database) {
            localDataSource.load(calendarDomainModel.id).await()
        }.let {
            withContext(dispatchers.network) {
                it.name = calendarDomainModel.name
                it.badge = calendarDomainModel.coverImageUri?.objectKey
                toDomainModel(update(it).await())
            }
        }
    }

    fun syncCalendars(): Single<List<OvenCalendar>> {
        return remoteDataSource.getCalendars()
            .flatMap { localDataSource.upsertOrDelete(it) }
    }

    /**
     * The remote fetch runs on the network dispatcher, and the local write switches to the
     * database dispatcher.
     */
    suspend fun syncCalendarsAsync(): List<OvenCalendar> {
        return withContext(dispatchers.network) {
            remoteDataSource.getCalendars().await()
                .let { withContext(dispatchers.database) { localDataSource.upsertOrDelete(it).await() } }
        }
    }

    fun update(calendar: OvenCalendar): Single<OvenCalendar> {
        // True whenever the flag is set at all, whether it is true or false, which decides whether
        // all calendars are resynced after the write.
        val isProfileEnabled = calendar.profileFlag != null
        return remoteDataSource.putCalendar(calendar)
            .flatMap { localDataSource.upsert(it) }
            // A profile flag change affects other calendars, so all calendars are synced again
            .flatMap { newCalendar -> if (isProfileEnabled) syncCalendars().map { newCalendar } else Single.just(newCalendar) }
            .doOnSuccess { newCalendar -> postCalendarUpdatedEvent(newCalendar) }
    }

    /**
     * Listeners receive only the calendar id, delivered on the main thread.
     */
    private fun postCalendarUpdatedEvent(calendar: OvenCalendar) {
        AppEventBus.getDefault().postMain(EBCalendarUpdate(calendar.id.toLong()))
    }

    /**
     * Because the flag is always non-null here, the update also resyncs all calendars.
     */
    override suspend fun updateCalendarProfileEnabled(
        calendarId: Long,
        isCalendarProfileEnabled: Boolean,
    ): CalendarDomainModel {
        return withContext(dispatchers.network) {
            requireNotNull(localDataSource.loadAsync(calendarId))
                .also { it.profileFlag = isCalendarProfileEnabled }
                .let { update(it).await() }
                .let { toDomainModel(it) }
        }
    }

    /**
     * The calendar's current setting is captured before any change. A null notificationType leaves
     * the calendar as it is and sends it unchanged. Otherwise the new setting is applied with the
     * device zone id before the update.
     */
    override suspend fun updateCustomNotification(
        calendarId: Long,
        notificationType: NotificationType?,
    ): CalendarDomainModel {
        return withContext(dispatchers.network) {
            val calendar = requireNotNull(localDataSource.loadAsync(calendarId))
            val originalSetting = CalendarNotificationSettingActivity.Setting.getInstanceFromCalendar(calendar)
            val zoneId = zoneIdProvider.get().id
            notificationType?.toSetting()?.applyToCalendar(calendar, zoneId)
            runCatching { toDomainModel(update(calendar).await()) }
                .onFailure {
                    // Only an invalid-summary-timezone error restores the original setting on the
                    // in-memory calendar. Every failure is still rethrown, and other errors leave
                    // the object modified.
                    if (it is CommonError && it.errorCode == ApiErrorCode.INVALID_SUMMARY_NOTIFICATION_TIMEZONE) {
                        originalSetting.applyToCalendar(calendar, zoneId)
                    }
                }.getOrThrow()
        }
    }

    override suspend fun updateMediaContentAttachLocation(
        calendarId: Long,
        mediaContentAttachLocation: Boolean
    ): CalendarDomainModel {
        // Not wrapped in withContext, so it runs in the caller's context. The domain model comes
        // from the remote response; the result of the local upsert is not used.
        return remoteDataSource.putCalendar(calendarId, mediaContentAttachLocation).also {
            localDataSource.upsertAsync(it)
        }.let {
            toDomainModel(it)
        }
    }

    override suspend fun updateNotificationsEnabled(
        calendarId: Long,
        enableNotifications: Boolean,
    ): CalendarDomainModel {
        // Sets pushAlert before the update; a resync happens only if the stored profileFlag is
        // already non-null.
        return withContext(dispatchers.network) {
            requireNotNull(localDataSource.loadAsync(calendarId))
                .also { it.pushAlert = enableNotifications }
                .let { update(it).await() }
                .let { toDomainModel(it) }
        }
    }

    /**
     * The object key returned by the upload is turned into an ImageUri under the attachments URL.
     */
    override suspend fun uploadCoverImage(calendarId: Long, filePath: File): ImageUri? {
        return ImageUri.fromObjectKey(
            environmentConfig.attachmentsUrl,
            remoteDataSource.postCoverImage(calendarId, filePath),
        )
    }

    companion object {
        /**
         * Only the customized-time variant keeps data: the minute of day, the device zone, and the
         * summarized zone, which falls back to the device zone. For example, with a null
         * summarized id and zone Asia/Tokyo, both zone fields are Asia/Tokyo.
         */
        internal fun CalendarNotificationSettingActivity.Setting.toNotificationType(
            summarizedPushNotificationTimeZoneId: String? = null,
            zoneId: String
        ): NotificationType {
            return when (this) {
                is CalendarNotificationSettingActivity.Setting.ReceiveAll -> NotificationType.ReceiveAll
                is CalendarNotificationSettingActivity.Setting.ReceiveAttended -> NotificationType.ReceiveAttended
                is CalendarNotificationSettingActivity.Setting.ReceiveAtCustomizedTime -> {
                    NotificationType.ReceiveAtCustomizedTime(
                        minuteInDay,
                        zoneId,
                        summarizedPushNotificationTimeZoneId ?: zoneId
                    )
                }
            }
        }

        /**
         * Drops both zone ids and keeps only minuteInDay; the caller supplies the zone again when
         * applying the setting.
         */
        private fun NotificationType.toSetting(): CalendarNotificationSettingActivity.Setting {
            return when (this) {
                is NotificationType.ReceiveAll -> CalendarNotificationSettingActivity.Setting.ReceiveAll
                is NotificationType.ReceiveAttended -> CalendarNotificationSettingActivity.Setting.ReceiveAttended
                is NotificationType.ReceiveAtCustomizedTime -> CalendarNotificationSettingActivity.Setting.ReceiveAtCustomizedTime(minuteInDay)
            }
        }
    }
}
