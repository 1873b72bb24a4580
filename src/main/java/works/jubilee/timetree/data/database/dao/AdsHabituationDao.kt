/*
 * Declares storage access for ad habituation records scoped by calendar id and epoch day, read as
 * a live stream or a one-shot list and written by event id.
 */
package works.jubilee.timetree.data.database.dao

import ads.AdsHabituationEntity
import kotlinx.coroutines.flow.Flow

interface AdsHabituationDao {

    fun flowDailyHabituations(timetreeCalendarId: Long, epochDay: Long): Flow<List<AdsHabituationEntity>>

    suspend fun selectMonthlyHabituations(
        timetreeCalendarId: Long,
        epochDay: Long
    ): List<AdsHabituationEntity>

    suspend fun upsert(
        adsHabituationEntities: List<AdsHabituationEntity>
    )

    suspend fun delete(
        eventIds: List<String>
    )

    /**
     * Each completion update targets one event id and stores a single timestamp, separate from the
     * daily one below.
     */
    suspend fun updateMonthlyReminderCompletedAt(eventId: String, monthlyReminderCompletedAt: Long)

    suspend fun updateDailyReminderCompletedAt(eventId: String, dailyReminderCompletedAt: Long)
}
