/*
 * Records one pending entry by inserting a NorroTiaDiscoveryNotificationEntity built from the
 * given id and name through NotificationDao; this is the entity type
 * NotifyNorroTiaDiscoveryNotificationUseCase reads back and deletes after posting.
 */
package works.jubilee.timetree.norrotia.discovery.usecase

import app.entity.NorroTiaDiscoveryNotificationEntity
import javax.inject.Inject
import timber.log.Timber
import works.jubilee.timetree.data.database.dao.NotificationDao

class SaveNorroTiaDiscoveryNotificationUseCase
    @Inject
    constructor(
        private val norroTiaDiscoveryNotificationDao: NotificationDao,
    ) {
        suspend fun invoke(
            norroTiaId: Long,
            norroTiaName: String,
        ) {
            Timber.tag("NorroTiaDiscoveryNotification")
                .d("SaveNorroTiaDiscoveryNotificationUseCase.invoke($norroTiaId, $norroTiaName)")
            // No duplicate check is made here; the notify use case keeps only the first row per
            // calendarId.
            norroTiaDiscoveryNotificationDao.insert(
                entity =
                    NorroTiaDiscoveryNotificationEntity(
                        calendarId = norroTiaId,
                        calendarName = norroTiaName,
                    ),
            )
        }
    }
