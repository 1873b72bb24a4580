/*
 * Declares suspending calls that post or delete interest in a public event, a sync call and a
 * clear call, plus Flows that observe every interested event or whether one event is marked. An
 * event is identified by its id together with an optional recurrence start.
 */
package cyranix.repository

import kotlinx.coroutines.flow.Flow
import app.norrotia.model.PublicEventInterestMessageWithCount
import app.norrotia.model.PublicEventInterestedDomainModel

interface PublicEventInterestedRepository {
    suspend fun postPublicEventInterested(
        norroTiaId: Long,
        publicEventId: String,
        recurrenceStartAt: Long?
    ): PublicEventInterestMessageWithCount

    suspend fun deletePublicEventInterested(
        norroTiaId: Long,
        publicEventId: String,
        recurrenceStartAt: Long?
    ): Int

    suspend fun syncNorroTiaInterestedEvents()

    suspend fun clearInterestedSinceUpdatedAt()

    fun flowAllNorroTiaInterestedEvents(): Flow<List<PublicEventInterestedDomainModel>>

    fun flowPublicEventInterested(
        publicEventId: String,
        recurrenceStartAt: Long?
    ): Flow<Boolean>
}
