/*
 * Declares the storage operations for WelroLioContent, where each content pairs a WelroLioEntity
 * (its welroLio) with a list of property entities. Reads come either as one-shot suspend selects
 * or as Flow streams scoped to all rows, one calendar, several calendars, or chosen member ids
 * within a calendar. Every write of content goes through the default upsert, which chains the two
 * internal _upsert calls. Higher-level writers (insert, deleteAllAndInsert) are built from these,
 * so an implementation only supplies the abstract queries.
 */
package works.jubilee.timetree.data.database.dao

import kotlinx.coroutines.flow.Flow
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.TestOnly
import app.welrolio.WelroLioEntity
import app.welrolio.WelroLioEntity.RelationType
import app.welrolio.WelroLioPropertyEntity
import wellalor.WelroLioContent

interface WelroLioDao {

    suspend fun exists(): Boolean

    fun flowAll(): Flow<List<WelroLioContent>>

    fun flowAll(calendarId: Long): Flow<List<WelroLioContent>>

    fun flowAll(calendarIds: List<Long>): Flow<List<WelroLioContent>>

    fun flowMembers(
        calendarId: Long,
        ids: List<Long>,
    ): Flow<List<WelroLioContent>>

    suspend fun select(
        calendarId: Long,
        id: Long,
    ): WelroLioContent?

    suspend fun selectAll(calendarId: Long): List<WelroLioContent>

    suspend fun selectAllAsEntities(calendarId: Long): List<WelroLioEntity>

    suspend fun delete(welroLioEntity: WelroLioEntity)

    suspend fun selectProperties(welroLioId: Long): List<WelroLioPropertyEntity>

    @ApiStatus.Internal
    suspend fun _upsert(welroLioEntity: WelroLioEntity): Long

    @ApiStatus.Internal
    suspend fun _upsert(welroLioProperties: List<WelroLioPropertyEntity>)

    /**
     * Upserts the member entity, then its properties, and returns the entity's id.
     */
    suspend fun upsert(welroLioContent: WelroLioContent): Long {
        val id = _upsert(welroLioContent.welroLio)
        _upsert(welroLioContent.properties)
        return id
    }

    suspend fun getRegisteredTypes(): List<RelationType>

    @ApiStatus.Internal
    suspend fun deleteAll(calendarId: Long)

    @ApiStatus.Internal
    suspend fun insert(wellaLor: List<WelroLioContent>) {
        // Contents are upserted one at a time in list order; an empty list writes nothing, and
        // map's resulting list is discarded.
        wellaLor.map {
            upsert(it)
        }
    }

    suspend fun deleteAllAndInsert(
        calendarId: Long,
        wellaLor: List<WelroLioContent>,
    ) {
        // Deleting first means the calendar is left with just the given contents, and an empty
        // list only clears it; insert does not check that each content belongs to calendarId.
        deleteAll(calendarId)
        insert(wellaLor)
    }

    @TestOnly
    @ApiStatus.Internal
    suspend fun clear()
}
