/*
 * Converts a CompletionEventResponse into an AiCompletionEvent. Start and end become Instants in
 * UTC for all-day events, or in the given system zone otherwise. A missing end is filled in, and
 * EventDateFormatter builds the display string for the term.
 */
package works.jubilee.timetree.data.repository.ai

import works.jubilee.timetree.domain.aicompletion.AiCompletionEvent
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import app.resources4.StringResources
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.datetime.atStartOfDay
import java.util.Locale

/**
 * Implements a three-argument function type, so an injected instance can be called directly as
 * mapper(response, zoneId, locale).
 */
@Singleton
class EventResponseMapper @Inject constructor(
  private val dateTimeFormatter: EventDateFormatter,
) : (CompletionEventResponse, ZoneId, Locale) -> AiCompletionEvent {
  /**
   * CompletionEventResponseをAIが作成したイベントドメインモデルに変換する
   */
  override fun invoke(
    response: CompletionEventResponse,
    systemZoneId: ZoneId,
    locale: Locale,
  ): AiCompletionEvent {
    // 終日の場合、UTCを使用する
    val zoneId = if (response.allDay) ZoneOffset.UTC else systemZoneId
    // Instantに変換
    val start = response.startDateTime
      .atZone(zoneId)
      .let { if (response.allDay) it.atStartOfDay() else it }
      .toInstant()

    // A missing end equals the start for all-day events; for timed events it is start plus 3600
    // seconds, so a 10:00 start ends at 11:00.
    val end = response.endDateTime
      ?.atZone(zoneId)
      ?.let { if (response.allDay) it.atStartOfDay() else it }
      ?.toInstant()
      ?: if (response.allDay) start else start.plusSeconds(3600) // 終了時刻がnullのときは開始1時間後を終了時刻とする

    val eventTerm = dateTimeFormatter.formatEventTermOfDateTime(
      startAt = start.toEpochMilli(),
      endAt = end.toEpochMilli(),
      isAllDay = response.allDay,
      zoneId = zoneId,
      locale = locale,
      separatorResourceId = StringResources.cal_month_name_separator,
    )

    // originTimeZoneId holds the zone actually used, which is UTC for every all-day event whatever
    // systemZoneId is.
    return AiCompletionEvent(
      name = response.eventName,
      isAllDay = response.allDay,
      startAt = start,
      endAt = end,
      displayEventTerm = eventTerm,
      memo = response.memo,
      location = response.location,
      url = response.url,
      originTimeZoneId = zoneId,
    )
  }
}
