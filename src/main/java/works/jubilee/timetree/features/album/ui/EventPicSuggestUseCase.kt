/*
 * Decides which device photos to suggest for a calendar event and returns their content URIs, or
 * an empty list. invoke runs a chain of early exits: suggestions turned off for the calendar, a
 * memo category, an account that is too new, or a suggestion already recorded for this event and
 * start time. Otherwise it turns the event into a time window in the device zone, asks the local
 * media repository for up to 20 items added in that window, and drops those the checker reports as
 * already uploaded. A non-empty result is recorded in the DAO, so the same event and start are not
 * suggested again.
 */
package works.jubilee.timetree.features.album.ui

import android.net.Uri
import app.entity.EventPicSuggestEntity
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.first
import app.user.LocalUserProvider
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import picsuggest.PicSuggestConstants
import timber.log.Timber
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.toInstant
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.core.datetime.toLocalDateTime
import works.jubilee.timetree.data.database.dao.EventPicSuggestDao
import works.jubilee.timetree.data.repository.localmedia.LocalMediaRepository
import works.jubilee.timetree.features.album.data.EventPicSuggestStore
import works.jubilee.timetree.photopicker.usecase.MediaExistenceChecker

/**
 * Implementing a suspend function type lets callers invoke the use case directly with a Params
 * value.
 */
class EventPicSuggestUseCase @Inject constructor(
    private val eventPicSuggestDao: EventPicSuggestDao,
    private val getAlbumUploadedUseCase: MediaExistenceChecker,
    private val localMediaLocalDataSource: LocalMediaRepository,
    private val localUserRepository: LocalUserProvider,
    private val picSuggestDataStore: EventPicSuggestStore,
    private val currentTimeProvider: DateTimeProvider,
    private val zoneIdProvider: Provider<ZoneId>,
) : suspend (EventPicSuggestUseCase.Params) -> List<Uri> {
    private val logger: Timber.Tree = Timber.tag("GetEventPicSuggest")

    override suspend operator fun invoke(params: Params): List<Uri> {
        if (!picSuggestDataStore.getEventPicSuggestEnabledFlow(params.calendarId).first()) {
            logger.d("pic suggest disabled")
            return emptyList()
        }
        // if memo event (category 2), suggest is not needed
        if (params.category == 2) {
            logger.d("memo event, pic suggest disabled")
            return emptyList()
        }
        val zoneId = zoneIdProvider.get()
        val localUser = localUserRepository.requireUserDomainModel()
        // Account age from the stored epoch-millisecond creation time to now, kept as a Duration
        // and compared against the constant as a Duration rather than as a day count.
        val daysSinceCreatedAt = (currentTimeProvider.get().toEpochMilli() - localUser.createdAt)
            .toDuration(DurationUnit.MILLISECONDS)
        if (daysSinceCreatedAt < PicSuggestConstants.PIC_SUGGEST_MIN_DAYS_SINCE_CREATED) {
            logger.d("pic suggest disabled: daysSinceCreatedAt: $daysSinceCreatedAt")
            return emptyList()
        }

        // The lookup uses the raw params.startAt, the same value the upsert below stores, so an
        // event moved to a new start becomes eligible again.
        val suggested = eventPicSuggestDao.selectByEventId(
            calendarId = params.calendarId,
            eventId = params.eventId,
            startAt = params.startAt,
        )
        if (suggested != null) {
            logger.d("already suggested: $suggested")
            return emptyList()
        }
        // allDay の場合は UTC の日付として時間が保存されているので
        // localDate に変更してから使う
        val startAt = if (params.allDay) {
            params.startAt
                .toLocalDate(ZoneOffset.UTC)
                .toInstant(zoneId)
        } else {
            params.startAt
        }
        // Adding one day puts the window end at local midnight after the stored UTC date, so a
        // single-day event covers that whole local day.
        val endAt = if (params.allDay) {
            params.endAt
                .toLocalDate(ZoneOffset.UTC)
                .plusDays(1)
                .toInstant(zoneId)
        } else {
            params.endAt
        }
        // These local times are used only for the debug log.
        val localEventFrom = startAt.toLocalDateTime(zoneId)
        val localEventTo = endAt.toLocalDateTime(zoneId)
        logger.d("find suggestion: $localEventFrom - $localEventTo ($zoneId)")

        // The cap of 20 applies before filtering, so fewer than 20 may come back even when more
        // media exist in the window.
        val pictures = localMediaLocalDataSource.selectByAdded(
            from = startAt,
            to = endAt,
            max = 20,
        ).map {
            it.contentUri
        }.filter { uri ->
            !getAlbumUploadedUseCase(params.calendarId, uri)
        }

        logger.d("found pictures count: ${pictures.size}")

        // Nothing is recorded when no pictures are found, so the same event is checked again on a
        // later call.
        if (pictures.isNotEmpty()) {
            eventPicSuggestDao.upsert(
                EventPicSuggestEntity(
                    calendarId = params.calendarId,
                    eventId = params.eventId,
                    startAt = params.startAt,
                ),
            )
        }
        return pictures
    }

    data class Params(
        val calendarId: Long,
        val eventId: UUID,
        val startAt: Instant,
        val endAt: Instant,
        val allDay: Boolean,
        val category: Int,
    )
}
