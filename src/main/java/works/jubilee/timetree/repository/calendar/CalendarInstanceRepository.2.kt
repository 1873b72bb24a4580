package works.jubilee.timetree.repository.calendar

import io.reactivex.Observable
import works.jubilee.timetree.repository.event.EventFilter

/**
 * Calendar抽象化イベントに关わる情報取得のRepository
 */
interface CalendarInstanceRepository {
  /**
   * カレンダーのイベントを取得する
   *
   * @param calendarId カレンダーID
   * @param monthPosition 年月のポジション
   * @param includeMemorialDay 祝日を含むかどうか
   * @param eventFilter フィルタリングの条件
   * @param withRepetitions 繰り返しイベントをそのまま含めるかどうか (false のとき統合カレンダーでは１つにまとめる)
   */
  fun loadInstances(
    calendarId: Long,
    monthPosition: Int,
    includeMemorialDay: Boolean,
    eventFilter: EventFilter?,
    withRepetitions: Boolean,
  ): Observable<CalendarMonthlyEvent>

  /**
   * Coroutine counterpart of loadInstances with the same parameters. It returns the whole result
   * at once instead of as a stream.
   */
  suspend fun loadInstancesAsync(calendarId: Long,
                    monthPosition: Int,
                    includeMemorialDay: Boolean,
                    eventFilter: EventFilter?,
                    withRepetitions: Boolean): List<CalendarMonthlyEvent>
}
