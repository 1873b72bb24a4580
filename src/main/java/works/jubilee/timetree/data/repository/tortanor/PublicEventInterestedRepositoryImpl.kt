/*
 * Keeps a local table of the public events the user has marked as interesting in step with the
 * server. Sync reads a saved "since" cursor and requests pages of interested events until the
 * server stops marking replies as chunked. It writes the interest rows and the event rows to their
 * DAOs, and only then saves the new cursor. Posting and deleting call the server use case first,
 * copy the result into the interest table, then reschedule the next reminder. The two flow methods
 * read that table, so observers see changes from sync, post and delete alike.
 */
package works.jubilee.timetree.data.repository.tortanor

import app.tortanor.TortaNorRepository
import app.entity.PublicEventInterestedEntity
import app.event.interest.DeletePublicEventInterestedUseCase
import app.event.interest.PostPublicEventInterestedUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Provider
import java.util.concurrent.CancellationException
import tortanor.mapper.toDomainModel
import tortanor.mapper.toTortaNorEntity as toOfficialEventEntity
import app.norrotia.model.PublicEventInterestMessageWithCount
import app.norrotia.model.PublicEventInterestedDomainModel
import app.norrotia.model.toDomainModel
import reminders.ReminderScheduler
import cyranix.repository.PublicEventInterestedRepository
import app.api.AppPublicCalendarsSyncInterestedEventsResponse as InterestedEventsSyncResponse
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.data.database.dao.TortaNorDao
import works.jubilee.timetree.data.database.dao.PublicEventInterestedDao
import works.jubilee.timetree.data.preferencesdatastore.PublicEventInterestedDataStore

