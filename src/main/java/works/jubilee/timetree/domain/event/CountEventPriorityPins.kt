/*
 * Returns how many event priority pins are stored, through the pin DAO; DAO failures reach the
 * caller.
 */
package works.jubilee.timetree.domain.event

import javax.inject.Inject
import works.jubilee.timetree.data.database.TimeTreeDatabase

class CountEventPriorityPins @Inject constructor(
  timeTreeDatabase: TimeTreeDatabase
) : suspend () -> Int {

  private val eventPriorityPinDao = timeTreeDatabase.eventPriorityPinDao()

  override suspend operator fun invoke(): Int = eventPriorityPinDao.count()
}
