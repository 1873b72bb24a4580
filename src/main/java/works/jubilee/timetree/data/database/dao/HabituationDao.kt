/*
 * Declares suspend and Flow access to AdsHabituationEntity records: bulk upsert, deletion by event
 * ids, daily and monthly reads per calendar id and epoch day, one-event observation, and stamping
 * of reminder completion times.
 */
package works.jubilee.timetree.data.database.dao

import ads2.AdsHabituationEntity
import kotlinx.coroutines.flow.Flow

interface HabituationDao {
    suspend fun upsert(adsHabituationEntities: List<AdsHabituationEntity>)

    suspend fun delete(eventIds: List<String>)

    fun flowDailyHabituations(
        timetreeCalendarId: Long,
        epochDay: Long,
    ): Flow<List<AdsHabituationEntity>>

    suspend fun selectMonthlyHabituations(
        timetreeCalendarId: Long,
        epochDay: Long,
    ): List<AdsHabituationEntity>

    /**
     * The nullable element type lets the flow report an event id that has no record.
     */
    fun flowDetailHabituation(eventId: String): Flow<AdsHabituationEntity?>

    suspend fun updateDailyReminderCompletedAt(
        eventId: String,
        dailyReminderCompletedAt: Long,
    )

    suspend fun updateMonthlyReminderCompletedAt(
        eventId: String,
        monthlyReminderCompletedAt: Long,
    )
}
