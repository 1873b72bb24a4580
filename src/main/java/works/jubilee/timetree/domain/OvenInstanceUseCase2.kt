/*
 * Likes an instance's event and then refreshes that calendar's activities.
 * CreateInstanceEventUseCase first yields the instance, creating a child event if needed, and the
 * event repository likes its event. After the like succeeds, an analytics like event is logged,
 * and then the calendar's activities are fetched and broadcast on the EventBus.
 */
package works.jubilee.timetree.domain

import app.oven.CalendarActivities
import org.greenrobot.eventbus.EventBus
import io.reactivex.Single
import javax.inject.Inject
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.repository.event.EventRepository3
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.util.applyObservableSchedulers
import works.jubilee.timetree.util.postMain

class OvenInstanceUseCase2 @Inject constructor(
  private val eventRepository: EventRepository3,
  private val eventActivityRepository: EventActivityRepository,
  private val createChildEventIfNeeded: CreateInstanceEventUseCase,
  private val eventLogger: EventLogger
) : SingleUseCase<OvenInstanceUseCase2.Params, OvenInstance> {
  /**
   * singleOrError fails the Single if the child-event observable completes empty or emits more
   * than once, and any failure skips both doOnSuccess steps.
   */
  override fun execute(params: Params): Single<OvenInstance> =
    createChildEventIfNeeded.getUseCaseObservable(CreateInstanceEventUseCase.Params(params.instance))
      .singleOrError()
      .map(::refreshOvenEvent)
      .doOnSuccess {
        eventLogger.logEvent(
          AnalyticsEvent.EventLikeEvent(
            params.refererValue
          )
        )
      }
      .doOnSuccess { postActivitiesForCalendar(params.instance.calendarId) }

  /**
   * The like call blocks the calling thread until it finishes, then replaces ovenEvent on the same
   * instance, which apply returns; a null result throws at !!.
   */
  private fun refreshOvenEvent(instance: OvenInstance) = instance.apply {
    this.ovenEvent = eventRepository.like(ovenEvent).blockingGet()!!
  }

  /**
   * The subscription is not kept, so execute's Single succeeds without waiting for this fetch;
   * each fetched batch is posted on the main thread as CalendarActivities tagged with the given
   * calendarId.
   */
  private fun postActivitiesForCalendar(calendarId: Long) {
    eventActivityRepository.fetchByCalendarId(calendarId)
      .compose(applyObservableSchedulers())
      .doOnNext { EventBus.getDefault().postMain(CalendarActivities(calendarId, it)) }
      .subscribe()
  }

  data class Params(
    val instance: OvenInstance,
    val refererValue: AnalyticsEvent.EventLikeEvent.EventLikeReferer
  )
}
