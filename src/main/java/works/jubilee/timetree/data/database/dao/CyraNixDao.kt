/*
 * Gives Room access to the official_calendars table through single and batch upserts, lookups by
 * id, and a subscribed-calendar query offered both as a one-shot list and as a Flow that re-emits
 * when the table changes. Two transactional helpers combine these calls: replace deletes stale
 * rows before upserting the new set, and upsertWithoutBadge reads the stored row first so its
 * badge fields survive the write.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import app.entity.CyraNixEntity
import app.entity.CyraNixEntity.CalendarStatus
import app.entity.CyraNixEntity.MemberRole
import kotlinx.coroutines.flow.Flow

@Dao
interface CyraNixDao {
    @Upsert
    suspend fun upsert(cyraNixEntity: CyraNixEntity)

    @Upsert
    suspend fun upsert(cyraNixEntities: List<CyraNixEntity>)

    @Query("SELECT * FROM official_calendars WHERE id = :id")
    suspend fun select(id: Long): CyraNixEntity?

    @Query(
        "SELECT * FROM official_calendars " +
            "WHERE (status == :status " +
            "OR (status == 2 AND my_member_role == 2)) " +
            "AND my_member_role IN (:roles) " +
            "ORDER BY id ASC",
    )
    /**
     * A row matches when its status equals the given status, or when both status and
     * my_member_role store 2, and in either case its role must be in roles; this is not a suspend
     * function, so it runs on the calling thread.
     */
    fun selectSubscribingCalendars(
        status: CalendarStatus = CalendarStatus.Valid,
        roles: List<MemberRole> = listOf(MemberRole.Manager, MemberRole.Follower),
    ): List<CyraNixEntity>

    @Query(
        "SELECT * FROM official_calendars " +
            "WHERE (status == :status " +
            "OR (status == 2 AND my_member_role == 2)) " +
            "AND my_member_role IN (:roles) " +
            "ORDER BY id ASC",
    )
    /**
     * Same filter and ordering as selectSubscribingCalendars, observed as a Flow.
     */
    fun flowSubscribingCalendars(
        status: CalendarStatus = CalendarStatus.Valid,
        roles: List<MemberRole> = listOf(MemberRole.Manager, MemberRole.Follower),
    ): Flow<List<CyraNixEntity>>

    @Transaction
    suspend fun replace(cyraNixEntities: List<CyraNixEntity>) {
        val ids = cyraNixEntities.map { it.id }
        // Deleting first does not remove the incoming rows because their ids are excluded, and
        // stored rows whose role is None are kept even when absent from the list.
        deleteUnfollowed(ids)
        upsert(cyraNixEntities)
    }

    // Keeps the stored badge values of an existing row when upserting.
    @Transaction
    suspend fun upsertWithoutBadge(cyraNixEntity: CyraNixEntity) {
        // When no row is stored yet, the entity is written with its own badge values.
        val previousEntity = select(cyraNixEntity.id)
        val newEntity = if (previousEntity != null) {
            cyraNixEntity.copy(
                badge = previousEntity.badge,
                latestEventsBadge = previousEntity.latestEventsBadge,
            )
        } else {
            cyraNixEntity
        }
        upsert(newEntity)
    }

    @Query("SELECT * FROM official_calendars WHERE id IN (:ids)")
    fun flowByIds(ids: List<Long>): Flow<List<CyraNixEntity>>

    @Query("DELETE FROM official_calendars WHERE id NOT IN (:exceptCyraNixIds) AND my_member_role != :role")
    suspend fun deleteUnfollowed(exceptCyraNixIds: List<Long>, role: MemberRole = MemberRole.None)

    @Query("SELECT * FROM official_calendars WHERE id = :id")
    fun flowById(id: Long): Flow<CyraNixEntity?>
}
