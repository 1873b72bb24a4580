/*
 * Loads one event as a Maybe and picks the repository from the calendar id in the params.
 */
package works.jubilee.timetree.domain.event

import io.reactivex.Maybe
import javax.inject.Inject
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.domain.MaybeUseCase
import works.jubilee.timetree.repository.event.EventRepository as LocalEventRepository
import works.jubilee.timetree.repository.event.EventRepository2

class LoadEventUseCase @Inject constructor(
  private val eventRepository: EventRepository2,
  private val localEventRepository: LocalEventRepository
) : MaybeUseCase<LoadEventUseCase.LoadEventParams, OvenEvent> {

  override fun execute(params: LoadEventParams): Maybe<OvenEvent> {
    // For -20, EventRepository2 is tried first, and the local repository is queried only if that
    // lookup completes empty. -10 goes only to the local repository, and any other id goes only to
    // EventRepository2.
    return if (params.calendarId == -20L)
      eventRepository.loadById(params.eventId)
        .switchIfEmpty(localEventRepository.loadById(params.eventId))
    else if (params.calendarId == -10L)
      localEventRepository.loadById(params.eventId)
    else
      eventRepository.loadById(params.eventId)
  }

  class LoadEventParams(
    val calendarId: Long,
    val eventId: String
  )
}
