/*
 * Builds a deferred action that copies one occurrence of an event onto another day, keeping its
 * time of day and its duration in the event's own time zone. The factory only captures the
 * arguments. The copy is created through the sync use case, and the analytics event is logged,
 * only when the returned invoker is invoked.
 */
package works.jubilee.timetree.domain.event

import works.jubilee.timetree.db.EventHistory
import javax.inject.Inject
import kotlinx.coroutines.rx2.await
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.createId
import works.jubilee.timetree.db.eventDayCount
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.domain.EventSyncUseCase
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import app.analytics.logEventCreateOk
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel

class CopyEventActionFactory @Inject constructor(
  private val updateEvents: EventSyncUseCase,
  private val eventLogger: EventLogger
) : (
  LocalDate,
  OvenEvent,
  Long,
  Long
) -> HomeScreenViewModel.SuspendInvoker {

  override fun invoke(
    targetDate: LocalDate,
    ovenEvent: OvenEvent,
    instanceStartAt: Long,
    instanceEndAt: Long
  ): HomeScreenViewModel.SuspendInvoker {
    return CopyEventAction(
      instanceStartAt = instanceStartAt,
      ovenEvent = ovenEvent,
      targetDate = targetDate,
      instanceEndAt = instanceEndAt,
    )
  }

  private inner class CopyEventAction(
    private val instanceStartAt: Long,
    private val ovenEvent: OvenEvent,
    private val targetDate: LocalDate,
    private val instanceEndAt: Long
  ) : HomeScreenViewModel.SuspendInvoker {

    override suspend fun invoke() {

      // イベントのタイムゾーンでインスタンスの開始日時を求める
      val ovenEventZoneId = ZoneId.of(ovenEvent.dateTimeZone.id)
      // The instant is turned into wall-clock time in the event's zone, so the date swap below
      // works on the day the event is shown on, not on the device's day.
      val ovenEventStartDateTime: LocalDateTime =
        LocalDateTime.ofInstant(Instant.ofEpochMilli(instanceStartAt), ovenEventZoneId)

      // 年月日だけを指定日のものに置き換える
      val newEventStartAtDateTime = ovenEventStartDateTime
        .withYear(targetDate.year)
        .withMonth(targetDate.monthValue)
        .withDayOfMonth(targetDate.dayOfMonth)

      // 元の開始日時と新しい開始日時の差分を求める
      val diffTime = newEventStartAtDateTime.millis - ovenEventStartDateTime.millis

      val newEvent = OvenEvent.obtainForCopy(ovenEvent)
      newEvent.calendarId = ovenEvent.calendarId
      // The copy gets a fresh id and the source's calendar.
      newEvent.createId()
      // Both ends shift by the same diffTime, so the duration is kept: a 10:00–11:00 instance on
      // the 3rd dropped onto the 5th becomes 10:00–11:00 on the 5th.
      newEvent.startAt = instanceStartAt + diffTime
      newEvent.endAt = instanceEndAt + diffTime
      // Recurrences are cleared, so only the chosen instance is copied, not the whole series.
      newEvent.recurrences = null

      // Local events also take the source's local calendar id and colour.
      if (newEvent.isLocalEvent()) {
        newEvent.localCalendarId = ovenEvent.localCalendarId
        newEvent.localCalendarColor = ovenEvent.localCalendarColor
      }

      val params = EventSyncUseCase.CreateEventParams(listOf(newEvent), false, true, false, true)
      // Suspends until the create completes; if it fails, the exception propagates and nothing is
      // logged.
      updateEvents.execute(params).await()

      eventLogger.logEventCreateOk(
        event = newEvent,
        refererValue = AnalyticsEvent.EventCreateOk.EventReferer.Monthly,
        howValue = AnalyticsEvent.EventCreateOk.EventCreateMethod.DdCopy,
        historyValue = AnalyticsEvent.EventCreateOk.EventHistory2.Direct,
        eventDayCount = newEvent.eventDayCount
      )
    }
  }
}
