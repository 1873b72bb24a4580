/*
 * Declares storage of the user's interest in public events, each row identified by a public event
 * id plus an optional recurrence start time. Most members are abstract. upsert is built from
 * getByPublicEventIdAndRecurrenceStartAt, insert and update, and reads once before it writes.
 */
package works.jubilee.timetree.data.database.dao

import app.entity.PublicEventInterestedEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

interface PublicEventInterestedDao {
  suspend fun insert(publicEventInterestedEntity: PublicEventInterestedEntity)

  suspend fun insert(publicEventInterestedEntities: List<PublicEventInterestedEntity>)

  suspend fun removeByPublicEventIdAndRecurrenceStartAt(publicEventId: String, recurrenceStartAt: Long?)

  suspend fun deactivatePublicEvent(publicEventId: String, recurrenceStartAt: Long?)

  fun getAll(): Flow<List<PublicEventInterestedEntity>>

  suspend fun delete(publicEventInterestedEntity: PublicEventInterestedEntity)

  suspend fun update(publicEventInterestedEntity: PublicEventInterestedEntity)

  suspend fun deleteAll()

  fun getByPublicEventIdAndRecurrenceStartAt(publicEventId: String, recurrenceStartAt: Long?): Flow<PublicEventInterestedEntity?>

  /**
   * first() takes only the lookup Flow's first emission as the current row, so this suspends until
   * that Flow emits once and then stops collecting it.
   */
  suspend fun upsert(publicEventInterestedEntity: PublicEventInterestedEntity) {
    val existing =
      getByPublicEventIdAndRecurrenceStartAt(
        publicEventInterestedEntity.publicEventId,
        publicEventInterestedEntity.recurrenceStartAt,
      ).first()
    // With no stored row for this id and recurrence pair, the entity is inserted as given.
    // Otherwise the stored row is updated.
    if (existing == null) {
      insert(publicEventInterestedEntity)
    } else {
      // Keeps the stored row's identifying fields and takes over the new state.
      update(
        existing.copy(
          deactivatedInterest = publicEventInterestedEntity.deactivatedInterest,
          deactivatedPublicEvent = publicEventInterestedEntity.deactivatedPublicEvent,
          interestedAt = publicEventInterestedEntity.interestedAt,
        ),
      )
    }
  }
}
