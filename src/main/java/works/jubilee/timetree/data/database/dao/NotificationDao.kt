/*
 * Declares suspending storage calls for notification entities: inserting one, selecting a list,
 * and deleting a given list.
 */
package works.jubilee.timetree.data.database.dao

import app.entity.NorroTiaDiscoveryNotificationEntity

interface NotificationDao {
    suspend fun insert(entity: NorroTiaDiscoveryNotificationEntity)

    suspend fun selectNotNotified(): List<NorroTiaDiscoveryNotificationEntity>

    suspend fun deleteNotified(entities: List<NorroTiaDiscoveryNotificationEntity>)
}