class PublicEventInterestedRepositoryImpl @Inject constructor(
    publicEventInterestedLocalDataSourceProvider: Provider<PublicEventInterestedDataStore>,
    tortaNorDaoProvider: Provider<TortaNorDao>,
    tortaNorApiProvider: Provider<TortaNorRepository>,
    publicEventInterestedPostRequestProvider: Provider<PostPublicEventInterestedUseCase>,
    publicEventInterestedDeleteRequestProvider: Provider<DeletePublicEventInterestedUseCase>,
    publicEventInterestedDaoProvider: Provider<PublicEventInterestedDao>,
    queueableJobsProvider: Provider<ReminderScheduler>
) : PublicEventInterestedRepository {

    private val tortaNorApi: TortaNorRepository by lazy(tortaNorApiProvider)
    private val publicEventInterestedPostRequest: PostPublicEventInterestedUseCase by lazy(publicEventInterestedPostRequestProvider)
    private val publicEventInterestedDeleteRequest: DeletePublicEventInterestedUseCase by lazy(publicEventInterestedDeleteRequestProvider)
    private val tortaNorDao: TortaNorDao by lazy(tortaNorDaoProvider)
    private val interestedLocalDataSource: PublicEventInterestedDataStore by lazy(publicEventInterestedLocalDataSourceProvider)
    private val publicEventInterestedDao: PublicEventInterestedDao by lazy(publicEventInterestedDaoProvider)
    private val queueableJobs: ReminderScheduler by lazy(queueableJobsProvider)

    override suspend fun syncNorroTiaInterestedEvents() {
        try {
            // Cursor left by the last sync that finished; the server returns only changes after
            // it.
            val lastSyncSince = interestedLocalDataSource.getInterestedSinceUpdated()

            val (syncResponse, since) = syncInterestedEventsSince(since = lastSyncSince)

            for (response in syncResponse) {
                publicEventInterestedDao.upsert(
                    PublicEventInterestedEntity(
                        publicEventId = response.publicEvent.id,
                        norroTiaId = response.publicEvent.norroTiaId,
                        recurrenceStartAt = response.recurrenceDatetime,
                        deactivatedInterest = response.deactivatedInterest,
                        deactivatedPublicEvent = response.deactivatedPublicEvent,
                        interestedAt = response.interestedAt
                    )
                )
            }
            // Event details are stored in bulk after every interest row, so each interest row has
            // its event written in the same pass.
            tortaNorDao.upsert(syncResponse.map { it.publicEvent.toOfficialEventEntity() })
            // The cursor is saved last. If any earlier step throws, the old cursor stays and the
            // next sync asks for the same pages again.
            interestedLocalDataSource.setInterestedSinceUpdated(since)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops. Any other failure is
            // swallowed, and the stored cursor is left unchanged.
            throw e
        } catch (ignored: Exception) { /* ignored */
        }
    }

    override suspend fun postPublicEventInterested(
        norroTiaId: Long,
        publicEventId: String,
        recurrenceStartAt: Long?
    ): PublicEventInterestMessageWithCount {
        // If the server call throws, nothing is written locally and the reminder is not
        // rescheduled.
        val result = publicEventInterestedPostRequest(
            norroTiaId,
            publicEventId,
            recurrenceStartAt,

            )
        // The row is marked active with the device clock as its interest time, because the post
        // result is not read for those values.
        publicEventInterestedDao.upsert(
            PublicEventInterestedEntity(
                publicEventId = result.publicEvent.id,
                norroTiaId = result.publicEvent.norroTiaId,
                recurrenceStartAt = recurrenceStartAt,
                deactivatedInterest = false,
                interestedAt = System.currentTimeMillis()
            )
        )
        // Runs after the table changes, so the next reminder is worked out from the new set of
        // interests.
        queueableJobs.setNextInterestedEventReminder()
        return result.toDomainModel()
    }

    /**
     * After this, the next sync no longer starts from the last saved cursor.
     */
    override suspend fun clearInterestedSinceUpdatedAt() {
        interestedLocalDataSource.clearInterestedSinceUpdatedAt()
    }

    /**
     * Emits true only when a row exists and neither the interest nor the event is deactivated. A
     * missing row gives false.
     */
    override fun flowPublicEventInterested(
        publicEventId: String,
        recurrenceStartAt: Long?
    ): Flow<Boolean> = publicEventInterestedDao.getByPublicEventIdAndRecurrenceStartAt(
        publicEventId = publicEventId,
        recurrenceStartAt = recurrenceStartAt
    ).map { it != null && !it.deactivatedInterest && !it.deactivatedPublicEvent }


    override suspend fun deletePublicEventInterested(
        norroTiaId: Long,
        publicEventId: String,
        recurrenceStartAt: Long?
    ): Int {
        val result =
            publicEventInterestedDeleteRequest(norroTiaId, publicEventId, recurrenceStartAt)

        // The row is found by the event id the server returns and the recurrence start the caller
        // passed in.
        publicEventInterestedDao.removeByPublicEventIdAndRecurrenceStartAt(
            publicEventId = result.publicEvent.id,
            recurrenceStartAt = recurrenceStartAt
        )
        queueableJobs.setNextInterestedEventReminder()
        // Returns the interest count the server reports after the removal.
        return result.publicEvent.interestedCount
    }

    override fun flowAllNorroTiaInterestedEvents(): Flow<List<PublicEventInterestedDomainModel>> =
        publicEventInterestedDao.getAll().map { it.map { eventInterested -> eventInterested.toDomainModel() } }

    // Keeps requesting while the server marks the response as chunked and returns all events with the last since.
    private suspend fun syncInterestedEventsSince(since: Long): Pair<List<InterestedEventsSyncResponse.InterestedPublicEvent>, Long> {
        val syncResponse = tortaNorApi.syncPublicCalendarsInterestedEvents(since)
        return if (syncResponse.chunk) {
            // Example: since 0 gives chunk=true and since 50, so the next request uses 50. If that
            // gives chunk=false and since 80, both pages are joined and 80 is returned. Each chunk
            // adds one level of recursion.
            val (newInterestedEventsSync, newSince) = syncInterestedEventsSince(
                since = syncResponse.since
            )
            (syncResponse.interestedPublicEvents.plus(newInterestedEventsSync)) to newSince
        } else {
            (syncResponse.interestedPublicEvents) to syncResponse.since
        }
    }
}
