package works.jubilee.timetree.activities.domain

import javax.inject.Inject
import works.jubilee.timetree.data.repository.readmarker.ReadMarkerRepository
import kotlinx.coroutines.flow.Flow

class MarkActivitiesReadUseCase @Inject constructor(
  internal val readMarkerRepository: ReadMarkerRepository
) : (List<Long>) -> Flow<Unit> {

  override fun invoke(calendarIds: List<Long>): Flow<Unit> {
    // The markers are written only when the returned value is collected, once per upstream
    // emission.
    return MarkReadFlow(
      CalendarIdFlow(readMarkerRepository.getFlowByHasUnreadActivity(calendarIds)),
      calendarIds,
      this,
    )
  }
}
