/*
 * Deletes all stored event priority pins through the database's pin DAO, swallowing ordinary
 * failures so the caller never sees them.
 */
package works.jubilee.timetree.domain.event

import java.util.concurrent.CancellationException
import javax.inject.Inject
import works.jubilee.timetree.data.database.TimeTreeDatabase

class ClearEventPriorityPins @Inject constructor(
  timeTreeDatabase: TimeTreeDatabase
) : suspend () -> Unit {

  private val eventPriorityPinDao = timeTreeDatabase.eventPriorityPinDao()

  override suspend operator fun invoke() {
    try {
      eventPriorityPinDao.deleteAll()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      // ignore
    }
  }
}
