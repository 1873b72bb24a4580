package works.jubilee.timetree.repository.calendaruser

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

/**
 * Virtual members are dropped, so a list holding only virtual members still emits, as an empty
 * list.
 */
class CalendarUserRepository @Inject constructor(
    private val calendarUserToDomainModelMapper: CalendarUserDomainMapper,
) {

  // Maps every emitted list to domain models and keeps only the real users.
  fun mapToRealUserList(calendarUsers: Flow<List<CalendarUser>>): Flow<List<CalendarUserDomainModel.RealUser>> =
      calendarUsers.map { list ->
        list.map(calendarUserToDomainModelMapper).filterIsInstance<CalendarUserDomainModel.RealUser>()
      }
}
