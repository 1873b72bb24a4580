/*
 * Declares by-name loading of LocationPredictionEntity lists, both as a suspend call and as a
 * Flow, plus a single-entity upsert.
 */
package works.jubilee.timetree.data.database.dao

import kotlinx.coroutines.flow.Flow
import app.entity.LocationPredictionEntity

interface GiftNotificationReminderQuery {
    suspend fun loadByName(name: String): List<LocationPredictionEntity>

    fun flowByName(name: String): Flow<List<LocationPredictionEntity>>

    suspend fun upsert(entity: LocationPredictionEntity)
}
